/*
 * Makes the fragment's recycler adapter rebind all of its rows.
 */
package com.norlevik.ixrerel.ui.mainFragments

class OnStartRunnable(
    private val onStart4: ShowRoleClickListener
) : Runnable {
    override fun run() {
        onStart4.fragment.recyclerViewAdapter.notifyDataSetChanged()
    }
}
