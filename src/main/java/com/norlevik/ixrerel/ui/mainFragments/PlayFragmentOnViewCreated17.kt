/*
 * Click listener whose onClick returns Unit and performs no work.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.view.View

internal object PlayFragmentOnViewCreated17 : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}
