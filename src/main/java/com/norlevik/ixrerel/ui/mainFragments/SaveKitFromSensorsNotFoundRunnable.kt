/*
 * Each run builds and shows a new alert dialog on the fragment's activity. Nothing here posts to
 * the UI thread, so the caller must run it there.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norlevik.ixrerel.R

/**
 * Reports a failed kit save. OK closes the preset panel and shows tempo again.
 */
internal class SaveKitFromSensorsNotFoundRunnable(private val fragment: PlayFragment) : Runnable {
    override fun run() {
        // Because the dialog is not cancelable, back presses and outside taps leave it open, so OK
        // is the only way out.
        androidx.appcompat.app.AlertDialog.Builder(
            fragment.myActivity,
            R.style.alertdialog
        )
            .setTitle(R.string.title_popup_helper)
            .setMessage(R.string.error_saving_kit)
            .setCancelable(false)
            .setPositiveButton(
                R.string.ok
            ) { _: DialogInterface?, _: Int ->
                fragment.view!!.findViewById<ConstraintLayout>(R.id.CLPreKit).visibility =
                    View.GONE
                // The fragment's view must still exist when OK is tapped, or view!! throws.
                fragment.view!!
                    .findViewById<LinearLayout>(R.id.LlTempo).visibility = View.VISIBLE
            }
            .show()
    }
}
