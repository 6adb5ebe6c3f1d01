/*
 * Shared dialog click listener that dismisses the dialog whichever button is pressed.
 */
package com.norlevik.ixrerel.ui

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
