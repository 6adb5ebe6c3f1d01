/*
 * Turns sensor learning status reports into PlayFragment state changes and UI changes. Every
 * report is handled on the UI thread, because the handling touches views and fragment fields.
 * Status codes not matched here are ignored.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.widget.TextView
import android.widget.Toast
import ixvazo.sdk.DrumInfoHandler
import ixvazo.sdk.DrumLearnInfo
import com.norlevik.ixrerel.R

class PlayFragmentConfigHandler(private val fragment: PlayFragment) : DrumInfoHandler {

    override fun process(drum: DrumLearnInfo) {
        fragment.myActivity.runOnUiThread {
            when {
                drum.status == 1 -> fragment.beginConfig()
                drum.status == 2 || drum.status == 12 -> {
                    // Statuses 2 and 12 each count one more sensor as done. For example, with
                    // nbSensor 4 and connectedSensorSize dropping from 4 to 3, the label reads the
                    // stick text followed by "1/ 4".
                    fragment.connectedSensorSize--

                    fragment.view!!.findViewById<TextView>(R.id.txtInfoConfig).text = fragment.getText(R.string.stick).toString() + " " + (fragment.nbSensor - fragment.connectedSensorSize) + "/ " + fragment.nbSensor.toString()
                    // Only the report that brings the count to zero ends the session. Status 2
                    // then calls EndConfig and status 12 calls EndConfigCharleston, and init
                    // rebuilds the screen afterwards.
                    if (fragment.connectedSensorSize == 0) {

                        Toast.makeText(fragment.myActivity, R.string.instrument_config_success, Toast.LENGTH_LONG).show()

                        fragment.isInConfig = false
                        fragment.configSensorSuccess = true

                        when {
                            drum.status == 2 -> fragment.EndConfig()
                            drum.status == 12 -> fragment.EndConfigCharleston()
                        }
                        fragment.init()
                    }
                }
                // Statuses 4 and 13 show the error toast, and status 3 shows the already-present
                // toast. All three reset the session through initConfig.
                drum.status == 4 || drum.status == 13 -> {
                    Toast.makeText(fragment.myActivity, R.string.instrument_config_error, Toast.LENGTH_LONG).show()
                    fragment.initConfig()
                }
                drum.status == 3 -> {
                    Toast.makeText(fragment.myActivity, R.string.config_error_already_present, Toast.LENGTH_LONG).show()
                    fragment.initConfig()
                }
                drum.status == 10 -> fragment.beginConfigCharleston()
                drum.status == 8 -> fragment.openCharlestonConfig()
                // Status 6 resets the config and reloads the screen without showing a toast.
                drum.status == 6 -> {
                    fragment.initConfig()
                    fragment.init()
                }
            }
        }
    }
}
