/*
 * Click listener shared as a single object; a click does nothing.
 */
package com.norlevik.ixrerel.ui.mainFragments.playback

import android.view.View

object ShowMoreListClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
