/*
 * Gathers a drum kit from each connected sensor, merges them into one shared kit and, once every
 * connected sensor has reported, saves the result as a preset. process runs once per sensor
 * report. fragment.nbSensor counts the reports and savedDrumkit holds the merged kit, so nbSensor
 * must be 0 when a save starts. After the last report, a coroutine hex-encodes the kit and inserts
 * a Preset row. It then sends the preset to the API, refreshes the preset list and capsule label
 * on the UI thread, marks the left-stick instruments active and sends an analytic.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.widget.TextView

import ixvazo.sdk.DrumKit
import ixvazo.sdk.DrumKitHandler

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.DrumHelper
import com.norlevik.ixrerel.model.Instrument
import com.norlevik.ixrerel.model.InstrumentStatus
import com.norlevik.ixrerel.model.SensorRole
import com.norlevik.ixrerel.room.entity.Preset
import com.norlevik.ixrerel.service.MusicService
import com.norlevik.ixrerel.serviceApi.dataClass.body.PresetAnalytic
import com.norlevik.ixrerel.serviceApi.dataClass.body.PresetBody
import com.norlevik.ixrerel.utils.SavedSharedPreference

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * savedDrumkit is a Ref, so the caller sees the merged kit after the reports have been processed.
 */
class SaveKitFromSensorsHandler(private val fragment: PlayFragment, private val savedDrumkit: Ref.ObjectRef<DrumKit>, private val name: String) :
    DrumKitHandler {

    override fun process(kit: DrumKit, id : Int) {
        // Since && binds tighter than ||, this fires only when the stick that matches the
        // reporting sensor's role is empty. That report is then neither merged nor counted.
        if(kit.leftStick().empty() && id == SensorRole.LEFT_HAND.sensorId ||
            kit.rightStick().empty() && id == SensorRole.RIGHT_HAND.sensorId ){
            fragment.myActivity.runOnUiThread(SaveKitFromSensorsNotFoundRunnable(fragment))
        }else {

            // The first report replaces the shared kit and later reports merge into it. If element
            // is null, the ?. skips the merge.
            if (fragment.nbSensor == 0) {
                savedDrumkit.element = kit
            } else {
                savedDrumkit.element?.merge(kit)
            }
            fragment.nbSensor++

            if (fragment.nbSensor == SensorManager.getConnectedSensors().size) {

                var savedPresetString: Ref.ObjectRef<String> = Ref.ObjectRef()
                savedPresetString.element = ""
                // Each byte becomes two uppercase hex digits, so byte -1 gives "FF" and the string
                // is twice as long as the serialized data.
                savedDrumkit.element!!.serialize().forEach { byte: Byte ->
                    savedPresetString.element += String.format("%02X", byte)
                }
                GlobalScope.launch {

                    val preset = Preset(
                        name,
                        savedPresetString.element!!,
                        MusicService.kit,
                    SavedSharedPreference.getUserId(fragment.myActivity)
                    )
                    val insert = fragment.presetDao.insert(
                        preset
                    )

                    // insert returns the new row id, which is used to read the stored row back and
                    // obtain its uuid.
                    val presetByRowId = fragment.presetDao.getPresetByRowId(insert)!!
                    // Get uid of current preset
                    fragment.uidPreset = presetByRowId.uuid

                    val presetBody = PresetBody(
                        preset.name,
                        preset.data,
                        preset.kit_uuid
                    )

                    ApiManager.setPreset(presetBody, presetByRowId)

                    val allPresets = fragment.presetDao.getAll()
                    fragment.myActivity.runOnUiThread(Runnable {
                        fragment.adapter.listPreset = allPresets
                        fragment.adapter.notifyDataSetChanged()
                    })
                    SavedSharedPreference.setSavedPreset(
                        fragment.myActivity,
                        fragment.uidPreset
                    )

                    // uids -1 to -4 map to built-in preset names, and other uids are looked up in
                    // the DAO. Any exception resets the saved preset to -1 and falls back to the
                    // default name.
                    val presetName = try {
                        when (fragment.uidPreset) {
                            -1 -> fragment.getString(R.string.preset_default_name)
                            -2 -> fragment.getString(R.string.default_left_preset_name)
                            -3 -> fragment.getString(R.string.american_preset_name)
                            -4 -> fragment.getString(R.string.american_left_preset_name)
                            else -> fragment.presetDao.getPreset(fragment.uidPreset)!!.name
                        }
                    } catch (e: Exception) {
                        SavedSharedPreference.setSavedPreset(
                            fragment.myActivity,
                            -1
                        )
                        fragment.getString(R.string.preset_default_name)
                    }

                    fragment.myActivity.runOnUiThread(Runnable {
                        // requireView throws when the fragment has no view; the exception is
                        // swallowed, so the label is simply not updated.
                        try {
                            val txtCapsule = fragment.requireView().findViewById<TextView>(
                                R.id.txtCapsule
                            )
                            txtCapsule.text = presetName
                        }
                        catch (_: Exception){

                        }
                    })

                    // len counts left-stick entries only. Every instrument whose note matches an
                    // entry is set ACTIVE.
                    var len = 0
                    for (i in 0 until savedDrumkit.element!!.leftStick().size()) {
                        len++
                        val inst: List<Instrument> =
                            DrumHelper.getInstrumentsByNote(savedDrumkit.element!!.leftStick().get(i).getId())
                        for (elem in inst) {
                            elem.status = InstrumentStatus.ACTIVE
                        }
                    }

                    ApiManager.setPresetAnalytic(PresetAnalytic(len))

                    // This second refresh lets the list reflect the instrument status changes made
                    // above.
                    fragment.myActivity.runOnUiThread(Runnable {
                        fragment.adapter.notifyDataSetChanged()
                    })
                }
            }
        }
    }
}
