/*
 * Runs the sensor-pairing screen. It scans for BLE devices that advertise one service UUID and
 * adds each new one to the shared collection model. On a ConnectSensor event it reads the device's
 * firmware revision over a plain GATT link, then opens an RxAndroidBle connection. A connected
 * sensor gets the role SensorRole.getFirst picks from DrumHelper.connectedSensors, or a role
 * chosen through dialogs for the left foot; it is added to that list and its role id is written to
 * the device. The companion's dialog helpers read static fields set by the constructor, so they
 * work only after an instance has been built.
 */
package com.norlevik.ixrerel.ui.sensors

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.location.LocationManager
import android.os.Bundle
import android.os.ParcelUuid
import android.provider.Settings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.app.AlertDialog
import android.util.Log
import android.util.TypedValue
import android.view.ViewGroup

import ixvazo.sdk.MsgManager

import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.exceptions.BleAlreadyConnectedException
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanSettings
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.SensorBinder
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.model.SensorRole
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.ui.sensors.config.SensorConfigActivity
import com.norlevik.ixrerel.utils.SensorUtils
import com.prilemex.presentation.lib.LifeCycle
import com.prilemex.presentation.lib.event.EventBus
import com.prilemex.presentation.lib.view.CollectionState
import com.prilemex.presentation.lib.view_model.CollectionModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.nio.charset.Charset
import java.util.UUID

import javax.inject.Inject

import timber.log.Timber

/**
 * The init block copies the injected collection model and activity into the companion's static
 * fields, so the most recently built instance is the one the static helpers act on.
 */
class SensorsViewModel @Inject constructor(val resources: Resources,
                                           val collectionModel: CollectionModel,
                                           val sensorsActivity: SensorsActivity,
                                           sensorBinder: SensorBinder,
                                           private val rxBleClient: RxBleClient,
                                           private val bus: EventBus,
                                           val drumHelper: DrumHelper,
                                           private val msgManager: MsgManager) : BaseObservable(), LifeCycle {

    companion object {
        lateinit var collection: CollectionModel
        lateinit var activity: SensorsActivity

        /**
         * Asks whether the left-foot sensor drives a double pedal or a hi-hat. Both buttons remove
         * the sensor from connectedSensors, set its role, add it back and write the new id. When
         * this is called from initSensor, the sensor is not in the list yet, so remove does
         * nothing and add registers it. The dialog cannot be cancelled, so one of the two roles is
         * always set.
         */
        fun showLeftFootRolePopUp(sensor: Sensor) {
            AlertDialog.Builder(SensorsViewModel.activity)
                    .setTitle(activity.getString(R.string.left_foot_config_title))
                    .setMessage(activity.getString(R.string.left_foot_config_message))
                    .setPositiveButton(activity.getString(R.string.left_foot_config_double)) { dialog, i ->
                        DrumHelper.connectedSensors.remove(sensor)
                        sensor.sensorRole = SensorRole.DOUBLE_PEDAL
                        DrumHelper.connectedSensors.add(sensor)
                        initSensorConnection(sensor)
                        activity.fullscreen()
                    }
                    .setNegativeButton(activity.getString(R.string.left_foot_config_charleston)) { dialog, i ->
                        DrumHelper.connectedSensors.remove(sensor)
                        sensor.sensorRole = SensorRole.LEFT_FOOT_HIGH_HAT
                        DrumHelper.connectedSensors.add(sensor)
                        initSensorConnection(sensor)
                        activity.fullscreen()
                    }
                    .setCancelable(false)
                    .create()
                    .show()

        }

        fun showRolePopup(sensor: Sensor) {
            // -1 leaves no item checked. All three left-foot roles map to item 3, because the list
            // has one left-foot entry that showLeftFootRolePopUp then refines.
            var selected = -1
            when (sensor.sensorRole) {
                SensorRole.LEFT_HAND -> selected = 0
                SensorRole.RIGHT_HAND -> selected = 1
                SensorRole.RIGHT_FOOT -> selected = 2
                SensorRole.LEFT_FOOT_DOUBLE_PEDAL, SensorRole.LEFT_FOOT_HIGH_HAT, SensorRole.DOUBLE_PEDAL -> selected = 3
                else -> {}
            }
            AlertDialog.Builder(SensorsViewModel.activity)
                    .setTitle(R.string.sensor_config_message)
                    .setSingleChoiceItems(R.array.sensors_role, selected) { dialog, which ->
                        val sensorRole = when (which) {
                            0 -> SensorRole.LEFT_HAND
                            1 -> SensorRole.RIGHT_HAND
                            2 -> SensorRole.RIGHT_FOOT
                            3 -> SensorRole.LEFT_FOOT_DOUBLE_PEDAL
                            else -> SensorRole.NONE
                        }
                        // Picking the item that is already checked changes nothing, except that
                        // re-picking the left-foot item reopens the pedal or hi-hat choice.
                        // Example: a RIGHT_HAND sensor (selected 1) that picks item 0 first checks
                        // whether LEFT_HAND is free.
                        if (which != selected) {
                            // If another sensor holds the role, an info dialog is shown, and both
                            // OK and cancel reopen this picker for the same sensor.
                            if (SensorRole.isFree(DrumHelper.connectedSensors, sensorRole)) {
                                if (sensorRole == SensorRole.LEFT_FOOT_DOUBLE_PEDAL) {
                                    // The follow-up dialog sets the exact left-foot role and
                                    // writes the id, so nothing is changed here.
                                    showLeftFootRolePopUp(sensor)
                                } else {
                                    DrumHelper.connectedSensors.remove(sensor)
                                    sensor.sensorRole = sensorRole
                                    DrumHelper.connectedSensors.add(sensor)
                                    initSensorConnection(sensor)
                                }
                            } else {
                                AlertDialog
                                        .Builder(activity)
                                        .setTitle(activity.getString(R.string.title_popup_role))
                                        .setMessage(activity.getString(R.string.body_popup_role))
                                        .setPositiveButton(R.string.ok) { ndialog, _ ->
                                            activity.fullscreen()
                                            showRolePopup(sensor)
                                        }
                                        .setOnCancelListener {
                                            activity.fullscreen()
                                            showRolePopup(sensor)
                                        }
                                        .show()
                            }
                        } else if (sensorRole == SensorRole.LEFT_FOOT_DOUBLE_PEDAL) {
                            showLeftFootRolePopUp(sensor)
                        }
                        // The picker closes after any tap, even when a follow-up dialog has just
                        // been opened.
                        dialog.dismiss()
                        activity.fullscreen()
                    }
                    .setOnCancelListener {
                        activity.fullscreen()
                    }
                    .show()
        }

        /**
         * Writes the id of the sensor's current role through its RxAndroidBle connection, then
         * refreshes the sensor's row. rxConnection must already be set, or the !! throws. The
         * write is asynchronous, and the list update and navigation below do not wait for it.
         */
        fun initSensorConnection(sensor: Sensor) {
            val id = MsgManager()
                    .setId(sensor.sensorRole.sensorId)

            Timber.i("Ble Connection : setId --> %s", id.toString())
            // The write's result and any error are only logged.
            sensor.rxConnection!!.writeCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"), id).toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ data ->
                        Timber.i("manager ID : writeCharacteristic -> %s", data.toString())
                    }, { throwable ->
                        Timber.e(throwable)
                    })
            val modelState = collection.state
            // Requires the collection to hold a state whose data is an ArrayList; otherwise the
            // cast throws.
            val datas = modelState?.data as ArrayList<Any?>
            // indexOf finds an equal item, which is replaced by this instance. displayState with a
            // new CollectionState then rebinds the rows with the new role. If the sensor is not
            // listed, position is -1 and nothing is replaced.
            val position = datas.indexOf(sensor)
            if (position > -1) {
                datas[position] = sensor
            }
            collection.displayState(CollectionState(datas), true)

            // On the first app start, the config screen opens for the list position found above.
            if(MainActivity.isFirstStartApp) {

                SensorConfigActivity.start(activity, position, true)
            }
        }
    }

    /**
     * Request codes passed with the enable-Bluetooth and location-settings intents.
     */
    val REQUEST_ENABLE_BT: Int = 1
    val REQUEST_ENABLE_LOCATION: Int = 2
    private var bleEnabled = false
    private var locationEnabled = false
    private var scanSubscription: Disposable? = null
    /**
     * Lets init avoid starting a second scan while one is running; stopScan clears it.
     */
    private var scanStarted = false

    init {
        collectionModel.addAdapterBinders(sensorBinder)
        collection = collectionModel
        activity = sensorsActivity
    }

    /**
     * Starts scanning only when both Bluetooth and GPS are on. Each setting that is off launches
     * its own system screen, so one call can open both. The list is then reset to the connected
     * sensors only, which removes scanned but unconnected rows from the display.
     */
    fun init() {
        bleEnabled = showBluetoothIntent()
        locationEnabled = showLocationIntent()
        if(bleEnabled && locationEnabled && !scanStarted) {
            startScan()
        }
        collectionModel.displayState(CollectionState(DrumHelper.connectedSensors.mapTo(mutableListOf<Any>(), { it })), true)
    }

    /**
     * When Bluetooth is off, launches the enable request and returns false, so the caller skips
     * scanning on this pass.
     */
    private fun showBluetoothIntent() : Boolean {
        if(!isBluetoothEnabled()) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            sensorsActivity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
            return false
        }
        return true
    }

    /**
     * Same pattern for the GPS provider, using the location-settings screen.
     */
    private fun showLocationIntent() : Boolean {
        if(!isLocationEnabled()) {
            val enableLocationIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            sensorsActivity.startActivityForResult(enableLocationIntent, REQUEST_ENABLE_LOCATION)
            return false
        }
        return true
    }

    @Bindable
    private fun isBluetoothEnabled() : Boolean {
        val bmanager = BluetoothAdapter.getDefaultAdapter()
        return bmanager.isEnabled
    }

    @Bindable
    private fun isLocationEnabled() : Boolean {
        val locationManager = sensorsActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // An error from the location service is logged and counted as disabled.
        try {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e : Exception) {
            Timber.e(e)
        }
        return false
    }

    /**
     * A disconnect event closes the screen. A connect event runs the firmware check and then the
     * connection.
     */
    private fun initEvents() {
        bus.subscribe(SensorInputs.DisconnectSensor::class){
            sensorsActivity.finish()

        }
        bus.subscribe(SensorInputs.ConnectSensor::class) { event ->
            val sensor = event.sensor

            // Events for sensors without a scanned device are ignored.
            if(sensor.rxDevice == null) return@subscribe

            // A sensor that already has an Rx connection but is not registered is set up at once;
            // the firmware check below still runs afterwards.
            if (sensor.rxConnection != null && !DrumHelper.connectedSensors.contains(sensor)) {
                initSensor(sensor)
            }
            val device = sensor.rxDevice!!
            // A separate plain GATT link, not the RxAndroidBle one, is used only to read the
            // firmware string: connect, discover services, read, disconnect. autoConnect false
            // asks for a direct connection.
            device.bluetoothDevice.connectGatt(sensorsActivity, false, object : BluetoothGattCallback() {
                override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                    when (newState) {
                        BluetoothProfile.STATE_CONNECTED -> {
                            Log.d("BLED-GATT", "STATE_CONNECTED")
                            // Services must be discovered before the firmware characteristic can
                            // be looked up.
                            gatt.discoverServices()
                        }
                        BluetoothProfile.STATE_DISCONNECTED -> {
                            Log.d("BLED-GATT", "STATE_DISCONNECTED")
                            // Closing frees the GATT client once the link drops, including after
                            // the disconnect calls below.
                            gatt.close()
                        }
                        else -> Log.d("BLED-GATT", "STATE_OTHER")
                    }
                }

                override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                    val bgs = gatt.getService(SensorUtils.deviceInfo.DEVICE_INFO_SERVICE)
                    val firmware = bgs.getCharacteristic(SensorUtils.deviceInfo.FIRMWARE_REVISION_STRING)
                    // The read is asynchronous, and its value arrives in onCharacteristicRead.
                    gatt.readCharacteristic(firmware)
                }

                override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                    // GATT callbacks run off the main thread, which is why the dialog below is
                    // posted to the UI thread.
                    val value = String(characteristic.value, Charset.forName("UTF-8"))
                    Log.e("test", value)
                    // Sensors on firmware 1.00 are sent to the updater app instead of being connected
                    if (value == "1.00") {
                        sensorsActivity.runOnUiThread {
                            Log.d("UI thread", "I am the UI thread")
                            AlertDialog.Builder(sensorsActivity).setTitle(R.string.title_popup_helper)
                                    .setMessage(R.string.popup_message_sensor_update)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.ok) { _, _ ->
                                        val LaunchIntent = sensorsActivity.getPackageManager().getLaunchIntentForPackage("com.norlevik.senstrokeupdater")
                                        // If that package is not installed, no launch intent is
                                        // returned, and OK just closes the dialog.
                                        if (LaunchIntent != null) {
                                            LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            sensorsActivity.startActivity(LaunchIntent)
                                        }
                                    }
                                    .show()
                        }
                        gatt.disconnect()
                    } else {
                        // The probing link is dropped before connectSensor opens the RxAndroidBle
                        // connection to the same device.
                        gatt.disconnect()
                        connectSensor(sensor)
                    }
                }
            })
        }
    }

    /**
     * Opens the RxAndroidBle connection. If the sensor is not registered yet, the emitted
     * connection is stored on it and initSensor assigns its role. RxAndroidBle keeps the link open
     * only while the subscription is alive.
     */
    internal fun connectSensor(sensor: Sensor) {
        // At most five sensors can be connected
        if(DrumHelper.connectedSensors.size != 5){
            val device = sensor.rxDevice!!
            device.establishConnection(false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ connection ->
                        if (!DrumHelper.connectedSensors.contains(sensor)) {
                            sensor.rxConnection = connection
                            initSensor(sensor)
                        }
                    }, {throwable ->
                        Timber.e(throwable)
                        // A dropped link removes the sensor through DrumHelper by device address,
                        // closes this screen through the DisconnectSensor event, and resets the
                        // configured and calibrated flags.
                        if(throwable is BleDisconnectedException) {
                            drumHelper.disconnectSensor(throwable.bluetoothDeviceAddress)
                            bus.post(SensorInputs.DisconnectSensor())
                            MainActivity.isConfigured = false
                            MainActivity.isCalibrated = false
                        }
                        // A repeated connect to a device that is already connected only refreshes
                        // the list bindings.
                        if(throwable is BleAlreadyConnectedException) {
                            Timber.i("Capteur déjà connecté")
                            collectionModel.notifyChange()
                        }
                    })

        }
    }


    /**
     * Assigns the role SensorRole.getFirst picks for the current list. While the tutorial runs, it
     * first moves the tutorial hints. For the left-foot role the sensor is not added here;
     * showLeftFootRolePopUp adds it once the user chooses.
     */
    internal fun initSensor(sensor: Sensor) {
        val sensorRole = SensorRole.getFirst(DrumHelper.connectedSensors)

        // Before calibration, the hint bubble is anchored to the end of the scan area with an 80
        // dp end margin, and the arrow gets a -180 dp end margin.
        if(MainActivity.isTuto && !MainActivity.isCalibrated){
            SensorsActivity.txtInfoTuto?.text = activity.getString(R.string.tuto_calibrate_begin)
            val params =  SensorsActivity.llSensorTuto?.layoutParams as ConstraintLayout.LayoutParams
            params.endToEnd = R.id.LlScanDevice
            // -1 is ConstraintLayout's unset value, so only the endToEnd anchor remains.
            params.endToStart = -1
            params.setMarginEnd(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, sensorsActivity.resources.displayMetrics).toInt())
            SensorsActivity.llSensorTuto?.layoutParams=params

            (SensorsActivity.imgArrayTuto?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 0
                setMarginEnd(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -180f, sensorsActivity.resources.displayMetrics).toInt())
            }.also {
                SensorsActivity.imgArrayTuto?.layoutParams=it
            }

        }
        else if(MainActivity.isTuto && MainActivity.isCalibrated){
            SensorsActivity.txtInfoTuto?.text = sensorsActivity.getString(R.string.tuto_to_config)
            // Undoes the mirroring applied to the arrow during scanning.
            SensorsActivity.imgArrayTuto?.scaleX = 1f
            (SensorsActivity.llSensorTuto?.layoutParams as ConstraintLayout.LayoutParams).apply {
                // 0 is ConstraintLayout's parent id, so the bubble now ends at the parent's edge.
                endToEnd = 0
                setMarginEnd(0)
            }.also {
                SensorsActivity.llSensorTuto?.layoutParams = it
            }
            (SensorsActivity.imgArrayTuto?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMarginEnd(-1)
                // These margins are raw pixels, unlike the dp values converted above.
                topMargin = -120
                setMarginStart(-120)
            }.also {
                SensorsActivity.imgArrayTuto?.layoutParams = it
            }

        }

        if (sensorRole == SensorRole.LEFT_FOOT_DOUBLE_PEDAL) {
            showLeftFootRolePopUp(sensor)
        } else {
            sensor.sensorRole = sensorRole
            DrumHelper.connectedSensors.add(sensor)
            initSensorConnection(sensor)
        }
    }

    /**
     * Scans in low-latency mode and reports every advertisement from devices with the filtered
     * service UUID. Repeats are dropped by checking a new Sensor against the listed items, so one
     * row per device depends on Sensor equality.
     */
    private fun startScan() {
        scanStarted = true
        scanSubscription = rxBleClient.scanBleDevices(
                ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .build(),
                ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid.fromString("03b80e5a-ede8-4b33-a751-6ce34ec4c700"))
                        .build()
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    val modelState = collectionModel.state
                    // The cast needs a state whose data is an ArrayList, as set by init.
                    val datas = modelState?.data as ArrayList<Any?>
                    val sensor = Sensor(data.bleDevice)
                    if (!datas.contains(sensor)) {
                        datas.add(sensor)
                        collectionModel.displayState(CollectionState(datas), true)
                        // While the tutorial runs and no sensor is connected, each new device
                        // switches the hint to the connect prompt and mirrors the arrow.
                        if(MainActivity.isTuto && DrumHelper.connectedSensors.size==0) {
                            SensorsActivity.txtInfoTuto?.text = activity.getString(R.string.tuto_connect_sensor)
                            SensorsActivity.imgArrayTuto?.scaleX = -1f
                        }
                    }
                }, { throwable ->
                    Timber.e(throwable)
                })
    }

    /**
     * Disposing the subscription stops the scan; clearing the flag lets the next init start a new
     * one.
     */
    private fun stopScan() {
        scanSubscription?.dispose()
        scanStarted = false
    }

    /**
     * Lifecycle calls are passed on to the event bus.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        bus.onCreate(savedInstanceState)
    }


    override fun onStart() {
        bus.onStart()
        // Handlers are registered on each start, after the bus has started.
        initEvents()
    }

    override fun onStop() {
        // Scanning stops with the screen; a later init call starts it again.
        stopScan()
        bus.onStop()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        bus.onSaveInstanceState(bundle)
    }

    override fun onDestroy() {
        bus.onDestroy()
    }


}
