package com.norlevik.ixrerel.ui.mainFragments

import android.view.View

/**
 * Ignores clicks; behaves the same as ListSensiClickListener.
 */
internal object CalibrationClickListener : View.OnClickListener {
    override fun onClick(v: View?) { }
}
