package com.prilemex.presentation.lib

import android.os.Bundle

/**
 * Lifecycle callbacks that screens forward to their bound models, presenters and buses.
 */
interface LifeCycle {
    fun onCreate(savedInstanceState: Bundle?)
    fun onStart()
    fun onStop()
    fun onSaveInstanceState(bundle: Bundle)
    fun onDestroy()

    /**
     * One lifecycle call, kept so a delegate can replay it on every bound LifeCycle.
     */
    class Event private constructor(val type: Type, val bundle: Bundle?) {
        enum class Type { CREATE, START, STOP, SAVE_STATE, DESTROY }

        fun dispatch(lifeCycle: LifeCycle) {
            when (type) {
                Type.CREATE -> lifeCycle.onCreate(bundle)
                Type.START -> lifeCycle.onStart()
                Type.STOP -> lifeCycle.onStop()
                Type.SAVE_STATE -> lifeCycle.onSaveInstanceState(bundle!!)
                Type.DESTROY -> lifeCycle.onDestroy()
            }
        }

        companion object {
            fun create(savedInstanceState: Bundle?) = Event(Type.CREATE, savedInstanceState)
            fun start() = Event(Type.START, null)
            fun stop() = Event(Type.STOP, null)
            fun saveState(outState: Bundle) = Event(Type.SAVE_STATE, outState)
            fun destroy() = Event(Type.DESTROY, null)
        }
    }
}
