/*
 * Checks the kit name typed in the save dialog before accepting it. A blank name leaves the dialog
 * open. A filled name restores full screen, shows the name in txtCapsule, saves the kit under that
 * name and closes the dialog.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.norlevik.ixrerel.R

class CapsuleShowListener(
    private val capsuleClick: PlayFragmentOnViewCreatedClickCapsule1,
    private val builder: AlertDialog,
    private val categoryEditText: EditText
) :
    DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // -1 is DialogInterface.BUTTON_POSITIVE. Replacing its handler after show stops the
        // automatic dismiss.
        builder.getButton(-1)
            .setOnClickListener {
                if (categoryEditText.text.toString().isNotBlank()) {
                    capsuleClick.fragment.fullScreen()
                    capsuleClick.fragment.view!!.findViewById<TextView>(R.id.txtCapsule).text = categoryEditText.text.toString()
                    capsuleClick.fragment.saveKitFromSensors(categoryEditText.text.toString())
                    builder.dismiss()
                }
            }
    }
}
