/*
 * Dialog click listener that ignores every click, shared as one stateless instance.
 */
package com.norlevik.ixrerel.ui.mainFragments.improve

import android.content.DialogInterface

object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        /* NO-OP */
    }
}
