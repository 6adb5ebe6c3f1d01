/*
 * Loads each connected sensor's four sensitivity values, rounds them to one decimal and collects
 * them in sensiArray, comparing every answer with the first one stored. Where a value differs from
 * the first sensor, that setting's slider and field are hidden on the UI thread and its alert text
 * is shown. A shared counter tracks answered callbacks, and the last one triggers initSensiBar. If
 * the loop throws, the sensitivity list is hidden and the capsule header goes back to the
 * configuration title and default look.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.manager.SensorManager
import java.util.Arrays
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong

internal fun SensorsFragment.getSensiFromSensorTask() {
    // Cleared first so index 0 holds the first sensor to answer in this run, the reference for
    // every later answer.
    sensiArray.clear()
    // Read once before the loop; when it is zero no callback runs and initSensiBar is not called
    // from here.
    val size = SensorManager.getConnectedSensors().size
    // One counter shared by every callback lambda, so all of them increment the same value.
    val sens = Ref.IntRef()
    sens.element = 0


    try{
        for (sensor in SensorManager.getConnectedSensors()) {
            sensor.getSensi { sensitivity, id ->
                // Round to one decimal
                sensitivity[0] = (sensitivity[0] * 10).roundToLong() / 10.toFloat()
                sensitivity[1] = (sensitivity[1] * 10).roundToLong() / 10.toFloat()
                sensitivity[2] = (sensitivity[2] * 10).roundToLong() / 10.toFloat()
                sensitivity[3] = (sensitivity[3] * 10).roundToLong() / 10.toFloat()

                // Stores the same array object, so each entry holds that sensor's rounded values.
                sensiArray.add(sensitivity)

                // Fall back to the default sensitivity when the first entry is missing
                if (sensiArray[0] == null) {
                    sensiArray[0]!![0] = 0.5f
                    sensiArray[0]!![1] = 0.5f
                    sensiArray[0]!![2] = 0.5f
                    sensiArray[0]!![3] = 0.5f

                    sensitivity[0] = 0.5f
                    sensitivity[1] = 0.5f
                    sensitivity[2] = 0.5f
                    sensitivity[3] = 0.5f
                }

                // Hide the settings that differ from the first sensor and show an alert instead
                myActivity!!.runOnUiThread {
                    // Arrays.equals compares all four entries; the first sensor matches itself, so
                    // it hides nothing.
                    if (!Arrays.equals(sensitivity, sensiArray[0])) {
                        // Index 0 drives the Sticks views, 1 Foots, 2 HiHat and 3 GC; a mismatch
                        // only hides its row, and nothing here shows it again.
                        if (sensitivity[0] != sensiArray[0]!![0]) {
                            requireView().findViewById<SeekBar>(R.id.sbSensiSticks).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.edtSensiSticks).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.txtAlertSensiSticks).visibility = View.VISIBLE
                        }
                        if (sensitivity[1] != sensiArray[0]!![1]) {
                            requireView().findViewById<SeekBar>(R.id.sbSensiFoots).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.edtSensiFoots).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.txtAlertSensiFoots).visibility = View.VISIBLE
                        }
                        if (sensitivity[2] != sensiArray[0]!![2]) {
                            requireView().findViewById<SeekBar>(R.id.sbSensiHiHat).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.edtSensiHiHat).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.txtAlertSensiHiHat).visibility = View.VISIBLE
                        }
                        if (sensitivity[3] != sensiArray[0]!![3]) {
                            requireView().findViewById<SeekBar>(R.id.sbSensiGC).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.edtSensiGC).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.txtAlertSensiGC).visibility = View.VISIBLE
                        }
                    }
                }


                sens.element = sens.element + 1;
                // Compares against the sensor count read at the start.
                if (size == sens.element) {
                    // All sensors have answered
                    initSensiBar();
                }
            }

        }
    }catch (e:Exception){
        // Hides the sensitivity list and resets the capsule icon, tint, title, text colour and
        // background.
        requireView().findViewById<ConstraintLayout>(R.id.CLListSensi).visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.imgCapsule).setImageResource(R.drawable.ic_settings_home)
        requireView().findViewById<ImageView>(R.id.imgCapsule).clearColorFilter()
        requireView().findViewById<TextView>(R.id.txtCapsule).text = getString(R.string.sensor_configuration_title)
        requireView().findViewById<TextView>(R.id.txtCapsule).setTextColor(myActivity!!.getColor(R.color.white))
        requireView().findViewById<LinearLayout>(R.id.LlCapsule).background = myActivity!!.getDrawable(R.drawable.btn_rounded_ixrerel)
    }
}
