package com.prilemex.presentation.lib.util

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.R
import android.util.TypedValue

/**
 * Various view utilities.
 */
object ViewUtils {
    /**
     * Get current display height.
     *
     * @param resources App `Resources`.
     * @return Display height.
     */
    fun getDisplayHeight(resources: Resources) = resources.displayMetrics.heightPixels

    /**
     * Get actionBar height.
     *
     * @param context Android context.
     * @return Height of ActionBar.
     */
    fun getActionBarHeight(context: Context) =
            getAttributeDimension(context, context.resources, R.attr.actionBarSize)

    /**
     * Get Resources attribute dimensions.
     *
     * @param res Attribute to compute.
     * @return Dimension of the attribute, or 0 if it can't be resolved.
     */
    fun getAttributeDimension(context: Context, resources: Resources, res: Int): Int {
        val outValue = TypedValue()
        // resolveRefs is true, so references are followed and outValue.data holds the final
        // dimension. If the theme lacks the attribute, 0 is returned.
        return context.theme.resolveAttribute(res, outValue, true)
                .let {
                    if (it)
                        TypedValue
                                .complexToDimensionPixelSize(outValue.data, resources.displayMetrics)
                    else 0
                }
    }

    /**
     * Get the height of the status bar.
     *
     * @param resources Resources.
     * @return Status bar height.
     */
    fun getStatusBarHeight(resources: Resources): Int {
        var result = 0
        // getIdentifier looks the platform dimen up by name at runtime and returns 0 when no such
        // resource exists.
        val resourceId = resources.getIdentifier(
                "status_bar_height",
                "dimen",
                "android"
        )
        // A valid resource id is never 0, so 0 means the lookup failed and the height stays 0.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }
}
