/*
 * Lists improvement items by label, with an optional three-star score and a lock icon, and maps
 * each item to a MIDI file under the app's files directory. Clicks on the preview image and on the
 * rating area go to listeners supplied from outside. Each of those views carries the row's holder
 * as its tag, and the holder records the row's current position, so a listener can tell which item
 * was tapped.
 */
package com.norlevik.ixrerel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.model.ImproveItem
import com.norlevik.ixrerel.utils.Data

import java.io.File

class ImproveListAdapter(
        var listKit: List<ImproveItem>,
        context: Context
) : ArrayAdapter<ImproveItem>(context, 0, listKit) {
    var isPlaying: Int = -1
    private var mPlayClickListener: View.OnClickListener? = null
    private var mRateClickListener: View.OnClickListener? = null

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val row: View
        val holder: ImproveHolder
        if (view == null) {
            val inflater = LayoutInflater.from(context)
            row = inflater.inflate(R.layout.list_item_improve, parent, false)
            holder = ImproveHolder(row)
            row.tag = holder
        } else {
            row = view
            holder = row.tag as ImproveHolder
        }

        holder.position = position

        val state = getItem(position)
        holder.name.text = state.label

        // A score of -1.0 means no score and hides the stars; other scores are read on a 0 to 100
        // scale, so 50 becomes 0.5 * 3 = 1.5 stars.
        if (state.score != -1.0) {
            holder.rate.rating = (state.score.toFloat() / 100f) * 3f
            holder.rate.visibility = View.VISIBLE
        } else holder.rate.visibility = View.GONE

        // Listeners are reattached on every bind, so one set with setOnPlayClick after rows
        // already exist applies only as those rows are bound again.
        holder.preview.setOnClickListener(mPlayClickListener)
        holder.llrate.setOnClickListener(mRateClickListener)

        when {
            state.isLocked -> {
                holder.lock.visibility = View.VISIBLE
            }
            else -> holder.lock.visibility = View.GONE
        }

        // Runs after the isLocked check, so a verified user never sees the lock, whatever the item
        // says.
        if (Data.userData.isVerified) holder.lock.visibility = View.GONE

        return row
    }

    override fun getItem(position: Int): ImproveItem {
        return listKit[position]
    }

    fun getFile(position: Int): File {
        // Built from name, not the label shown in the row; for example, name abc gives
        // filesDir/improve/abc.mid.
        return File(context.filesDir.path + "/improve/" + listKit[position].name + ".mid")
    }

    override fun getCount(): Int {
        return listKit.size
    }

    fun setOnPlayClick(itemClickListener: View.OnClickListener) {
        mPlayClickListener = itemClickListener
    }

    fun setOnRateClick(itemClickListener: View.OnClickListener) {
        mRateClickListener = itemClickListener
    }

    class ImproveHolder(view: View) {
        var name: TextView = view.findViewById(R.id.txtImproveName)
        var rate: SimpleRatingBar = view.findViewById(R.id.RBImproveScore)
        var llrate: LinearLayout = view.findViewById(R.id.LlRate)
        var preview: ImageView = view.findViewById(R.id.imgPreview)
        var lock: ImageView = view.findViewById(R.id.imgIsLock)
        var position: Int = -1

        init {
            preview.tag = this
            llrate.tag = this
        }
    }
}
