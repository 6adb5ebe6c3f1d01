/*
 * Lists files in BaseAdapter rows, showing each name without its extension together with share and
 * delete icons. Share sets Data.sharing and passes the file to MainActivity.dynExport, and does
 * nothing when the context is not a MainActivity. Delete asks for confirmation, then removes the
 * file from disk and from items and refreshes the list. Row views are reused through a ViewHolder
 * kept in the view's tag.
 */
package com.norlevik.ixrerel.adapter

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.utils.Data

import java.io.File
import java.util.ArrayList

class MidiFileAdapter(private val context: Context, private var items: ArrayList<File>) : BaseAdapter() {

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        var view: View? = convertView

        val viewHolder: ViewHolder

        // A new row gets a holder stored as its tag; a recycled row is assumed to carry one
        // already.
        if (view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.file_manager_row, null)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolder
        }

        val midiFile: File = items[position]

        viewHolder.txtFileName.text = midiFile.nameWithoutExtension

        // Listeners are reset on every bind because rows are recycled; each closure captures the
        // file and position for this bind only.
        viewHolder.imgShare.setOnClickListener {
            convertToSendFile(midiFile)
        }

        viewHolder.imgRemove.setOnClickListener {
            // Every way out of the dialog calls fullScreen when the host is MainActivity (the
            // recordings list); the file manager has no full screen mode to restore.
            AlertDialog.Builder(context, R.style.alertdialog)
                .setMessage(R.string.content_popup_record_delete)
                .setPositiveButton(R.string.yes, object : DialogInterface.OnClickListener {
                    // Deletes the disk file before dropping the entry. notifyDataSetChanged
                    // rebinds the rows, so rows after the removed one get listeners with their
                    // shifted positions.
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        items[position].delete()
                        items.removeAt(position)
                        notifyDataSetChanged()
                        (context as? com.norlevik.ixrerel.ui.MainActivity)?.fullScreen()
                    }
                })
                .setNegativeButton(R.string.no, object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        (context as? com.norlevik.ixrerel.ui.MainActivity)?.fullScreen()
                    }
                })
                .setOnCancelListener(object : DialogInterface.OnCancelListener {
                    override fun onCancel(p0: DialogInterface?) {
                        (context as? com.norlevik.ixrerel.ui.MainActivity)?.fullScreen()
                    }
                }).show()
        }

        return view
    }

    private class ViewHolder(view: View) {
        var txtFileName: TextView = view.findViewById(R.id.txtFileName)
        var imgShare: ImageView = view.findViewById(R.id.imgShare)
        var imgRemove: ImageView = view.findViewById(R.id.imgRemove)
    }

    /**
     * Returns before touching Data.sharing when the context is not a MainActivity.
     */
    private fun convertToSendFile(midiFile: File){
        val activity = context as? com.norlevik.ixrerel.ui.MainActivity ?: return
        Data.sharing = true
        activity.dynExport(midiFile)
    }

    /**
     * The id is just the position, so it changes when an earlier file is removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
