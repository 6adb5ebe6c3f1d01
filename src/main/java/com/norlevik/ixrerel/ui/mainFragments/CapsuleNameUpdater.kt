package com.norlevik.ixrerel.ui.mainFragments

import android.widget.TextView

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.utils.SavedSharedPreference

/**
 * Ids -1 to -4 map to built-in preset names, and any other id is read from presetDao. A failed
 * lookup resets the saved preset to -1 and shows the default name.
 */
suspend fun updateCapsuleName(capsuleClick: PlayFragmentOnViewCreatedClickCapsule1) {
    // Built-in presets use negative ids
    val capsuleName = try {
        when (capsuleClick.fragment.uidPreset) {
            -4 -> capsuleClick.fragment.getString(R.string.american_left_preset_name)
            -3 -> capsuleClick.fragment.getString(R.string.american_preset_name)
            -2 -> capsuleClick.fragment.getString(R.string.default_left_preset_name)
            -1 -> capsuleClick.fragment.getString(R.string.preset_default_name)
            else -> capsuleClick.fragment.presetDao.getPreset(capsuleClick.fragment.uidPreset)!!.name
        }
    } catch (e: Exception) {
        SavedSharedPreference.setSavedPreset(capsuleClick.fragment.myActivity, -1)
        capsuleClick.fragment.getString(R.string.preset_default_name)
    }
    // Only the label update runs on the UI thread. A fragment without a view leaves the old text
    // in place.
    capsuleClick.fragment.myActivity.runOnUiThread {
        capsuleClick.fragment.view?.findViewById<TextView>(R.id.txtCapsule)
            ?.text = capsuleName
    }
}
