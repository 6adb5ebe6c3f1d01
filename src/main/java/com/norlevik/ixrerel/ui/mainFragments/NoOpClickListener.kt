package com.norlevik.ixrerel.ui.mainFragments

import android.view.View

/**
 * Ignores clicks; behaves the same as EmptyClickListener.
 */
internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) { }
}
