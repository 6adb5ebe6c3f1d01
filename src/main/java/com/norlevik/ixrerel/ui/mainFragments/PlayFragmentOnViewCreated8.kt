/*
 * Handles a tap on one row of PlayFragment's kit/preset list. The tapped row's data comes from the
 * KitListViewHolder stored in the view's tag. fragment.adapter.isKit picks the mode. In kit mode,
 * the row's kit becomes current and the play controls come back. In preset mode, a row at position
 * -5 either shows the new-preset hint pages or starts learning on every connected sensor. Any
 * other preset row sends its preset to the sensors and remembers it. Every path ends the same way:
 * the adapter goes back to kit mode, the fragment reinitializes and the CLPreKit panel toggles.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.HintAdapter
import com.norlevik.ixrerel.adapter.KitListAdapter
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.tools.Chronometer
import com.norlevik.ixrerel.utils.Data
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PlayFragmentOnViewCreated8(
    private val fragment: PlayFragment,
    private val closeNewPreset: View.OnClickListener
) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The adapter must keep a KitListViewHolder in each row's tag, or this cast throws
        // ClassCastException.
        val holder = (view.tag as KitListAdapter.KitListViewHolder)
        if (fragment.adapter.isKit) {
            // Kit mode shows LlTempo and passes the row's uuidKit to setKit.
            fragment.view!!.findViewById<LinearLayout>(R.id.LlTempo).visibility = View.VISIBLE
            fragment.myActivity.setKit(holder.uuidKit)
            // Hides the menu while CLPreKit is showing. The onHideMenu(View.VISIBLE) call further
            // down then makes it visible whatever this chose.
            fragment.myActivity.onHideMenu(
                if (fragment.view!!.findViewById<ConstraintLayout>(R.id.CLPreKit).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            )
            fragment.view!!.findViewById<LinearLayout>(R.id.LlSepareRec).visibility = View.GONE
            fragment.view!!.findViewById<ImageView>(R.id.icRec).visibility = View.GONE
            fragment.view!!.findViewById<ImageView>(R.id.imgCapsule)
                .setImageResource(R.drawable.ic_expand_more)
            fragment.view!!.findViewById<ImageView>(R.id.imgCapsule)
                .setColorFilter(fragment.myActivity.getColor(R.color.white))
            // Runs in a GlobalScope coroutine that is not tied to the fragment's lifecycle, so it
            // can finish after this handler returns.
            GlobalScope.launch { fragment.updateCapsuleName() }
            fragment.view!!.findViewById<TextView>(R.id.txtCapsule)
                .setTextColor(fragment.myActivity.getColor(R.color.white))
            fragment.view!!.findViewById<LinearLayout>(R.id.LlCapsule).background =
                fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel)
            fragment.view!!.findViewById<LinearLayout>(R.id.LlSepareRec).visibility =
                View.VISIBLE
            fragment.view!!.findViewById<Chronometer>(R.id.ChronoRecTime).visibility =
                View.VISIBLE
            fragment.view!!.findViewById<ImageView>(R.id.icRec).visibility = View.VISIBLE
            fragment.myActivity.onHideMenu(View.VISIBLE)
            // When Data.musicService is null, the safe call skips the audio change.
            Data.musicService?.changeAudio()
        } else {
            // Entry for creating a new preset
            if (holder.position == -5) {
                // The new-preset hint flag decides the path. When it is set, the two hint pages
                // fill VPHint, and closeNewPreset closes them from either the overlay or the close
                // icon.
                if (SavedSharedPreference.getNewPresetHint(fragment.myActivity)) {
                    // Two pages, one inner list each, shown in this order by the pager and its
                    // dots.
                    val hintList = mutableListOf(
                        arrayListOf(
                            "none",
                            "hint_new_preset_1"
                        ),
                        arrayListOf(
                            "none",
                            "hint_new_preset_2"
                        )
                    )
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.CLHint)
                        .setOnClickListener(closeNewPreset)
                    fragment.view!!.findViewById<ImageView>(R.id.imgCloseHint)
                        .setOnClickListener(closeNewPreset)
                    fragment.myActivity.onHideMenu(View.GONE)
                    val adapter = HintAdapter()
                    adapter.submitList(hintList)
                    fragment.view!!.findViewById<ViewPager2>(R.id.VPHint).adapter = adapter
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.CLHint).visibility =
                        View.VISIBLE
                    // Binding happens after the pager has its adapter, which the indicator reads
                    // to draw its dots.
                    fragment.view!!.findViewById<WormDotsIndicator>(R.id.wormDotHint)
                        .setViewPager2(fragment.view!!.findViewById(R.id.VPHint))
                } else {
                    // With the flag unset, learning starts at once: playing is turned off and
                    // every connected sensor begins learning. isConfiguring makes the next capsule
                    // click in PlayFragmentOnViewCreatedClickCapsule1 end learning.
                    Data.playable = false
                    fragment.isConfiguring = true
                    for (connectedSensor in SensorManager.connectedSensors) {
                        connectedSensor.startLearn()
                    }
                    fragment.init()
                }
            } else {
                // Other preset rows bring back the menu, the white capsule pill and the recording
                // timer row.
                fragment.myActivity.onHideMenu(View.VISIBLE)
                fragment.view!!.findViewById<LinearLayout>(R.id.LlSepareRec).visibility =
                    View.GONE
                fragment.view!!.findViewById<ImageView>(R.id.icRec).visibility = View.GONE
                fragment.view!!.findViewById<ImageView>(R.id.imgCapsule)
                    .setImageResource(R.drawable.ic_expand_more)
                fragment.view!!.findViewById<ImageView>(R.id.imgCapsule)
                    .setColorFilter(fragment.myActivity.getColor(R.color.white))
                fragment.view!!.findViewById<TextView>(R.id.txtCapsule)
                    .setTextColor(fragment.myActivity.getColor(R.color.white))
                fragment.view!!.findViewById<LinearLayout>(R.id.LlCapsule).background =
                    fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel)
                fragment.view!!.findViewById<LinearLayout>(R.id.LlSepareRec).visibility =
                    View.VISIBLE
                fragment.view!!.findViewById<Chronometer>(R.id.ChronoRecTime).visibility =
                    View.VISIBLE
                fragment.view!!.findViewById<ImageView>(R.id.icRec).visibility = View.VISIBLE
                // Only a row that has a preset sends its data to the sensors. The init and save
                // steps below run either way.
                if (holder.preset != null) {
                    fragment.sendKitToSensors(holder.preset!!.data)
                }
                fragment.init()
                // Position -1 stores -1 both as the saved preset and as uidPreset. Any other row
                // stores its preset's uuid. The capsule text is taken from holder.preset in both
                // cases.
                SavedSharedPreference.setSavedPreset(fragment.myActivity, if (holder.position == -1) -1 else holder.preset!!.uuid)
                fragment.uidPreset = if (holder.position == -1) -1 else holder.preset!!.uuid
                fragment.view!!.findViewById<TextView>(R.id.txtCapsule).text =
                    holder.preset!!.name
            }
        }
        // Whichever branch ran, the list returns to kit mode: the Kit tab turns accent-coloured
        // and the Preset tab turns white.
        fragment.adapter.isKit = true
        fragment.view!!.findViewById<TextView>(R.id.txtKit)
            .setTextColor(fragment.myActivity.getColor(R.color.accent))
        fragment.view!!.findViewById<ImageView>(R.id.imgKit).clearColorFilter()
        fragment.view!!.findViewById<TextView>(R.id.txtPreset)
            .setTextColor(fragment.myActivity.getColor(R.color.white))
        fragment.view!!.findViewById<ImageView>(R.id.imgPreset)
            .setColorFilter(fragment.myActivity.getColor(R.color.white))
        fragment.init()
        // Flips the panel, hiding CLPreKit if it was visible and showing it otherwise, so a tap
        // made from the open panel closes it.
        fragment.view!!.findViewById<ConstraintLayout>(R.id.CLPreKit).visibility =
            if (fragment.view!!.findViewById<ConstraintLayout>(R.id.CLPreKit).visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
