/*
 * Opens the role picker for one sensor and applies the role the user picks. It touches views, so
 * it must run on the UI thread. The run method restyles the capsule button as a red close button,
 * shows the role panel, and wires the foot switch and the role grid. The switch sets the role
 * adapter's isPedale flag, and a grid tap maps its position and that flag to a SensorRole. If
 * SensorRole.isFree reports the role as taken, the sensor returned by getSensor is reset to NONE.
 * Then the capsule is restored, the panel is hidden, the role is assigned and the fragment's list
 * is refreshed.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.model.SensorRole

class ShowRoleRunnable(
    private val fragment: SensorsFragment,
    private val sensor: Sensor
) : Runnable {

    override fun run() {
        // 8 is the value of View.GONE. The menu is hidden while the picker is open and shown again
        // after a pick.
        fragment.myActivity.onHideMenu(8)
        fragment.requireView().findViewById<TextView>(R.id.txtCapsule).text = fragment.getString(R.string.close)
        fragment.requireView().findViewById<TextView>(R.id.txtCapsule)
            .setTextColor(fragment.myActivity.getColor(R.color.googleRed))
        fragment.requireView().findViewById<LinearLayout>(R.id.LlCapsule).background =
            fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_alert)
        fragment.requireView().findViewById<ImageView>(R.id.imgCapsule)
            .setImageResource(R.drawable.ic_action_notify_cancel)
        fragment.requireView().findViewById<ImageView>(R.id.imgCapsule)
            .setColorFilter(fragment.myActivity.getColor(R.color.googleRed))
        // An empty click listener makes the panel consume taps, so they do not reach the views
        // beneath it.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.CLRole).setOnClickListener { }
        fragment.requireView().findViewById<ConstraintLayout>(R.id.CLRole).visibility = View.VISIBLE
        fragment.requireView().findViewById<Switch>(R.id.swFoot)
            .setOnCheckedChangeListener { _, p1 ->
                fragment.roleAdapter.isPedale = !p1
                // The grid is redrawn so its items reflect the new mode.
                fragment.roleAdapter.notifyDataSetChanged()
            }
        fragment.requireView().findViewById<GridView>(R.id.gvRole).onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    p0: AdapterView<*>?,
                    p1: View?,
                    p2: Int,
                    p3: Long
                ) {
                    // Positions 0 and 1 are the hands. Position 2 is the right foot bass drum and
                    // 3 is the left foot hi-hat, and any higher position falls to the left foot
                    // bass drum.
                    var role = when (p2) {
                        0 -> SensorRole.LEFT_HAND
                        1 -> SensorRole.RIGHT_HAND

                        2 -> SensorRole.RIGHT_FOOT_BASS_DRUM_ON_FOOT

                        3 -> SensorRole.LEFT_FOOT_HIHAT_ON_FOOT
                        else -> SensorRole.LEFT_FOOT_BASS_DRUM_ON_FOOT
                    }
                    // Only foot positions change in pedal mode. Example: position 3 with isPedale
                    // true becomes LEFT_FOOT_HIHAT_ON_PEDAL, while positions 0 and 1 are kept.
                    if (p2 > 1 && fragment.roleAdapter.isPedale) {
                        role = when (p2) {
                            2 -> SensorRole.RIGHT_FOOT_BASS_DRUM_ON_PEDAL

                            3 -> SensorRole.LEFT_FOOT_HIHAT_ON_PEDAL
                            else -> SensorRole.LEFT_FOOT_BASS_DRUM_ON_PEDAL
                        }
                    }

                    // Picking the role the sensor already has skips the clearing step.
                    if (sensor.sensorRole != role) {
                        if (!SensorRole.isFree(role)) {
                            // For a role in SensorRole.left_foot, the role to clear comes from
                            // getLeftFootRoleConnected rather than from the chosen role. Any other
                            // role clears its own holder.
                            val roleToFree = if (SensorRole.left_foot.contains(role))
                                SensorRole.getLeftFootRoleConnected()
                            else role
                            SensorRole.getSensor(roleToFree).setId(SensorRole.NONE)
                        }
                    }

                    // This undoes the restyling done at the start of run, returning the capsule to
                    // its settings look.
                    fragment.isShowingRole = false
                    // 0 is the value of View.VISIBLE, which brings back the menu hidden at the
                    // start of run.
                    fragment.myActivity.onHideMenu(0)
                    fragment.requireView().findViewById<ImageView>(R.id.imgCapsule)
                        .setImageResource(R.drawable.ic_settings_home)
                    fragment.requireView().findViewById<ImageView>(R.id.imgCapsule).clearColorFilter()
                    fragment.requireView().findViewById<TextView>(R.id.txtCapsule).text =
                        fragment.getString(R.string.sensor_configuration_title)
                    fragment.requireView().findViewById<TextView>(R.id.txtCapsule)
                        .setTextColor(fragment.myActivity.getColor(R.color.white))
                    fragment.requireView().findViewById<LinearLayout>(R.id.LlCapsule).background =
                        fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel)
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.CLRole).visibility =
                        View.GONE
                    // The role is set after any clearing, so it is the final state even if the
                    // sensor that was cleared is this one.
                    sensor.setId(role)
                    // The list is refreshed last, so it shows the new assignment.
                    fragment.onUpdateList()
                }
            }
    }
}
