package com.norlevik.ixrerel

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.location.LocationManager
import com.norlevik.ixrerel.manager.SensorManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sim.SimSensor

/**
 * Puts simulated sensors (stubs/sim) in range of the app through Robolectric's Bluetooth shadows:
 * Bluetooth and location are on, each sensor advertises to the LE scanner, and its device's
 * connectGatt connects to it (services, reads, writes, notifications).
 */
object SimSensors {

    private val adapter get() = BluetoothAdapter.getDefaultAdapter()

    fun device(n: Int): BluetoothDevice = adapter.getRemoteDevice("0A:1B:2C:3D:4E:%02X".format(n))

    /** Two sensors that report no role yet and firmware 2.00. */
    fun two() = inRange(SimSensor(device(1)), SimSensor(device(2)))

    fun inRange(vararg sims: SimSensor): List<SimSensor> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(adapter).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // SensorManager is process-wide: a test starts with no sensor known and no scan running.
        SensorManager.scanStarted = false
        SensorManager.connectedSensors.clear()
        SensorManager.allSensors.clear()
        for (sim in sims) {
            shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(sim.device, sim.scanRecord(), -50, 0))
            shadowOf(sim.device).setGattConnectionInterceptor { gatt ->
                val shadow = shadowOf(gatt)
                sim.services.forEach { shadow.addDiscoverableService(it) }
                shadow.setGattCallback(sim.link(gatt, shadow.gattCallback))
                gatt.connect()
            }
        }
        return sims.toList()
    }
}
