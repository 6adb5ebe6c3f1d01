package com.norlevik.ixrerel.ui.mainFragments

/**
 * Runnable so the list refresh can be posted to the UI thread.
 */
class SensorsFragmentOnStart43(
    private val onStart4: SensorsFragmentOnStart4
) : Runnable {
    override fun run() {
        onStart4.fragment.recyclerViewAdapter.notifyDataSetChanged()
    }
}
