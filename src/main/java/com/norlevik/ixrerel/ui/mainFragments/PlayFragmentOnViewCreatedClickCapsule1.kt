/*
 * Click handler for the capsule button on PlayFragment. What it does depends on the fragment's
 * configuring flags. When not configuring, it either shows the kits hint pages or toggles the
 * CLPreKit kit/preset panel. While the panel is open, the capsule is styled as a red Close button;
 * when it closes, the capsule goes back to the white pill. While configuring, a click either
 * leaves the instrument config view or ends sensor learning and turns play back on. After ending
 * learning, if any active non-pedal instrument exists, it asks for a kit name in a dialog whose OK
 * check is done by CapsuleShowListener.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.HintAdapter
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.DrumHelper
import com.norlevik.ixrerel.model.Instrument
import com.norlevik.ixrerel.model.InstrumentStatus
import com.norlevik.ixrerel.tools.Chronometer
import com.norlevik.ixrerel.utils.Data
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PlayFragmentOnViewCreatedClickCapsule1(
    val fragment: PlayFragment,
    private val closeKitsHint: View.OnClickListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // PlayFragmentOnViewCreated8 sets isConfiguring when new-preset learning starts. Until it
        // is cleared further down, clicks take the config and save path.
        if (!fragment.isConfiguring) {
            // With the kit hint flag set and the panel closed, the click shows only the three hint
            // pages. closeKitsHint is attached to both the overlay and the close icon.
            if (SavedSharedPreference.getKitPresetHint(fragment.myActivity)){
                val ccl = fragment.view!!.findViewById<ConstraintLayout>(R.id.CLPreKit)
                if (ccl.visibility != View.VISIBLE){
                    val list = mutableListOf(
                        arrayListOf("none", "hint_kits_1"),
                        arrayListOf("none", "hint_kits_2"),
                        arrayListOf("none", "hint_kits_3")
                    )
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.CLHint)
                        .setOnClickListener(closeKitsHint)
                    fragment.view!!.findViewById<ImageView>(R.id.imgCloseHint)
                        .setOnClickListener(closeKitsHint)
                    fragment.myActivity.onHideMenu(View.GONE)

                    // Each such click creates a new HintAdapter, which replaces any earlier
                    // adapter on VPHint.
                    val adapter = HintAdapter()
                    adapter.submitList(list)
                    fragment.view!!.findViewById<ViewPager2>(R.id.VPHint).adapter = adapter

                    fragment.view!!.findViewById<ConstraintLayout>(R.id.CLHint).visibility =
                        View.VISIBLE

                    val dotsIndicator = fragment.view!!.findViewById<WormDotsIndicator>(R.id.wormDotHint)
                    dotsIndicator.setViewPager2(fragment.view!!.findViewById(R.id.VPHint))

                    // Returning here skips the panel toggle, so this click leaves CLPreKit closed.
                    return
                }

            }
            // LlTempo is set from the panel's state before the flip, so it ends up opposite to the
            // panel: opening the panel hides tempo and closing it shows tempo.
            fragment.view!!.findViewById<LinearLayout>(R.id.LlTempo).visibility =
                if (fragment.view!!.findViewById<ConstraintLayout>(R.id.CLPreKit).visibility == View.VISIBLE) View.VISIBLE else View.GONE
            fragment.view!!.findViewById<ConstraintLayout>(R.id.CLPreKit).visibility =
                if (fragment.view!!.findViewById<ConstraintLayout>(R.id.CLPreKit).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            // Read after the flip: an open panel hides the menu and a closed one shows it.
            fragment.myActivity.onHideMenu(if (fragment.view!!.findViewById<ConstraintLayout>(R.id.CLPreKit).visibility == View.VISIBLE) View.GONE else View.VISIBLE)
            // Rebinds every row of the kit/preset list.
            fragment.adapter.notifyDataSetChanged()
            // Panel now open: the capsule becomes a red Close button and the recording timer row
            // is hidden.
            if (fragment.view!!.findViewById<ConstraintLayout>(R.id.CLPreKit).visibility == View.VISIBLE) {
                fragment.view!!.findViewById<LinearLayout>(R.id.LlCapsule).background =
                    fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_alert)
                fragment.view!!.findViewById<TextView>(R.id.txtCapsule).text =
                    fragment.getString(R.string.close)
                fragment.view!!.findViewById<TextView>(R.id.txtCapsule).setTextColor(
                    fragment.myActivity.getColor(R.color.googleRed))
                fragment.view!!.findViewById<ImageView>(R.id.imgCapsule)
                    .setImageResource(R.drawable.ic_close)
                fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).setColorFilter(
                        fragment.myActivity.getColor(R.color.googleRed))
                //Hide rec timer
                fragment.view!!.findViewById<LinearLayout>(R.id.LlSepareRec).visibility = View.GONE
                fragment.view!!.findViewById<Chronometer>(R.id.ChronoRecTime).visibility = View.GONE
                fragment.view!!.findViewById<ImageView>(R.id.icRec).visibility = View.GONE
            } else {
                //Choose Kit
                fragment.adapter.isKit = true
                // Panel now closed: the list is in kit mode, the Kit tab is highlighted, the white
                // pill style returns and the timer row is shown again.
                fragment.view!!.findViewById<TextView>(R.id.txtKit)
                    .setTextColor(fragment.myActivity.getColor(R.color.accent))
                fragment.view!!.findViewById<ImageView>(R.id.imgKit).clearColorFilter()
                fragment.view!!.findViewById<TextView>(R.id.txtPreset).setTextColor(
                    fragment.myActivity.getColor(R.color.white)
                )
                fragment.view!!.findViewById<ImageView>(R.id.imgPreset)
                    .setColorFilter(fragment.myActivity.getColor(R.color.white))

                // The name refresh runs in a GlobalScope coroutine, so it may finish after the
                // restyling below.
                GlobalScope.launch { updateCapsuleName(this@PlayFragmentOnViewCreatedClickCapsule1) }


                fragment.view!!.findViewById<LinearLayout>(R.id.LlCapsule).background =
                    fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel)

                fragment.view!!.findViewById<TextView>(R.id.txtCapsule).setTextColor(
                    fragment.myActivity.getColor(R.color.white)
                )
                fragment.view!!.findViewById<ImageView>(R.id.imgCapsule)
                    .setImageResource(R.drawable.ic_expand_more)
                fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).clearColorFilter()

                //Show rec time
                fragment.view!!.findViewById<LinearLayout>(R.id.LlSepareRec).visibility =
                    View.VISIBLE
                fragment.view!!.findViewById<Chronometer>(R.id.ChronoRecTime).visibility =
                    View.VISIBLE
                fragment.view!!.findViewById<ImageView>(R.id.icRec).visibility = View.VISIBLE

            }
        } else {
            //If Edit, click to save
            if (fragment.isInConfigInstView){
                // In the instrument config view, a click first calls onReset. The capsule becomes
                // the accent check button and ClConfigInstrument closes only when isInConfig is
                // false at that point. isInConfig is then cleared either way.
                fragment.onReset()
                if (!fragment.isInConfig) {
                    fragment.view!!.findViewById<LinearLayout>(R.id.LlCapsule).background =
                        fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel)

                    fragment.view!!.findViewById<ImageView>(R.id.imgCapsule)
                        .setImageResource(R.drawable.ic_check)
                    fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).setColorFilter(
                            fragment.myActivity.getColor(R.color.accent))

                    fragment.view!!.findViewById<TextView>(R.id.txtCapsule).text =
                        fragment.getString(R.string.auth_action_validate_email)
                    fragment.view!!.findViewById<TextView>(R.id.txtCapsule).setTextColor(
                        fragment.myActivity.getColor(R.color.accent)
                    )

                    // Once isInConfigInstView is cleared, the next click while isConfiguring is
                    // still set ends learning instead of calling onReset again.
                    fragment.isInConfigInstView = false

                    fragment.view!!.findViewById<ConstraintLayout>(R.id.ClConfigInstrument).visibility =
                        View.GONE
                }
                fragment.isInConfig = false
            }else{

                // Ends learning. Clearing isConfiguring sends the next click down the panel path,
                // and every connected sensor stops learning before init rebuilds the view.
                fragment.isConfiguring = false

                // Counts the active instruments that are not pedals. For example, one ACTIVE
                // stick, one ACTIVE pedal and one inactive instrument give idRes 1, so the save
                // dialog opens.
                val listAllPlayables: List<Instrument> =
                    DrumHelper.instruments.filter { obj -> obj.status === InstrumentStatus.ACTIVE && !obj.isPedale }
                val idRes =  listAllPlayables.size

                // Every connected sensor gets stopLearn before the screen is rebuilt.
                for (i in SensorManager.connectedSensors) {
                    i.stopLearn()
                }

                fragment.init()
                fragment.view!!.findViewById<LinearLayout>(R.id.LlCapsule).background =
                    fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel)
                fragment.view!!.findViewById<ImageView>(R.id.icRec).visibility = View.VISIBLE
                fragment.view!!.findViewById<LinearLayout>(R.id.LlSepareRec).visibility =
                    View.VISIBLE
                //PLAY INTERFACE

                //Capsule
                fragment.view!!.findViewById<ImageView>(R.id.imgCapsule)
                    .setImageResource(R.drawable.ic_expand_more)
                fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).clearColorFilter()

                fragment.view!!.findViewById<TextView>(R.id.txtCapsule).setTextColor(
                    fragment.myActivity.getColor(R.color.white)
                )


                //Playable
                Data.playable = true


                fragment.myActivity.onHideMenu(View.VISIBLE)
                // With zero such instruments, no dialog appears and only the capsule name is
                // refreshed.
                if (idRes > 0){
                    // The name field starts with the newPreset string, in white, with name_kit as
                    // its hint.
                    val layout = fragment.layoutInflater.inflate(R.layout.dialog_name_midi, null);
                    layout.findViewById<TextView>(R.id.txtInfosPopUp).text = fragment.getString(R.string.before_save_kit)
                    layout.findViewById<EditText>(R.id.edtName).setText(R.string.newPreset)
                    layout.findViewById<EditText>(R.id.edtName).setTextColor(fragment.myActivity.getColor(R.color.white))
                    layout.findViewById<EditText>(R.id.edtName).hint =
                        fragment.getString(R.string.name_kit)

                    // The OK button gets a null listener and the dialog is not cancelable. It
                    // therefore closes only through Cancel, which restores full screen, or through
                    // the handler CapsuleShowListener installs on show.
                    val builder = AlertDialog.Builder(fragment.myActivity, R.style.alertdialog)
                        .setTitle(
                            R.string.dialog_save_kit_title
                        )
                        .setView(layout)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false)
                        .setNegativeButton(R.string.logout_dialog_cancel){ _, _ -> fragment.fullScreen()}
                        .create()

                    // Passing this gives CapsuleShowListener access to the fragment through the
                    // public fragment property.
                    builder.setOnShowListener(
                        CapsuleShowListener(this, builder, layout.findViewById<EditText>(R.id.edtName))
                    )

                    builder.show()
                }else{
                    GlobalScope.launch { updateCapsuleName(this@PlayFragmentOnViewCreatedClickCapsule1) }
                }
                // The tempo row is shown whichever way the save dialog ends.
                fragment.view!!.findViewById<LinearLayout>(R.id.LlTempo).visibility = View.VISIBLE
            }
        }
    }
}
