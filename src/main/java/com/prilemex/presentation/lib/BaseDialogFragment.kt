/*
 * Base for dialog fragments that binds the subclass's boundLifeCycles to a LifeCycleDelegate and
 * forwards framework callbacks to it as LifeCycle.Event values. Create and start go out after the
 * framework's handling, stop and destroy before it, and isStopped and isFirstStart record the stop
 * state for subclasses.
 */
package com.prilemex.presentation.lib

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Base class for the fragment to share a common features
 */
abstract class BaseDialogFragment : DialogFragment() {
    private val lifeCycleDelegate = LifeCycleDelegate()
    open val boundLifeCycles: Array<LifeCycle>
        get() = arrayOf()

    open val screenName: String? = null

    var isStopped = false
        private set

    var isFirstStart = true
        private set

    /**
     * Computed on each read; the cast throws if the dialog is detached or its host is not a
     * BaseActivity.
     */
    val baseActivity get() = activity as BaseActivity

    fun setTitle(title: String) {
        baseActivity.title = title
    }

    /**
     * Binds the lifecycles and dispatches create, then returns null, so this base supplies no
     * content view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        lifeCycleDelegate.fromArray(boundLifeCycles)
        dispatchLifeCycle(LifeCycle.Event.create(savedInstanceState))
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifeCycleDelegate.fromArray(boundLifeCycles)
        dispatchLifeCycle(LifeCycle.Event.create(savedInstanceState))
    }

    override fun onResume() {
        super.onResume()
        // Only a non-null screenName is reported.
        screenName?.let {
            baseActivity.sendScreen(it)
        }
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
        dispatchLifeCycle(LifeCycle.Event.start())
    }

    override fun onStop() {
        // Sent before super.onStop and before the flags change, so handlers still see isStopped as
        // false; isFirstStart turns false only after the first stop, so the second onStart already
        // sees false.
        dispatchLifeCycle(LifeCycle.Event.stop())
        super.onStop()
        isStopped = true
        isFirstStart = false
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
