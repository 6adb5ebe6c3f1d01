/*
 * Base for fragments that binds boundLifeCycles to a LifeCycleDelegate once the view exists and
 * forwards start, stop, save-state and destroy to it as LifeCycle.Event values. It also owns a
 * CompositeDisposable that is emptied on every stop.
 */
package com.prilemex.presentation.lib

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.View

import io.reactivex.disposables.CompositeDisposable

/**
 * Base class for the fragment to share a common features
 */
abstract class BaseFragment : Fragment() {
    private val lifeCycleDelegate = LifeCycleDelegate()
    open val boundLifeCycles: Array<LifeCycle>
        get() = arrayOf()

    open val screenName: String? = null
    /**
     * Subscriptions added here last until the next onStop; clear rather than dispose keeps the
     * container usable, so a restarted fragment can add to it again.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    var isStopped = false
        private set

    var isFirstStart = true
        private set

    val baseActivity get() = activity as BaseActivity

    fun setTitle(title: String) {
        baseActivity.title = title
    }

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifeCycleDelegate.fromArray(boundLifeCycles)
        // The create event carries savedInstanceState, which is null on a fresh creation and
        // non-null when the fragment is restored.
        dispatchLifeCycle(LifeCycle.Event.create(savedInstanceState))
    }

    override fun onResume() {
        super.onResume()
        // Unlike the dialog base, screenName is passed on even when null.
        baseActivity.sendScreen(screenName)
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
        dispatchLifeCycle(LifeCycle.Event.start())
    }

    override fun onStop() {
        dispatchLifeCycle(LifeCycle.Event.stop())
        super.onStop()
        isStopped = true
        isFirstStart = false
        disposables.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        dispatchLifeCycle(LifeCycle.Event.saveState(outState))
    }

    override fun onDestroy() {
        dispatchLifeCycle(LifeCycle.Event.destroy())
        super.onDestroy()
    }

    open fun dispatchLifeCycle(event: LifeCycle.Event) {
        lifeCycleDelegate.dispatchEvent(event)
    }
}
