/*
 * Shows category images in a RecyclerView, with a lock overlay on locked categories. The
 * isPlayback flag, fixed at construction, chooses both the item layout and the image URL scheme.
 * Click listeners passed to the two setters are stored in fields, and each ViewHolder copies them
 * in its init block. This means the setters must be called before holders are created; later calls
 * do not reach holders that already exist. Holders store themselves in view tags, so a shared
 * listener can get back to the clicked item.
 */
package com.norlevik.ixrerel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.model.CategoryItem
import com.norlevik.ixrerel.utils.Data
import com.squareup.picasso.Picasso
import java.util.Date

class CategoryAdapter(val categoryList: ArrayList<CategoryItem>, val ctx:Context, val isPlayback: Boolean = false) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    private var mClickListener: View.OnClickListener? = null
    private var mUnlockClickListener: View.OnClickListener? = null

    /**
     * Uses the playback layout or the plain layout depending on isPlayback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryAdapter.ViewHolder {
        val v: View
        if (isPlayback)
        {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_playback_category_layout, parent, false)
        }
        else
        {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category_layout, parent, false)
        }

        var vh = ViewHolder(v)
        return vh
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onBindViewHolder(vh: ViewHolder, pos: Int) {

        // Images are loaded from the server.
        if (isPlayback)
        {
            // Playback category images use an "s_" prefix, for example s_<name>.png. The time
            // query makes each bind fetch a new URL rather than the cached copy.
            Picasso.get().load("https://api.sample-studio.example/playbacks/categories/s_" + categoryList[pos].name + ".png?" + Date().time)
                .into(vh.ivPicture)
        }
        else
        {
            Picasso.get().load("https://api.sample-studio.example/categories/" + categoryList[pos].name + ".png?" + Date().time)
                .into(vh.ivPicture)
        }
        // Sets visibility on every bind because holders are reused. A verified user never sees the
        // lock, whatever isLock says.
        vh.clLock.visibility = if (categoryList[pos].isLock) View.VISIBLE else View.GONE
        if (Data.userData.isVerified)
            vh.clLock.visibility = View.GONE
    }

    /**
     * Only stores the listener; it is applied to ViewHolders created after this call.
     */
    fun setOnItemClickListener(itemClickListener: View.OnClickListener) {
        mClickListener = itemClickListener
    }

    fun setOnUnlockItemClickListener(itemClickListener: View.OnClickListener) {
        mUnlockClickListener = itemClickListener
    }

    /**
     * Declared inner so init can read the adapter's listener fields. If a setter has not been
     * called yet, the field is still null, so no listener is set.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivPicture = itemView.findViewById(R.id.ivPicture) as ImageView
        val clLock = itemView.findViewById(R.id.CLLock) as ConstraintLayout

        /**
         * Tagging both the row and the lock view lets a listener get the holder from either
         * clicked view, for example to read its adapter position.
         */
        init {
            itemView.tag = this
            itemView.setOnClickListener(mClickListener)
            clLock.setOnClickListener(mUnlockClickListener)
            clLock.tag = this
        }
    }

}
