/*
 * Switches the catalogue screen from its scroll view to the full lesson list and fills the shared
 * bigLessonAdapter according to mode: 1 for the user's lessons, 2 for new lessons, 3 for one
 * category. The category is read before the UI work, and every view change runs inside
 * runOnUiThread. After the adapter is filled, the difficulties of the shown lessons are merged
 * into listDifficulty and the spinner is refreshed.
 */
package com.norlevik.ixrerel.ui.mainFragments.improve

import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.model.LessonItem
import com.norlevik.ixrerel.utils.Data

internal fun CatalogueFragment.showListLesson(categoryUuid: Int, mode: Int){
    // Fetched before posting to the UI thread; only mode 3 uses it, and there it must be non-null.
    val category = Data.categoryDao.get(categoryUuid)
    myActivity.runOnUiThread {
        //Gestion des ui
        val clBigList = view!!.findViewById<ConstraintLayout>(R.id.clBigList)
        clBigList.visibility = View.VISIBLE
        val svCatalogue = view!!.findViewById<ScrollView>(R.id.svCatalogue)
        svCatalogue.visibility = View.GONE
        
        //Gestion des clicks
        view!!.findViewById<TextView>(R.id.txtBigList).setOnClickListener {
            // Tapping the title reverses the switch; the listener is set again on every call.
            val clBigList = view!!.findViewById<ConstraintLayout>(R.id.clBigList)
            clBigList.visibility = View.GONE
            val svCatalogue = view!!.findViewById<ScrollView>(R.id.svCatalogue)
            svCatalogue.visibility = View.VISIBLE
        }
        // Any other mode keeps the adapter's previous list, and the difficulty step below runs on
        // that list.
        if(mode == 1){
            val txtBigList = view!!.findViewById<TextView>(R.id.txtBigList)
            txtBigList.text = getString(R.string.myLessons)
            // sortedBy returns a new list, so the adapter gets its own copy and listMyLesson keeps
            // its order.
            bigLessonAdapter.listItemLesson = ArrayList(listMyLesson.sortedBy { it.position })
            bigLessonAdapter.notifyDataSetChanged()
        } else if(mode == 2){
            val txtBigList = view!!.findViewById<TextView>(R.id.txtBigList)
            txtBigList.text = getString(R.string.news)
            bigLessonAdapter.listItemLesson = ArrayList(listNewLesson.sortedBy { it.position })
            bigLessonAdapter.notifyDataSetChanged()
        } else if(mode == 3){
            val txtBigList = view!!.findViewById<TextView>(R.id.txtBigList)
            txtBigList.text = category!!.name
            // Unlike modes 1 and 2, this sorts listLesson itself; filterTo keeps that order, so
            // positions 3, 1, 2 come out as 1, 2, 3.
            if (listLesson.size > 1) listLesson.sortBy { it.position }
            val lessonList = listLesson.filterTo(ArrayList<LessonItem>()) { it.category == categoryUuid }
            bigLessonAdapter.listItemLesson = lessonList
            bigLessonAdapter.notifyDataSetChanged()
        }

        // Adds to what listDifficulty already holds from earlier calls; the contains check skips
        // duplicates.
        bigLessonAdapter.listItemLesson.forEach {
            if (!listDifficulty.contains(it.difficulty)) listDifficulty.add(it.difficulty)
        }
        listDifficulty.sort()
        spinnerAdapter.notifyDataSetChanged()
    }
}
