/*
 * Click listener with an empty body, so clicks have no effect.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.view.View

internal object ListSensiClickListener : View.OnClickListener {
    override fun onClick(v: View?) { }
}
