/*
 * Loads presets and kits from the app database into a KitListAdapter, attaches it to the preset
 * ListView, wires the delete action and shows the current preset's name on the capsule label. It
 * is a suspend extension on PlayFragment and sets the fragment's db and adapter fields as it goes.
 * The label text is chosen from uidPreset. Negative ids from -4 to -1 map to built-in name
 * strings, and any other id is looked up in presetDao. An exception anywhere in view setup ends
 * the function with no feedback.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.content.Context
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.KitListAdapter
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.utils.Data
import com.norlevik.ixrerel.utils.SavedSharedPreference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun PlayFragment.loadPresetList() {
    // The database instance is stored in the fragment's db field before presetDao and kitDao are
    // read.
    val appDataBase = AppDataBase.getInstance(myActivity as Context)
    this.db = appDataBase
    val listPreset = presetDao.getAll()
    val listKit = kitDao.getAll()
    this.adapter = KitListAdapter(myActivity as Context, listPreset, listKit)
    var presetName = ""
    try {
        this.requireView().findViewById<ListView>(R.id.ListPreKit).adapter = adapter
        // Deletion asks for confirmation first. The remote copy is removed first when the preset
        // has a remote uuid, then the local row. Failures are shown to the user and the list is
        // still refreshed.
        adapter.setOnDeleteClick {
            // The clicked view's tag must hold the row's KitListViewHolder, or this cast throws.
            val myAdapter = it.tag as KitListAdapter.KitListViewHolder
            val alert = AlertDialog.Builder(myActivity as Context, R.style.alertdialog)

            alert.setTitle(R.string.title_popup_helper)
                .setMessage(R.string.content_popup_config_delete)
                .setPositiveButton(R.string.instrument_config_delete) { _, _ ->
                    GlobalScope.launch {
                        try {
                            // A holder without a preset deletes nothing, yet the list is still
                            // refreshed.
                            if (myAdapter.preset != null) {
                                if (myAdapter.preset!!.remote_uuid != null) {
                                    ApiManager.deletePreset(myAdapter.preset!!.remote_uuid!!)
                                }
                                presetDao.delete(myAdapter.preset!!)
                            }
                        } catch (q: Exception) {
                            myActivity.runOnUiThread {
                                Toast.makeText(myActivity as Context, q.toString(), Toast.LENGTH_LONG).show()
                            }
                        }
                        // The adapter is pointed at Data.allPreset rather than reloaded from
                        // presetDao, and it is redrawn on the UI thread.
                        adapter.listPreset = Data.allPreset
                        myActivity.runOnUiThread {
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // This runs right away on the UI thread, not after the coroutine: if the
                    // deleted preset is the saved one, the saved choice falls back to -1, the
                    // default preset.
                    uidPreset = SavedSharedPreference.getSavedPreset(myActivity as Context)
                    if (myAdapter.preset != null) {
                        if (myAdapter.preset!!.uuid == uidPreset) {
                            SavedSharedPreference.setSavedPreset(myActivity as Context, -1)
                        }
                    }
                    init()
                    (fullScreen())
                }
                .setNegativeButton(R.string.logout_dialog_cancel) { _, _ ->
                    (fullScreen())
                }
                .setCancelable(false)
                .show()

        }
        try {
            // Example: uidPreset -3 shows the american preset name, while uidPreset 7 shows the
            // name of presetDao row 7.
            presetName = when (uidPreset) {
                -4 -> getString(R.string.american_left_preset_name)
                -3 -> getString(R.string.american_preset_name)
                -2 -> getString(R.string.default_left_preset_name)
                -1 -> getString(R.string.preset_default_name)
                else -> presetDao.getPreset(uidPreset)!!.name
            }
        } catch (e: Exception) {
            // A missing row, where getPreset returns null and the !! throws, or any other failure
            // resets the saved preset to -1 and shows the default name.
            SavedSharedPreference.setSavedPreset(myActivity as Context, -1)
            presetName = getString(R.string.preset_default_name)
        }
        // If the fragment has lost its view by the time this runs, requireView throws
        // IllegalStateException, which is ignored.
        myActivity.runOnUiThread {
            try {
                requireView().findViewById<TextView>(R.id.txtCapsule).text =
                    presetName
            } catch (e: IllegalStateException) {
            }
        }
    } catch (e: Exception) {
    }

}
