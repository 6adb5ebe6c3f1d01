/*
 * Wraps a button-like child in a FrameLayout and lays a centred ProgressBar over it while loading.
 * setLoading switches between the two states. Loading hides a TextView child's text and disables
 * the child; ending loading restores the saved text and the last requested enabled value. The
 * isLoadingState flag makes repeated calls with the same value do nothing.
 */
package com.norlevik.ixrerel.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.norlevik.ixrerel.R

class ProgressButtonWrapper : FrameLayout {

    /**
     * Resolved on first use, so it finds the first TextView or ImageView child present at that
     * time; the ProgressBar added in the constructor matches neither.
     */
    private val button by lazy { findButton() }
    private val progressBar: View
    private var text: String? = null
    /**
     * Keeps the requested enabled state so endProgress restores it instead of always enabling the
     * button.
     */
    private var enabled = true
    var isLoadingState = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        progressBar = ProgressBar(context)
        progressBar.visibility = View.GONE

        val resources = context.resources

        // The spinner is a square one button height on each side, so it fits within the button's
        // height.
        val size = resources.getDimensionPixelSize(R.dimen.button_height)
        val params = LayoutParams(size, size)

        params.gravity = Gravity.CENTER
        progressBar.layoutParams = params

        // Elevation exists only from Lollipop on; it lets the spinner draw above a child that has
        // its own elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.elevation = resources.getDimensionPixelSize(R.dimen.elevation).toFloat()
        }

        addView(progressBar)
    }

    fun findButton(): View? =
        (0 until childCount)
            .map { getChildAt(it) }
            .firstOrNull { it is TextView || it is ImageView }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        button?.isEnabled = enabled
    }

    fun setLoading(loading: Boolean) {
        if (loading) {
            startProgress()
        } else {
            endProgress()
        }

        // Set after startProgress or endProgress runs, because both check the previous state.
        this.isLoadingState = loading
    }

    private fun startProgress() {
        if (isLoadingState) {
            return
        }

        progressBar.visibility = View.VISIBLE
        button?.run {
            this.isEnabled = false
            this.isClickable = false

            if (this is TextView) {
                // The text is saved before it is cleared so endProgress can put it back.
                this@ProgressButtonWrapper.text = this.text.toString()
                setText("")
            }
        }
    }

    private fun endProgress() {
        if (!isLoadingState) {
            return
        }

        progressBar.visibility = View.GONE
        button?.run {
            this.isEnabled = enabled
            this.isClickable = true

            if (this is TextView) {
                setText(this@ProgressButtonWrapper.text)
            }
        }
    }
}
