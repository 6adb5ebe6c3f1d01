/*
 * Shows the name for uidPreset on the capsule label, using fixed strings for -1 to -4 and the
 * stored preset's name otherwise. Unlike resetPresetCapsuleName, it changes the saved preset only
 * when the lookup fails.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.widget.TextView
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.utils.SavedSharedPreference

internal fun PlayFragment.updateCapsuleName() {
    // Negative uids are the built-in factory presets
    val txtName = try {
        when (uidPreset) {
            -1 -> getString(R.string.preset_default_name)
            -2 -> getString(R.string.default_left_preset_name)
            -3 -> getString(R.string.american_preset_name)
            -4 -> getString(R.string.american_left_preset_name)
            else -> presetDao.getPreset(uidPreset)!!.name!!
        }
    } catch (e: Exception) {
        // A missing preset or name lands here, so the saved preset falls back to -1 and the
        // default name is shown.
        SavedSharedPreference.setSavedPreset(this.myActivity, -1)
        getString(R.string.preset_default_name)
    }
    this.myActivity.runOnUiThread {
        // Without a view the label just stays unchanged.
        view?.findViewById<TextView>(R.id.txtCapsule)?.text = txtName
    }
}
