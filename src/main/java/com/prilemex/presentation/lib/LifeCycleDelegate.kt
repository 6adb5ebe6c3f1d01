package com.prilemex.presentation.lib

/**
 * Holds the LifeCycles bound to a screen or model and forwards each event to all of them, in the
 * order they were bound.
 */
class LifeCycleDelegate {

    var lifeCycles: MutableList<LifeCycle> = ArrayList()
        private set

    fun fromList(lifeCycles: MutableList<LifeCycle>) {
        this.lifeCycles = lifeCycles
    }

    fun fromArray(lifeCycles: Array<out LifeCycle>) {
        this.lifeCycles = lifeCycles.toMutableList()
    }

    fun dispatchEvent(event: LifeCycle.Event) {
        for (lifeCycle in lifeCycles) {
            event.dispatch(lifeCycle)
        }
    }
}
