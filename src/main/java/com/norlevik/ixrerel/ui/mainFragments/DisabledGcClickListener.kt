/*
 * Ignores every click, because onClick has an empty body.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.view.View

object DisabledGcClickListener : View.OnClickListener {
    override fun onClick(p1: View?) {
    }
}
