/*
 * Returns the play screen to its normal state when run, working only through the PlayFragment it
 * holds. It first calls the fragment's init and sets the shared Data battery and playable flags to
 * true, then takes one of two branches on isConfiguring. In configuration mode it closes the
 * instrument panel if it is open, stops learning on the connected sensors, sends the kit bytes and
 * restyles the capsule button. Otherwise it hides the preset list, shows the tempo bar and
 * restyles the capsule and recording controls. Every view lookup uses requireView, so the fragment
 * must have a view when this runs.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.tools.Chronometer
import com.norlevik.ixrerel.utils.Constants
import com.norlevik.ixrerel.utils.Data
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DisconnectedRunnable(
    private val fragment: PlayFragment
) : Runnable {

    override fun run() {
        this.fragment.init()
        Data.battery = true
        Data.playable = true
        if (fragment.isConfiguring) {
            // The instrument panel is closed only when it is the view shown: onReset runs first,
            // then isInConfigInstView and isInConfig are cleared and the panel is hidden.
            if (fragment.isInConfigInstView) {
                fragment.onReset()
                this.fragment.isInConfigInstView = false
                this.fragment.requireView().findViewById<ConstraintLayout>(R.id.ClConfigInstrument).visibility =
                    View.GONE
                fragment.isInConfig = false
            }
            // Clearing isConfiguring means a later run takes the else branch unless something sets
            // the flag again.
            this.fragment.isConfiguring = false
            // Each connected sensor gets stopLearn before Constants.kitByteArray is sent through
            // the fragment.
            for (sensor in SensorManager.connectedSensors) {
                sensor.stopLearn()
            }
            this.fragment.sendKitToSensors(Constants.kitByteArray)
            // init runs a second time here, after the configuration flags are cleared and the kit
            // is sent.
            fragment.init()
            this.fragment.requireView().findViewById<LinearLayout>(R.id.LlCapsule).background =
                this.fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel)
            this.fragment.requireView().findViewById<ImageView>(R.id.icRec).visibility =
                View.VISIBLE
            this.fragment.requireView().findViewById<LinearLayout>(R.id.LlSepareRec).visibility =
                View.VISIBLE
            this.fragment.requireView().findViewById<ImageView>(R.id.imgCapsule)
                .setImageResource(R.drawable.ic_expand_more)
            this.fragment!!.requireView().findViewById<ImageView>(R.id.imgCapsule).clearColorFilter()
            this.fragment!!.requireView().findViewById<TextView>(R.id.txtCapsule).setTextColor(
                this.fragment!!.myActivity.getColor(R.color.white)
            )
            this.fragment!!.myActivity.onHideMenu(0)
            // updateCapsuleName is launched in GlobalScope, so it is not tied to the fragment's
            // lifecycle and may finish after run returns.
            GlobalScope.launch { fragment.updateCapsuleName() }
        } else {
            this.fragment.requireView().findViewById<LinearLayout>(R.id.LlTempo).visibility =
                View.VISIBLE
            this.fragment.requireView().findViewById<ConstraintLayout>(R.id.CLPreKit).visibility =
                View.GONE
            this.fragment.myActivity.onHideMenu(0)
            this.fragment.adapter.notifyDataSetChanged()
            // resetPresetCapsuleName runs in GlobalScope and may finish after the views below are
            // restyled.
            GlobalScope.launch { fragment.resetPresetCapsuleName() }
            this.fragment.requireView().findViewById<LinearLayout>(R.id.LlCapsule).background =
                this.fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel)
            this.fragment.requireView().findViewById<TextView>(R.id.txtCapsule).setTextColor(
                this.fragment.myActivity.getColor(R.color.white)
            )
            this.fragment.requireView().findViewById<ImageView>(R.id.imgCapsule)
                .setImageResource(R.drawable.ic_expand_more)
            this.fragment!!.requireView().findViewById<ImageView>(R.id.imgCapsule).clearColorFilter()
            this.fragment!!.requireView().findViewById<LinearLayout>(R.id.LlSepareRec).visibility =
                View.VISIBLE
            // Only this branch also makes the recording chronometer visible.
            this.fragment!!.requireView().findViewById<Chronometer>(R.id.ChronoRecTime).visibility =
                View.VISIBLE
            this.fragment!!.requireView().findViewById<ImageView>(R.id.icRec).visibility =
                View.VISIBLE

        }
    }
}
