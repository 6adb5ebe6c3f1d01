/*
 * Loads playback records from the DAO in a coroutine into a list that is shared with ShopAdapter.
 * The adapter is wrapped in an InfiniteScrollAdapter, so the horizontal picker loops over the
 * items. When the centred item changes, its real list index is recovered and the title, artiste
 * and star icon are updated. The rate button restyles the star for the current item, home closes
 * the screen, and every other registered button shows a snackbar.
 */
package com.norlevik.ixrerel.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.ShopAdapter
import com.norlevik.ixrerel.model.PlaybackItem
import com.norlevik.ixrerel.model.Shop
import com.norlevik.ixrerel.utils.Data
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShopActivity
    : AppCompatActivity(), DiscreteScrollView.OnItemChangedListener<ShopAdapter.ViewHolder>, View.OnClickListener {
    // Single click handler for all six buttons registered in onCreate, dispatched by view id.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.home -> finish()
            R.id.item_btn_rate -> {
                // currentItem is a position in the looping adapter; getRealPosition maps it back
                // into the range 0 until data.size.
                val pos = infiniteAdapter!!.getRealPosition(itemPicker!!.currentItem)
                val item = data[pos]
                // Redraws the star from the item's current isFavorite value.
                changeRateButtonState(item)
            }
            else -> {
                // Buy, comment, smooth-scroll and transition-time buttons all land here.
                showUnsupportedSnackBar()
            }
        }
    }

    private var itemPicker: DiscreteScrollView? = null

    private var infiniteAdapter: InfiniteScrollAdapter<*>? = null

    private var rateItemButton: ImageView? = null

    private var currentItemName: TextView? = null

    private var currentItemPrice: TextView? = null

    private var shop: Shop? = null

    // The same list instance is handed to ShopAdapter, so the rows the coroutine appends are the
    // adapter's data.
    private var data: ArrayList<PlaybackItem> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop)
        currentItemName = findViewById(R.id.item_name)
        currentItemPrice = findViewById(R.id.item_price)
        rateItemButton = findViewById(R.id.item_btn_rate)
        // The GlobalScope launch runs the DAO query on a background dispatcher rather than the
        // main thread.
        GlobalScope.launch {
            Data.playbackDao.getAll().forEach {
                // The last constructor argument is always false for loaded rows.
                data.add(PlaybackItem(it.name, it.title, it.artiste, it.uuid_category, it.uuid, it.isPremium, false))
            }
            // Shows the first row; if the DAO returned no rows, data[0] throws
            // IndexOutOfBoundsException.
            onItemChanged(data[0])
        }
        itemPicker = findViewById(R.id.item_picker)
        itemPicker?.orientation = DSVOrientation.HORIZONTAL
        itemPicker?.addOnItemChangedListener(this)
        infiniteAdapter = InfiniteScrollAdapter.wrap(ShopAdapter(data))
        itemPicker?.adapter = infiniteAdapter
        // Items off centre shrink down to 80% of full size, while the centred item stays at 100%.
        itemPicker?.setItemTransformer(ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build())
        findViewById<View>(R.id.item_btn_rate).setOnClickListener(this)
        findViewById<View>(R.id.item_btn_buy).setOnClickListener(this)
        findViewById<View>(R.id.item_btn_comment).setOnClickListener(this)
        findViewById<View>(R.id.home).setOnClickListener(this)
        findViewById<View>(R.id.btn_smooth_scroll).setOnClickListener(this)
        findViewById<View>(R.id.btn_transition_time).setOnClickListener(this)
    }

    // The title goes into the name label and the artiste into the price label.
    private fun onItemChanged(item: PlaybackItem) {
        currentItemName?.text = item.title
        currentItemPrice?.text = item.artiste

        changeRateButtonState(item)
    }

    // Both branches apply the same accent tint; only the drawable differs.
    private fun changeRateButtonState(item: PlaybackItem) {
        if (item.isFavorite) {
            rateItemButton?.setImageResource(R.drawable.ic_star_full)
            rateItemButton?.setColorFilter(ContextCompat.getColor(this, R.color.accent))
        }
        else {
            rateItemButton?.setImageResource(R.drawable.ic_star_empty)
            rateItemButton?.setColorFilter(ContextCompat.getColor(this, R.color.accent))
        }
    }

    // The picker calls this when the centred item changes; adapterPosition is a looping position,
    // so it is mapped to an index in data first.
    override fun onCurrentItemChanged(viewHolder: ShopAdapter.ViewHolder?, adapterPosition: Int) {
        val pos = infiniteAdapter!!.getRealPosition(adapterPosition)
        val item = data[pos]
        onItemChanged(item)
    }

    private fun showUnsupportedSnackBar() {
        // Anchored to the picker, with the no_permission_title text.
        Snackbar.make(itemPicker!!, R.string.no_permission_title, Snackbar.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Starts with no intent flags, so the shop opens on top of the caller's task.
         */
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, ShopActivity::class.java))
        }
    }

}
