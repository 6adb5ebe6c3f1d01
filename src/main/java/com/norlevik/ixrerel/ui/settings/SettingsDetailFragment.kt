/*
 * Shows the instrument detail list as an untitled dialog over the settings screen. The companion
 * keeps a static reference to the instance last shown or recreated, so dismiss can close it
 * without a handle. The list comes from the host activity's detail view model, whose collection
 * model is bound first and then filled.
 */
package com.norlevik.ixrerel.ui.settings

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import android.view.Window
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.databinding.FragmentSettingsDetailBinding
import com.norlevik.ixrerel.injection.Injectable
import com.prilemex.presentation.lib.BaseMvvmDialogFragment
import com.prilemex.presentation.lib.LifeCycle

class SettingsDetailFragment : BaseMvvmDialogFragment<FragmentSettingsDetailBinding>(), Injectable{

    override val boundLifeCycles: Array<LifeCycle>
        get() = arrayOf()

    companion object {

        // Set by show and again by onCreateDialog, and cleared by dismiss, so a second dismiss
        // does nothing.
        var fragment: SettingsDetailFragment? = null

        fun show(fragmentManager: FragmentManager) {
            fragment = newInstance()
            fragment?.show(fragmentManager, fragment?.javaClass?.name)
        }

        fun dismiss() {
            fragment?.let { it.dismiss() }
            fragment = null
        }

        fun newInstance(): SettingsDetailFragment {
            val args = Bundle()
            val fragment = SettingsDetailFragment()
            fragment.arguments = args
            fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog)
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Re-registers this instance, which covers a dialog recreated by the system rather than
        // created through show.
        fragment = this
        val dialog= Dialog(context, R.style.dialog)
        // The title feature must be requested before the dialog gets any content.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override val layoutId = R.layout.fragment_settings_detail

    override fun onViewCreated(binding: FragmentSettingsDetailBinding) {
        // Throws ClassCastException if the host is any other activity.
        val settingsActivity = activity as SettingsActivity// detail fragment embedded in settings activity
        binding.collectionModel = settingsActivity.settingsDetailViewModel.collectionModel
        // Runs after binding, so the bound model receives the instrument list.
        settingsActivity.settingsDetailViewModel.initInstruments()
    }
}
