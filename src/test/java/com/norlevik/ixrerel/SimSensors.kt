package com.norlevik.ixrerel

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.location.LocationManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.ui.MainActivity
import org.junit.Assert.assertTrue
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

    /** The sensors screen's list shows one sensor at a time: it scrolls to the sensor's row, as a swipe does. */
    fun row(activity: MainActivity, sim: SimSensor): View {
        val list = activity.findViewById<RecyclerView>(R.id.RVSensors)
        val position = SensorManager.allSensors.indexOfFirst { it.device == sim.device }
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A tap on the sensor's row of the sensors screen connects it. */
    fun connect(activity: MainActivity, sim: SimSensor) {
        row(activity, sim).findViewById<View>(R.id.imgSensor).performClick()
        assertTrue(AppStart.waitFor { SensorManager.allSensors.first { it.device == sim.device }.isConnected })
    }
}
