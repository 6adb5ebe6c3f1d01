/*
 * Shows Sensor items as rows in a data-bound list and routes row taps and button taps to
 * connection, configuration or role selection. Bind loads each item into one shared SensorModel
 * before the row binding reads it. A tap on the whole row posts ConnectSensor on the EventBus.
 * Holder adds a config handler and a role handler, and both resolve the sensor from the adapter at
 * tap time.
 */
package com.norlevik.ixrerel.adapter

import android.databinding.ViewDataBinding
import android.view.View

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.databinding.ListItemSensorBinding
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.model.SensorModel
import com.norlevik.ixrerel.ui.sensors.DrumHelper
import com.norlevik.ixrerel.ui.sensors.SensorInputs
import com.norlevik.ixrerel.ui.sensors.SensorsViewModel
import com.norlevik.ixrerel.ui.sensors.config.SensorConfigActivity
import com.prilemex.presentation.lib.adapter.AdapterBinder
import com.prilemex.presentation.lib.adapter.BinderHolder
import com.prilemex.presentation.lib.adapter.BindingRecyclerAdapter
import com.prilemex.presentation.lib.adapter.ClickableHolder
import com.prilemex.presentation.lib.event.EventBus

import javax.inject.Inject

class SensorBinder @Inject constructor(
        val sensorModel: SensorModel,
        val drumHelper: DrumHelper,
        val bus: EventBus)
    : AdapterBinder(R.layout.list_item_sensor, 25) {

    /**
     * Only Sensor items are accepted, so the casts in bind and onItemClicked hold.
     */
    override fun isValid(item: Any): Boolean = item is Sensor

    override fun bind(viewDataBinding: ViewDataBinding, item: Any, position: Int, payloads: List<Any>?) {
        // One SensorModel instance is reused for every row and is refilled with this item before
        // super.bind.
        sensorModel.set(item as Sensor, false)
        super.bind(viewDataBinding, sensorModel, position, payloads)
    }

    override fun onItemClicked(binding: ViewDataBinding, position: Int, item: Any,
                               originalList: List<Any>, adapter: BindingRecyclerAdapter) {
        item as Sensor
        // The row's root view is sent with the sensor so that subscribers receive both.
        bus.post(SensorInputs.ConnectSensor(item, binding.root))
    }

    override fun createViewHolder(binding: ViewDataBinding, adapter: BindingRecyclerAdapter)
            : ClickableHolder<*> =
            Holder(this, drumHelper, binding as ListItemSensorBinding, adapter)

    class Holder(
            binder: SensorBinder,
            drumHelper: DrumHelper,
            binding: ListItemSensorBinding,
            adapter: BindingRecyclerAdapter)
        : BinderHolder<SensorBinder, ListItemSensorBinding>(binding, adapter, binder) {

        init {
            binding.configClick = View.OnClickListener { view ->
                val sensor = adapter.getItem(adapterPosition) as Sensor
                // The index comes from DrumHelper.connectedSensors and not from the adapter
                // position; a sensor missing from that list gives -1, which is passed on
                // unchanged.
                val index = DrumHelper.connectedSensors.indexOf(sensor)
                SensorConfigActivity.start(view.context, index)
            }

            binding.roleClick = View.OnClickListener {
                val sensor = adapter.getItem(adapterPosition) as Sensor
                // Showing the role popup is left to the SensorsViewModel companion, and this
                // holder does nothing further.
                SensorsViewModel.showRolePopup(sensor)
            }
        }
    }
}
