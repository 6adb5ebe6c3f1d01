/*
 * Shows Instrument items as detail rows in a data-bound list, with confirmation dialogs for
 * reconfiguring or deleting an instrument. Each bind loads the row's item into one shared
 * InstrumentModel and binds that model instead of the raw item. Holder sets two click handlers on
 * the row binding, and each opens an AlertDialog owned by the SettingsActivity. Confirming
 * reconfiguration closes the settings detail fragment and starts InstrumentConfigActivity.
 * Confirming deletion posts a RemoveSensor event on the EventBus.
 */
package com.norlevik.ixrerel.adapter

import android.databinding.ViewDataBinding
import androidx.appcompat.app.AlertDialog
import android.view.View

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.databinding.ListItemInstrumentDetailBinding
import com.norlevik.ixrerel.model.Instrument
import com.norlevik.ixrerel.model.InstrumentModel
import com.norlevik.ixrerel.ui.settings.SettingsActivity
import com.norlevik.ixrerel.ui.settings.SettingsDetailFragment
import com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigActivity
import com.norlevik.ixrerel.ui.sensors.SensorInputs
import com.prilemex.presentation.lib.adapter.AdapterBinder
import com.prilemex.presentation.lib.adapter.BinderHolder
import com.prilemex.presentation.lib.adapter.BindingRecyclerAdapter
import com.prilemex.presentation.lib.adapter.ClickableHolder
import com.prilemex.presentation.lib.event.EventBus

import javax.inject.Inject

class InstrumentDetailBinder @Inject constructor(
        val instrumentModel: InstrumentModel,
        val bus: EventBus,
        val settingsActivity: SettingsActivity)
    : AdapterBinder(R.layout.list_item_instrument_detail, 19) {

    /**
     * Only Instrument items are accepted, which is what makes the unchecked cast in bind hold.
     */
    override fun isValid(item: Any): Boolean = item is Instrument

    override fun bind(viewDataBinding: ViewDataBinding, item: Any, position: Int, payloads: List<Any>?) {
        // The same injected InstrumentModel serves every row, so it is overwritten with this item
        // just before super.bind reads it; the row's views take this item's values at that moment.
        instrumentModel.set(item as Instrument, false)
        super.bind(viewDataBinding, instrumentModel, position, payloads)
    }

    /**
     * The cast relies on the binding having been inflated from the layout passed to the
     * constructor.
     */
    override fun createViewHolder(binding: ViewDataBinding, adapter: BindingRecyclerAdapter)
            : ClickableHolder<*> =
            Holder(this, binding as ListItemInstrumentDetailBinding, bus, settingsActivity, adapter)

    class Holder(
            binder: InstrumentDetailBinder,
            binding: ListItemInstrumentDetailBinding,
            bus: EventBus,
            settingsActivity: SettingsActivity,
            adapter: BindingRecyclerAdapter)
        : BinderHolder<InstrumentDetailBinder, ListItemInstrumentDetailBinding>(binding, adapter, binder) {

        init {
            binding.configClick = View.OnClickListener {
                // The dialog is built on the injected SettingsActivity rather than the clicked
                // view's context.
                AlertDialog.Builder(settingsActivity)
                        .setTitle(settingsActivity.getString(R.string.title_popup_config_again))
                        .setMessage(settingsActivity.getString(R.string.content_popup_config_again))
                        .setNegativeButton(R.string.logout_dialog_cancel) { di, _ ->
                            di.dismiss()
                            // The negative, positive and cancel paths all call fullscreen, so the
                            // activity is returned to fullscreen however the dialog is closed.
                            settingsActivity.fullscreen()
                        }
                        .setPositiveButton(R.string.instrument_config_sensors_again) { di, _ ->
                            di.dismiss()
                            settingsActivity.fullscreen()
                            // The detail fragment is dismissed before the config activity is
                            // started.
                            SettingsDetailFragment.dismiss()
                            // The item is looked up by adapterPosition when the button is tapped,
                            // not captured at bind time, so the holder acts on whatever item its
                            // row holds now.
                            val instrument = adapter.getItem(adapterPosition) as Instrument
                            // The instrument id is narrowed with toInt, and true is passed as the
                            // third argument.
                            InstrumentConfigActivity.start(settingsActivity, instrument.id.toInt(), true)
                        }
                        .setOnCancelListener { settingsActivity.fullscreen() }
                        .show()
            }

            binding.removeClick = View.OnClickListener {
                AlertDialog.Builder(settingsActivity)
                        .setTitle(settingsActivity.getString(R.string.title_popup_config_delete))
                        .setMessage(settingsActivity.getString(R.string.content_popup_config_delete))
                        .setNegativeButton(R.string.logout_dialog_cancel) { di, _ ->
                            di.dismiss()
                            settingsActivity.fullscreen()
                        }
                        .setPositiveButton(R.string.instrument_config_delete) { di, _ ->
                            di.dismiss()
                            settingsActivity.fullscreen()
                            val instrument = adapter.getItem(adapterPosition) as Instrument
                            // The row's root view travels with the instrument in the event, so
                            // subscribers receive both.
                            bus.post(SensorInputs.RemoveSensor(instrument, binding.root))
                        }
                        .setOnCancelListener { settingsActivity.fullscreen() }
                        .show()
            }
        }
    }
}
