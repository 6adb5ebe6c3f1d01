/*
 * Handles a tap on a sensor row by either starting a connection or opening calibration. It reads
 * the row's view holder from the tapped view's tag and looks up the sensor at that adapter
 * position in SensorManager.allSensors. A connection starts only when the sensor has a device, has
 * no connection, is not already connecting, and fewer than four sensors are connected. For a
 * connected sensor it may first show a three-page calibration hint, whose close taps go to the
 * listener passed in, and then asks the fragment to show calibration. If the holder has no
 * position, the list is redrawn on the UI thread instead.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.HintAdapter
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

class SensorClickListener(
    private val fragment: SensorsFragment,
    private val closeCalibrationHint: View.OnClickListener
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        // The tag must hold the row's RecyclerView.ViewHolder. A null view throws here, and a tag
        // of any other type fails the cast.
        val idRecyclerView = p0!!.tag as RecyclerView.ViewHolder
        // NO_POSITION means the holder is no longer bound to an item, so it cannot be used as an
        // index.
        if (idRecyclerView.adapterPosition != RecyclerView.NO_POSITION) {
            // Assumes the list shows allSensors in the same order, because the adapter position is
            // used directly as the index.
            val sensor = SensorManager.allSensors[idRecyclerView.adapterPosition]
            if (sensor.device != null) {
                // Example: with four sensors already connected, a tap on an unconnected sensor
                // fails this test. That sensor is not connected either, so the tap does nothing.
                if (sensor.connection == null && SensorManager.connectedSensors.size < 4 && !sensor.isConnecting) {
                    // The flag is set before the connection starts, so a second tap while it is
                    // pending fails this test and starts nothing.
                    sensor.isConnecting = true
                    fragment.myActivity.onConnectingSensor()
                    SensorManager.connectSensor(sensor, fragment.myActivity as Context)
                } else if (sensor.isConnected) {

                    // The hint appears each time this preference returns true, because this
                    // listener never changes it.
                    if (SavedSharedPreference.getCalibHint(fragment.myActivity as Context)) {
                        // Each entry is a two-element list handed to HintAdapter, so the three
                        // entries give three pager pages.
                        val dataItems = mutableListOf(
                            arrayListOf("none", "hint_calibration_1"),
                            arrayListOf("none", "hint_calibration_2"),
                            arrayListOf("none", "hint_calibration_3")
                        )
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.CLHint)
                            .setOnClickListener(closeCalibrationHint)
                        fragment.requireView().findViewById<ImageView>(R.id.imgCloseHint)
                            .setOnClickListener(closeCalibrationHint)
                        fragment.myActivity.onHideMenu(View.GONE)
                        val hintAdapter =
                            HintAdapter()
                        hintAdapter.submitList(dataItems)
                        fragment.requireView().findViewById<ViewPager2>(R.id.VPHint)
                            .apply { adapter = hintAdapter }
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.CLHint).visibility =
                            View.VISIBLE
                        // The indicator is bound only after the pager has its adapter, because it
                        // takes its pages from that pager.
                        fragment.requireView().findViewById<WormDotsIndicator>(R.id.wormDotHint)
                            .setViewPager2(fragment.requireView().findViewById(R.id.VPHint))

                    }

                    // Calibration opens whether or not the hint overlay was shown.
                    fragment.onShowCalibration(sensor)
                }
            }
        } else {
            // For a stale holder, the whole list is redrawn and the tap is otherwise ignored.
            fragment.myActivity.runOnUiThread(Runnable { fragment.recyclerViewAdapter.notifyDataSetChanged() })
        }
    }
}
