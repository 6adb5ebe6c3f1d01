package com.norlevik.ixrerel.tools

import android.content.Context
import android.util.AttributeSet

class Spinner : android.widget.Spinner {
    private var mOpenInitiated = false
    interface OnSpinnerEventsListener {
        fun onSpinnerOpened(spinner: android.widget.Spinner) {}
        fun onSpinnerClosed(spinner: android.widget.Spinner) {}
    }

    private var mListener: OnSpinnerEventsListener? = null
    /**
     * Only the XML-inflation constructor exists, so this view can't be built in code alone.
     */
    constructor (context: Context, attr: AttributeSet) : super(context, attr) {}

    override fun performClick(): Boolean {
        // register that the Spinner was opened so we have a status
        // indicator for the activity(which may lose focus for some other
        // reasons)
        mOpenInitiated = true
        // The listener hears the open before the popup is shown.
        mListener?.onSpinnerOpened(this)
        return super.performClick()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        // A focus gain without a prior open is ignored, so the close event only follows an open.
        if (hasBeenOpened() && hasWindowFocus) {
            performClosedEvent()
        }
    }

    fun setSpinnerEventListener(onSpinnerEventsListener: OnSpinnerEventsListener) {
        mListener = onSpinnerEventsListener
    }

    /**
     * Propagate the closed Spinner event to the listener from outside.
     */
    fun performClosedEvent() {
        // Cleared first so a later focus gain won't report close twice.
        mOpenInitiated = false
        mListener?.onSpinnerClosed(this)
    }

    /**
     * A boolean flag indicating that the Spinner triggered an open event.
     *
     * @return true for opened Spinner
     */
    fun hasBeenOpened(): Boolean {
        return mOpenInitiated
    }
}
