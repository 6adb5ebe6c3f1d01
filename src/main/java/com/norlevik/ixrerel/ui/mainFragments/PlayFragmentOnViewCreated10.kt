/*
 * Click listener that returns Unit and does nothing on any click.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.view.View

internal object PlayFragmentOnViewCreated10 : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}
