/*
 * Refreshes the search results on the UI thread once listBig is filled: it hides the big list
 * panel for an empty query, toggles the no-results text and redraws the adapter.
 */
package com.norlevik.ixrerel.ui.mainFragments.playback

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.norlevik.ixrerel.R

class SearchResultsRunnable(outer: SearchResultsTask) : Runnable {

    private val outer: SearchResultsTask = outer

    override fun run() {
        // Only an exactly empty query hides the panel; whitespace still shows it.
        outer.outer.outer.requireView().findViewById<ConstraintLayout>(R.id.CLBigList).visibility =
            if (outer.search == "") View.GONE
            else View.VISIBLE

        if (outer.outer.outer.listBig.size > 0) outer.outer.outer.requireView().findViewById<TextView>(R.id.txtNoSearch).visibility =
            View.GONE
        else outer.outer.outer.requireView().findViewById<TextView>(R.id.txtNoSearch).visibility =
            View.VISIBLE
        outer.outer.outer.bigListAdapter.notifyDataSetChanged()
    }
}
