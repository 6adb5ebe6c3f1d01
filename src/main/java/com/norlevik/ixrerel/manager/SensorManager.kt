/*
 * Finds, connects and sets up Bluetooth LE drum sensors, and passes their data to registered
 * listeners. startScan filters advertisements by the MIDI and DFU service UUIDs: ordinary sensors
 * go into discoveredSensors and allSensors, while sensors in update mode get a dialog that
 * connects them and opens IxrerelDetailsActivity. connectSensor then drives a fixed GATT chain:
 * service discovery, a firmware version check, model number and battery reads, and three
 * notification subscriptions whose completions end in initSensor. initSensor loads a drum kit
 * preset off the main thread, then posts back to add the sensor to connectedSensors. All lists,
 * flags and listeners live in this singleton, and changes are announced through
 * SensorManagerListener callbacks.
 */
package com.norlevik.ixrerel.manager

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.ParcelUuid
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import ixvazo.sdk.DrumKit
import ixvazo.sdk.IdReplyHandler
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.model.SensorRole
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.ui.sensors.updater.IxrerelDetailsActivity
import com.norlevik.ixrerel.utils.Constants
import com.norlevik.ixrerel.utils.Data
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.norlevik.ixrerel.utils.SensorUtils
import com.norlevik.ixrerel.utils.Utils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * As a Kotlin object, every list and flag below is process-wide state shared by all screens that
 * attach listeners.
 */
@SuppressLint("StaticFieldLeak")
object SensorManager {

    /**
     * The combined list shown to listeners: startScan reseeds it with connectedSensors and
     * addDiscoveredSensor appends scan hits, so it holds connected sensors plus newly discovered
     * ones.
     */
    val allSensors = arrayListOf<Sensor>()

    /**
     * These cache the last Bluetooth and location checks; startScan and stopScan refresh them
     * before acting.
     */
    var bleEnabled = false
    var locationEnabled = false
    /**
     * Request codes passed to startActivityForResult with the enable-Bluetooth intent and the
     * location-settings intent, so the activity result of each prompt can be told apart.
     */
    val REQUEST_ENABLE_BT = 1
    val REQUEST_ENABLE_LOCATION = 2
    /**
     * Stops startScan from starting a second scan with a new callback while one is running; it is
     * set only after the scanner is called, and stopScan clears it in both of its branches.
     */
    var scanStarted = false
    /**
     * Kept so that stopScan can stop the same scanner startScan started, using the stored
     * scanCallback.
     */
    @SuppressLint("StaticFieldLeak")
    var bluetoothLeScanner : BluetoothLeScanner?= null
    /**
     * Sensors found in the current scan; the contains checks against this list stop repeated
     * advertisements from adding a sensor twice.
     */
    var discoveredSensors = arrayListOf<Sensor>()
    var macDiscoveredSensors = arrayListOf<String>()
    /**
     * Sensors that have finished initSensor; connectSensor does nothing when this list holds
     * exactly five.
     */
    var connectedSensors = arrayListOf<Sensor>()
    /**
     * Kotlin already generates a JVM getter named getConnectedSensors for the property above, so
     * this explicit function needs a different JVM name to avoid a signature clash.
     */
    @JvmName("connectedSensorList") fun getConnectedSensors() = connectedSensors
    /**
     * Every callback defaults to a no-op, so a listener overrides only the events it needs.
     * Several are called straight from GATT callbacks, so they may arrive off the main thread.
     */
    interface SensorManagerListener{
        fun onListChanged(){}
        fun onConnectedSensorsChanged(sensor: Sensor){}
        fun onWritedCharacteristic(data:ByteArray, sensor: Sensor){}
        fun onCharacRead(data:ByteArray, sensor: Sensor){}
        fun onShowRoleList(sensor: Sensor){}
        fun onDataReceived(data:ByteArray, sensor: Sensor){}
        fun onSensorConnected(){}
        fun onReloadPlayView(){}
        fun onDisconnected(){}
        fun onLowLevelBattery(){}
    }
    /**
     * Every notification loop walks this list; listeners stay referenced by this singleton until
     * onDetach removes them.
     */
    var listListener = arrayListOf<SensorManagerListener>()
    /**
     * Stored so that stopScan passes the same instance to the scanner; startScan makes a new one
     * each time it actually starts scanning.
     */
    var scanCallback : ScanCallback?= null

    /**
     * Listeners are told about the change before the lists are reset. allSensors is then rebuilt
     * from connectedSensors, so connected sensors stay visible while scanning. Both enable checks
     * run on every call, and each may launch its own system prompt. Scanning starts only when both
     * report enabled and no scan is running, so a call made while Bluetooth is off only opens the
     * prompt and returns.
     */
    fun startScan(mActivity: MainActivity) {
        for (listener in listListener)
            listener.onListChanged()
        discoveredSensors.clear()
        allSensors.clear()
        allSensors.addAll(connectedSensors)
        bleEnabled = showBluetoothIntent(mActivity)
        locationEnabled = showLocationIntent(mActivity)
        if (bleEnabled && locationEnabled && !scanStarted) {
            val bta = BluetoothAdapter.getDefaultAdapter()
            if (bta == null) {
                Toast.makeText(mActivity, "this device doesn't support bluetooth", Toast.LENGTH_LONG).show()
            } else {
                scanCallback = object : ScanCallback() {
                    // With CALLBACK_TYPE_ALL_MATCHES this runs for each matching advertisement, so
                    // the contains checks, which rely on Sensor equality, are what keep a sensor
                    // from being added again and again.
                    override fun onScanResult(callbackType: Int, result: ScanResult?) {
                        super.onScanResult(callbackType, result)
                        val sensor : Sensor?
                        // A sensor advertising the DFU service is waiting for a firmware update
                        if (result?.scanRecord?.serviceUuids?.contains(ParcelUuid.fromString(SensorUtils.dfu.dfuServiceUUID.toString()))!!) {
                            sensor = Sensor(result!!.device)
                            if (!discoveredSensors.contains(sensor)) {
                                addDiscoveredSensor(sensor)
                                val bundle = Bundle()
                                bundle.putString("sensor", sensor.device?.address)
                                MainActivity.firebaseAnalytics?.logEvent("dfu_detected", bundle)
                                // Confirming the dialog opens a GATT connection with its own
                                // callback, separate from connectSensor's chain, so a sensor in
                                // update mode gets no role, drum kit or notification setup.
                                AlertDialog.Builder(mActivity, R.style.alertdialog)
                                        .setTitle(R.string.logout_dialog_cancel)
                                        .setMessage(R.string.popup_update_mode_detected)
                                        .setPositiveButton(R.string.ok) { _, _ ->
                                            sensor.device?.connectGatt(mActivity, false, object : BluetoothGattCallback() {
                                                override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
                                                    if (characteristic?.value != null) {
                                                        var sb = ""
                                                        for (b in characteristic.value) {
                                                            val st = String.format("%02X", b)
                                                            sb += st
                                                        }
                                                    }
                                                }
                                                // On connect, the GATT handle is stored on the
                                                // sensor and services are discovered. A disconnect
                                                // while updating is ignored so the update screen
                                                // keeps the link; otherwise the handle is closed and
                                                // the sensor removed.
                                                override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                                                    when (newState) {
                                                        BluetoothProfile.STATE_CONNECTED -> {
                                                            sensor.connection = gatt
                                                            gatt.discoverServices()
                                                        }
                                                        BluetoothProfile.STATE_DISCONNECTED -> {
                                                            if (!sensor.updating) {
                                                                gatt.close()
                                                                removeConnectedSensor(sensor)
                                                                for (listener in listListener)
                                                                    listener.onDisconnected()
                                                            }
                                                        }
                                                    }
                                                }
                                                // Once services are known, the discovered list is
                                                // emptied and allSensors is cut back to connected
                                                // sensors. updating is set so that later disconnects
                                                // are left to the update flow. The sensor is handed
                                                // over through IxrerelDetailsActivity's static
                                                // fields, which is why they are assigned before
                                                // start.
                                                override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                                                    discoveredSensors.clear()
                                                    allSensors.retainAll(connectedSensors)
                                                    sensor.updating = true
                                                    IxrerelDetailsActivity.isDFU = true
                                                    IxrerelDetailsActivity.sensor = sensor
                                                    IxrerelDetailsActivity.start(mActivity)
                                                }
                                            })
                                        }
                                        .show()
                            }
                        } else {
                            // Sensors that advertise only the MIDI service are just listed;
                            // connecting them is left to connectSensor.
                            sensor = Sensor(result!!.device)
                            if (!discoveredSensors.contains(sensor)) {
                                addDiscoveredSensor(sensor)
                            }
                        }
                    }
                }
                // The scanner reports a device that matches any one filter, so results include
                // devices advertising either the MIDI or the DFU service. Low-latency mode uses
                // more battery to find devices faster.
                bluetoothLeScanner = bta.bluetoothLeScanner
                bluetoothLeScanner?.startScan(arrayListOf(ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(SensorUtils.midi.midiServiceUUID.toString())).build(),
                        ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(SensorUtils.dfu.dfuServiceUUID.toString())).build()),
                        ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES).build(), scanCallback)
                scanStarted = true
            }
        }
    }

    /**
     * Clears the discovered sensors but keeps allSensors. The scanner is stopped only when
     * Bluetooth and location are both on and a scan was started; otherwise only the flag is reset.
     * Like startScan, this may open the enable prompts. The flag is cleared before stopScan is
     * called, so even if that call throws and the exception is swallowed, a later startScan can go
     * ahead.
     */
    fun stopScan(mActivity: MainActivity) {
        discoveredSensors.clear()
        bleEnabled = showBluetoothIntent(mActivity)
        locationEnabled = showLocationIntent(mActivity)
        if (bleEnabled && locationEnabled && scanStarted) {
            try {
                scanStarted = false
                bluetoothLeScanner?.stopScan(scanCallback)
            } catch (ignored: Exception) {
            }
        } else {
            scanStarted = false
        }
    }

    /**
     * Stopping and then starting gives the restarted scan a new ScanCallback and an empty
     * discovered list.
     */
    fun resetScan(mActivity: MainActivity) {
        stopScan(mActivity)
        startScan(mActivity)
    }

    /**
     * Updates both lists and notifies listeners; callers check discoveredSensors first so that a
     * sensor is added only once.
     */
    private fun addDiscoveredSensor(sensor: Sensor) {
        discoveredSensors.add(sensor)
        allSensors.add(sensor)
        for (listener in listListener)
            listener.onListChanged()
    }

    /**
     * Returns true at once when the adapter is on. Otherwise it launches the system enable request
     * and returns false, so the caller skips scanning, and the user's answer comes back later as
     * an activity result under REQUEST_ENABLE_BT.
     */
    private fun showBluetoothIntent(mActivity: MainActivity): Boolean {
        if (isBluetoothEnabled())
            return true
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        mActivity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
        return false
    }

    /**
     * On a device without Bluetooth, getDefaultAdapter returns null, reading isEnabled then
     * throws, and the catch turns that into false.
     */
    private fun isBluetoothEnabled(): Boolean {
        var isEnabled = false
        try {
            val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (mBluetoothAdapter.isEnabled)
                isEnabled = true
        } catch (ignored: Exception) {
        }
        return isEnabled
    }

    /**
     * Follows the same pattern as showBluetoothIntent, but opens the location settings screen
     * under REQUEST_ENABLE_LOCATION.
     */
    private fun showLocationIntent(mActivity: MainActivity): Boolean {
        if (isLocationEnabled(mActivity))
            return true
        val enableLocationIntent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        mActivity.startActivityForResult(enableLocationIntent, REQUEST_ENABLE_LOCATION)
        return false
    }

    /**
     * Only the GPS provider is checked, so a device with network location on but GPS off counts as
     * disabled; any exception from the query also gives false.
     */
    private fun isLocationEnabled(mActivity: MainActivity): Boolean {
        val mLocationManager = mActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var isEnabled = false
        try {
            isEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ignored: Exception) {
        }
        return isEnabled
    }

    /**
     * Connects with autoConnect false and starts the setup chain. Nothing happens when exactly
     * five sensors are connected or when this sensor is already in connectedSensors; a sensor
     * still being set up is not in that list yet, because it is added only at the end of
     * initSensor. The handler targets the main looper so that GATT callbacks can show dialogs.
     */
    fun connectSensor(sensor: Sensor, ctx: Context) {
        val handler = Handler(ctx.mainLooper)
        if (connectedSensors.size != 5) {
            if (!connectedSensors.contains(sensor)) {
                sensor.device?.connectGatt(ctx, false, object : BluetoothGattCallback() {
                    // Runs after each descriptor write completes and moves a three-step sequence
                    // forward by one step, tracked by notifyRead, notifyMidi and notifyBattery.
                    // The first completion asks the sensor for its id. The id reply subscribes to
                    // the MIDI characteristic, whose completion starts battery notifications, and
                    // that completion runs initSensor.
                    override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
                        super.onDescriptorWrite(gatt, descriptor, status)
                        if (!sensor.notifyRead) {
                            sensor.getId(object : IdReplyHandler {
                                // Maps the reported id to a known role, with NONE for any id not
                                // listed; listeners refresh only if SensorRole reports that role
                                // as free. The MIDI subscription is requested only after this
                                // reply, so the id step always comes before MIDI data.
                                override fun process(id: Int) {
                                    when (id) {
                                        SensorRole.LEFT_HAND.sensorId -> {
                                            sensor.sensorRole = SensorRole.LEFT_HAND
                                        }
                                        SensorRole.RIGHT_HAND.sensorId -> {
                                            sensor.sensorRole = SensorRole.RIGHT_HAND
                                        }
                                        SensorRole.RIGHT_FOOT_BASS_DRUM_ON_FOOT.sensorId -> {
                                            sensor.sensorRole = SensorRole.RIGHT_FOOT_BASS_DRUM_ON_FOOT
                                        }
                                        SensorRole.RIGHT_FOOT_BASS_DRUM_ON_PEDAL.sensorId -> {
                                            sensor.sensorRole = SensorRole.RIGHT_FOOT_BASS_DRUM_ON_PEDAL
                                        }
                                        SensorRole.LEFT_FOOT_BASS_DRUM_ON_FOOT.sensorId -> {
                                            sensor.sensorRole = SensorRole.LEFT_FOOT_BASS_DRUM_ON_FOOT
                                        }
                                        SensorRole.LEFT_FOOT_HIHAT_ON_FOOT.sensorId -> {
                                            sensor.sensorRole = SensorRole.LEFT_FOOT_HIHAT_ON_FOOT
                                        }
                                        SensorRole.LEFT_FOOT_BASS_DRUM_ON_PEDAL.sensorId -> {
                                            sensor.sensorRole = SensorRole.LEFT_FOOT_BASS_DRUM_ON_PEDAL
                                        }
                                        SensorRole.LEFT_FOOT_HIHAT_ON_PEDAL.sensorId -> {
                                            sensor.sensorRole = SensorRole.LEFT_FOOT_HIHAT_ON_PEDAL
                                        }
                                        else -> {
                                            sensor.sensorRole = SensorRole.NONE
                                        }
                                    }
                                    if (SensorRole.isFree(SensorRole.get(id)))
                                        for (listener in listListener)
                                            listener.onListChanged()
                                    val midiService = sensor.connection?.getService(SensorUtils.midi.midiServiceUUID)
                                    val midiCharacteristic = midiService?.getCharacteristic(SensorUtils.midi.midiCharacteristicUUID)
                                    sensor.notifyCharac(midiCharacteristic!!)
                                }
                            })
                            // Set right after the id is requested rather than in the reply, so the
                            // next descriptor completion goes to the MIDI branch.
                            sensor.notifyRead = true
                        } else if (!sensor.notifyMidi) {
                            sensor.notifyBatteryLevelChange()
                            sensor.notifyMidi = true
                        } else if (!sensor.notifyBattery) {
                            sensor.notifyBattery = true
                            initSensor(sensor, ctx)
                        }
                    }
                    // Dispatches on the characteristic that was read; the firmware, model number
                    // and battery reads form a chain in which each result starts the next read.
                    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                        when (characteristic.uuid) {
                            SensorUtils.deviceInfo.FIRMWARE_REVISION_STRING -> {
                                try {
                                    sensor.firmwareVersion = String(characteristic.value, charset("UTF-8"))
                                    val bundle = Bundle()
                                    bundle.putString("version", sensor.device?.address + " : " + sensor.firmwareVersion)
                                    MainActivity.firebaseAnalytics?.logEvent("firmware_version", bundle)
                                    Log.e("version", sensor.firmwareVersion)
                                    // The result of verifyVersion picks the path. 0 marks the
                                    // sensor as updatable and offers an optional update; 1 goes
                                    // straight on to the model number read. Any other value
                                    // enables config notifications and shows an update prompt that
                                    // has only an OK button and cannot be cancelled.
                                    when (Utils.verifyVersion(sensor.firmwareVersion)) {
                                        0 -> {
                                            sensor.canUpdate = true
                                            // Posted to the main looper because AlertDialog must
                                            // be built and shown on the UI thread, while this
                                            // callback runs on a Bluetooth thread. If showing the
                                            // dialog throws, for example when ctx is not an
                                            // activity, the connection is cancelled.
                                            handler.post {
                                                val config = sensor.connection?.getService(SensorUtils.config.configService)
                                                val configCharacteristic = config?.getCharacteristic(SensorUtils.config.receiveConfigCharacteristic)
                                                sensor.notifyCharac(configCharacteristic!!)
                                                try {
                                                    AlertDialog.Builder(ctx, R.style.alertdialog)
                                                            .setTitle(R.string.title_popup_helper)
                                                            .setMessage(R.string.body_popup_update_normal)
                                                            .setPositiveButton(R.string.ok) { _, _ ->
                                                                sensor.updating = true
                                                                IxrerelDetailsActivity.sensor = sensor
                                                                IxrerelDetailsActivity.start(ctx)
                                                            }
                                                            .setNegativeButton(R.string.logout_dialog_cancel) { _, _ ->
                                                                val modelCharacteristic = gatt.getService(SensorUtils.deviceInfo.DEVICE_INFO_SERVICE).getCharacteristic(SensorUtils.deviceInfo.MODEL_NUMBER_STRING)
                                                                // Declining the update resumes the normal chain by
                                                                // reading the model number, the same as case 1.
                                                                gatt.readCharacteristic(modelCharacteristic)
                                                            }
                                                            .setCancelable(false)
                                                            .show()
                                                } catch (e: Exception) {
                                                    sensor.cancelConnection()
                                                }
                                            }
                                        }
                                        1 -> {
                                            val modelCharacteristic = gatt.getService(SensorUtils.deviceInfo.DEVICE_INFO_SERVICE).getCharacteristic(SensorUtils.deviceInfo.MODEL_NUMBER_STRING)
                                            gatt.readCharacteristic(modelCharacteristic)
                                        }
                                        else -> {
                                            handler.post {
                                                try {
                                                    val config = sensor.connection?.getService(SensorUtils.config.configService)
                                                    val configCharacteristic = config?.getCharacteristic(SensorUtils.config.receiveConfigCharacteristic)
                                                    sensor.notifyCharac(configCharacteristic!!)
                                                    AlertDialog.Builder(ctx, R.style.alertdialog)
                                                            .setTitle(R.string.title_popup_helper)
                                                            .setMessage(R.string.popup_message_sensor_update)
                                                            .setCancelable(false)
                                                            .setPositiveButton(R.string.ok) { _, _ ->
                                                                sensor.updating = true
                                                                IxrerelDetailsActivity.sensor = sensor
                                                                IxrerelDetailsActivity.start(ctx)
                                                            }
                                                            .show()
                                                } catch (e: Exception) {
                                                    sensor.cancelConnection()
                                                }
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Any failure while decoding or handling the firmware string
                                    // drops the connection, since every later step of the chain
                                    // starts from here.
                                    sensor.cancelConnection()
                                }
                            }
                            SensorUtils.deviceInfo.MANUFACTURER_STRING -> {
                                sensor.manufacturerVersion = String(characteristic.value, charset("UTF-8"))
                            }
                            SensorUtils.deviceInfo.MODEL_NUMBER_STRING -> {
                                // The model number is reached only through the chain above;
                                // storing it triggers the battery level read.
                                sensor.modelNumber = String(characteristic.value, charset("UTF-8"))
                                val batteryCharacteristic = gatt.getService(SensorUtils.battery.BATTERY_SERVICE_UUID).getCharacteristic(SensorUtils.battery.BATTERY_LEVEL)
                                gatt.readCharacteristic(batteryCharacteristic)
                            }
                            SensorUtils.battery.BATTERY_LEVEL -> {
                                // The first byte is the level, and toInt on a Byte is signed: 0x4B
                                // gives 75, and values up to 127 read as they are. Subscribing to
                                // the config characteristic here starts the descriptor-write
                                // sequence in onDescriptorWrite.
                                sensor.batteryLevel = characteristic.value[0].toInt()
                                for (listener in listListener)
                                    listener.onListChanged()
                                val config = sensor.connection?.getService(SensorUtils.config.configService)
                                val configCharacteristic = config?.getCharacteristic(SensorUtils.config.receiveConfigCharacteristic)
                                sensor.notifyCharac(configCharacteristic!!)
                            }
                            SensorUtils.deviceInfo.SOFTWARE_REVISION_STRING -> {
                                sensor.softwareVersion = String(characteristic.value, charset("UTF-8"))
                            }
                        }
                    }

                    // Handles notifications from the MIDI, config and battery characteristics that
                    // the chain subscribed to.
                    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
                        when (characteristic.uuid) {

                            SensorUtils.midi.midiCharacteristicUUID -> {
                                // Index 2 is tested against 0x99 both as an Int and as a signed
                                // byte, because a Byte widened with toInt is signed: 0x99 arrives
                                // as -103 and matches the second test. Matching packets go whole
                                // to every listener; packets with 0xB9 at index 2 only update
                                // Data.charlestonPosition from index 4.
                                if (characteristic.value[2].toInt() == 0x99 || characteristic.value[2].toInt() == 0x99.toByte().toInt()) {
                                    Log.e("midi", characteristic.value[3].toInt().toString() + " " + characteristic.value[4].toInt().toString())
                                    for (listener in listListener)
                                        listener.onDataReceived(characteristic.value, sensor)
                                } else if(characteristic.value[2].toInt() == 0xB9 || characteristic.value[2].toInt() == 0xB9.toByte().toInt()){
                                    Data.charlestonPosition = characteristic.value[4].toInt()
                                }
                            }
                            SensorUtils.config.receiveConfigCharacteristic -> {
                                try {
                                    // A notification is matched to the oldest pending request in
                                    // sensor.requests, which is removed once it reports finished.
                                    // With no request pending, first() throws
                                    // NoSuchElementException, and the raw value goes to listeners
                                    // through onCharacRead instead.
                                    val request = sensor.requests.first()
                                    request.receivedData(characteristic.value)
                                    if (request.finished)
                                        sensor.requests.remove(request)
                                } catch (e: Exception) {
                                    for (listener in listListener)
                                        listener.onCharacRead(characteristic.value, sensor)
                                }
                            }
                            SensorUtils.battery.BATTERY_LEVEL -> {
                                sensor.batteryLevel = characteristic.value[0].toInt()
                                for (listener in listListener)
                                    listener.onListChanged()
                                // The low-battery warning fires once per sensor because
                                // isAlreadyLow latches at the first level of 10 or below. A drop
                                // from 11 to 10 fires it, but later readings of 9 or 8 do not;
                                // this code does not clear the latch.
                                if (sensor.batteryLevel <= 10 && !sensor.isAlreadyLow) {
                                    sensor.isAlreadyLow = true
                                    for (listener in listListener)
                                        listener.onLowLevelBattery()
                                }
                            }
                        }
                    }

                    // Starts the read chain by reading the firmware revision from the device
                    // information service.
                    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                        val deviceInfoService = gatt.getService(SensorUtils.deviceInfo.DEVICE_INFO_SERVICE)
                        val firmwareVersionCharacteristic = deviceInfoService.getCharacteristic(SensorUtils.deviceInfo.FIRMWARE_REVISION_STRING)
                        gatt.readCharacteristic(firmwareVersionCharacteristic)
                    }

                    // On connect, the handle is stored before discovery so that later callbacks
                    // can reach services through sensor.connection. On disconnect, an updating
                    // sensor is left to the update flow. Otherwise listeners get onDisconnected if
                    // connection is still set, or only a list refresh if it is already null; then
                    // the handle is closed and the sensor removed.
                    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                        super.onConnectionStateChange(gatt, status, newState)
                        when (newState) {
                            BluetoothProfile.STATE_CONNECTED -> {
                                sensor.connection = gatt
                                gatt.discoverServices()
                                for (listener in listListener)
                                    listener.onListChanged()
                            }
                            BluetoothProfile.STATE_DISCONNECTED -> {
                                if (!sensor.updating) {
                                    if (sensor.connection != null) {
                                        for (listener in listListener)
                                            listener.onDisconnected()
                                    } else {
                                        for (listener in listListener)
                                            listener.onListChanged()
                                    }
                                    gatt.close()
                                    removeConnectedSensor(sensor)
                                }
                            }
                        }
                    }
                    // Passes each write completion, with the characteristic's current value, on to
                    // listeners.
                    override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic, status: Int) {
                        for (listener in listListener)
                            listener.onWritedCharacteristic(characteristic.value, sensor)
                    }
                })
            }
        }
    }

    /**
     * The last step of the connect chain. A sensor with no role, or whose role is taken, gets
     * whatever role SensorRole.getFirst picks from connectedSensors, via setId. The preset is
     * loaded in a background coroutine because it queries the Room database. The result is posted
     * back to the main looper, where the sensor is added to connectedSensors and flagged as
     * connected.
     */
    fun initSensor(sensor: Sensor, ctx: Context) {
        val bundle = Bundle()
        bundle.putString("sensor", sensor.device?.address)
        MainActivity.firebaseAnalytics?.logEvent("connect_sensor", bundle)
        if (sensor.sensorRole == SensorRole.NONE) {
            sensor.setId(SensorRole.getFirst(connectedSensors))
        } else if (!SensorRole.isFree(sensor.sensorRole)) {
            sensor.setId(SensorRole.getFirst(connectedSensors))
        }
        GlobalScope.launch {
            var presetData : String

            val savedPreset = SavedSharedPreference.getSavedPreset(ctx)
            val presetDao = AppDataBase.getInstance(ctx).presetDao()

            // A saved preset id of -1 means none was chosen, so the default kit from Constants is
            // used. A missing preset, which makes the !! throw, or any database error also falls
            // back to the default.
            presetData = try {
                if (savedPreset != -1) {
                    presetDao.getPreset(savedPreset)!!.data
                } else {
                    Constants.getKitByteArray()
                }
            } catch (e: Exception) {
                Constants.getKitByteArray()
            }

            var len = presetData.length

            // Decode the hex string into raw kit bytes
            val data = ByteArray(len / 2)
            // Each pair of hex characters becomes one byte, high digit first. "1F" gives 1 shl 4
            // plus 15, which is 31; "C8" gives 200, which is stored as the signed byte -56.
            var i = 0
            while (i < len) {
                data[i / 2] = ((Character.digit(presetData[i], 16) shl 4) + Character.digit(presetData[i + 1], 16)).toByte()
                i += 2
            }

            val kit = DrumKit()
            // The decoded bytes are parsed into a DrumKit and attached to the sensor before it is
            // registered, so listeners that react to onSensorConnected already see the kit.
            kit.parse(data)
            sensor.setDrumKit(kit)
            // On the main thread, the sensor is added and listeners are notified before
            // isConnected is set, so onSensorConnected runs while isConnected is still false.
            Handler(ctx.mainLooper).post {
                addConnectedSensor(sensor)
                for (listener in listListener)
                    listener.onSensorConnected()
                sensor.getDrumKit()
                sensor.isConnected = true
                sensor.isConnecting = false
            }
        }
    }

    /**
     * Adds the sensor without a duplicate check and tells each listener about both the list change
     * and the specific sensor.
     */
    fun addConnectedSensor(sensor: Sensor) {
        connectedSensors.add(sensor)
        for (listener in listListener) {
            listener.onListChanged()
            listener.onConnectedSensorsChanged(sensor)
        }
    }

    /**
     * Setting connection to null first means a later disconnect callback for the same sensor takes
     * the list-refresh branch rather than onDisconnected. The sensor is dropped from all three
     * lists, and listeners are told even if it was in none of them.
     */
    fun removeConnectedSensor(sensor: Sensor) {
        sensor.connection = null
        connectedSensors.remove(sensor)
        allSensors.remove(sensor)
        discoveredSensors.remove(sensor)
        for (listener in listListener) {
            listener.onListChanged()
            listener.onConnectedSensorsChanged(sensor)
        }
    }

    /**
     * Registered listeners receive every callback, including ones fired from GATT threads, until
     * they are detached.
     */
    fun onAttach(listener : SensorManagerListener) {
        listListener.add(listener)
    }

    /**
     * Screens should detach when they go away, since this singleton otherwise keeps them
     * referenced and keeps calling them.
     */
    fun onDetach(listener : SensorManagerListener) {
        listListener.remove(listener)
    }
}
