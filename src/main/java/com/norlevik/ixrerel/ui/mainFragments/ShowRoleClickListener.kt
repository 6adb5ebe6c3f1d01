/*
 * Handles a tap on a sensor row's settings control. For a connected sensor at a valid adapter
 * position, it can first show a one-page settings hint overlay and then asks the fragment to show
 * the role list. The hint's close taps go to the listener given at construction, and the hint
 * appears whenever the saved preference is true. A tap whose holder has no position posts an
 * OnStartRunnable built with this listener to the UI thread instead.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.HintAdapter
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

class ShowRoleClickListener(val fragment: SensorsFragment, private val closeSettingsHint: View.OnClickListener) : View.OnClickListener {
    override fun onClick(v: View) {

        val viewHolder = v.tag as RecyclerView.ViewHolder
        // -1 is the value of RecyclerView.NO_POSITION, which a holder reports when it is no longer
        // bound to an item.
        if (viewHolder.adapterPosition!= -1)
        {
            // Assumes the list shows allSensors in order, because the adapter position is used as
            // the index.
            val sensor: Sensor = SensorManager.allSensors[viewHolder.adapterPosition]
            // A tap on a sensor that is not connected does nothing.
            if (sensor.isConnected)
            {
                val hint = SavedSharedPreference.getSettingsSensorHint(fragment.myActivity!!)
                if (hint)
                {
                    val arrayListHint= arrayListOf<ArrayList<String>>()
                    // A single entry gives a pager with one page, so the dots indicator shows one
                    // dot.
                    arrayListHint.add(arrayListOf("none","hint_sensor_settings"))
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.CLHint).setOnClickListener(this.closeSettingsHint)
                    fragment.view!!.findViewById<ImageView>(R.id.imgCloseHint).setOnClickListener(this.closeSettingsHint)
                    fragment.myActivity!!.onHideMenu(View.GONE)
                    val adapter = HintAdapter()
                    adapter.submitList(arrayListHint)
                    fragment.view!!.findViewById<ViewPager2>(R.id.VPHint).adapter = adapter
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.CLHint).visibility = View.VISIBLE
                    fragment.view!!.findViewById<WormDotsIndicator>(R.id.wormDotHint).setViewPager2(fragment.view!!.findViewById<ViewPager2>(R.id.VPHint))
                }
                // The role list opens whether or not the hint was shown.
                fragment.onShowRoleList(sensor)
            }
        }
        else
        {
            fragment.myActivity!!.runOnUiThread(OnStartRunnable(this))
        }
    }
}
