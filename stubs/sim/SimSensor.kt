/*
 * A simulated drum sensor, written for this project: a stand-in for the BLE sensor the app talks to.
 * It holds the GATT services and characteristics of SensorUtils (MIDI, config write and receive,
 * battery, device information) and an advertisement with the MIDI service, or the DFU service when it
 * waits for a firmware update. It answers the config messages of the ixvazo.sdk stand-in
 * (stubs/jni/natives.c) as the app's handlers expect, and sends hits and battery levels. It keeps a
 * drum kit, held in that stand-in's DrumKit: the one the app last sent and the drums it learnt since,
 * which it answers getDrumKit with. Plain android.bluetooth code: a test hands it each new connection
 * through link().
 */
package sim

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.norlevik.ixrerel.utils.SensorUtils
import ixvazo.sdk.DrumKit
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

class SimSensor(val device: BluetoothDevice, var id: Int = 0, var firmware: String = "2.00", var battery: Int = 100, val dfu: Boolean = false) {

    /** Results of the gyroscope and magnetometer calibrations, read when one ends (CALIB_MS after its start). */
    var gyroOk = true
    var magOk = true
    /** Sticks, feet, hi-hat, GC in hundredths, as stored by the last config message. */
    val sensitivity = byteArrayOf(50, 50, 50, 50)
    /** Its kit: a drum learnt goes to the stick of its id (1 left, 2 right), or else is its bass drum; a learnt hi-hat is 44. */
    var kit = DrumKit()
        private set
    /** The bytes of a kit still arriving: the app writes at most 20 bytes at a time. */
    private var kitMsg: ByteArray? = null

    private val handler = Handler(Looper.getMainLooper())
    private var gatt: BluetoothGatt? = null
    private var app: BluetoothGattCallback? = null

    private fun charac(uuid: UUID, props: Int) =
        BluetoothGattCharacteristic(uuid, props, BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE).apply {
            addDescriptor(BluetoothGattDescriptor(SensorUtils.characteristic.CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
        }

    private fun service(uuid: UUID, vararg cs: BluetoothGattCharacteristic) =
        BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { cs.forEach { addCharacteristic(it) } }

    private val read = BluetoothGattCharacteristic.PROPERTY_READ
    private val notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY
    private val midi = charac(SensorUtils.midi.midiCharacteristicUUID, notify)
    private val receive = charac(SensorUtils.config.receiveConfigCharacteristic, notify)
    private val level = charac(SensorUtils.battery.BATTERY_LEVEL, read or notify)

    val services = listOf(
        service(SensorUtils.midi.midiServiceUUID, midi),
        service(SensorUtils.config.configService, charac(SensorUtils.config.writeConfigCharacteristic, BluetoothGattCharacteristic.PROPERTY_WRITE), receive),
        service(SensorUtils.battery.BATTERY_SERVICE_UUID, level),
        service(SensorUtils.deviceInfo.DEVICE_INFO_SERVICE, charac(SensorUtils.deviceInfo.FIRMWARE_REVISION_STRING, read),
            charac(SensorUtils.deviceInfo.MODEL_NUMBER_STRING, read), charac(SensorUtils.deviceInfo.MANUFACTURER_STRING, read)))

    /** The advertisement: flags, then the 128-bit MIDI service, or the 16-bit DFU service. */
    fun scanRecord(): ScanRecord {
        val uuid = if (dfu) SensorUtils.dfu.dfuServiceUUID else SensorUtils.midi.midiServiceUUID
        val adv = if (dfu) ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN).put(byteArrayOf(2, 1, 6, 3, 3)).putShort((uuid.mostSignificantBits ushr 32).toShort())
        else ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN).put(byteArrayOf(2, 1, 6, 17, 7)).putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits)
        return ScanRecord.parseFromBytes(adv.array())
    }

    /**
     * The sensor's end of a new connection: the app's callback hears each event one step later, as
     * over the air, and each config message written gets its replies on the receive characteristic.
     */
    fun link(gatt: BluetoothGatt, app: BluetoothGattCallback): BluetoothGattCallback {
        this.gatt = gatt
        this.app = app
        for (c in services.flatMap { it.characteristics }) c.value = when (c.uuid) {
            SensorUtils.deviceInfo.FIRMWARE_REVISION_STRING -> firmware.toByteArray()
            SensorUtils.deviceInfo.MODEL_NUMBER_STRING -> "IXV-1".toByteArray()
            SensorUtils.deviceInfo.MANUFACTURER_STRING -> "Simulated".toByteArray()
            SensorUtils.battery.BATTERY_LEVEL -> byteArrayOf(battery.toByte())
            else -> c.value
        }
        return object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
                handler.post { app.onConnectionStateChange(g, status, newState) }
            }
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
                handler.post { app.onServicesDiscovered(g, status) }
            }
            override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                handler.post { app.onCharacteristicRead(g, c, status) }
            }
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
                handler.post { app.onDescriptorWrite(g, d, status) }
            }
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                val msg = c.value.clone()
                handler.post { c.value = msg; app.onCharacteristicWrite(g, c, status) }
                answer(msg)
            }
        }
    }

    private fun reply(vararg b: Int) {
        handler.post { send(receive, ByteArray(b.size) { b[it].toByte() }) }
    }

    private fun answer(msg: ByteArray) {
        if (msg.isEmpty()) return
        kitMsg?.let { return receiveKit(it + msg) }
        when (msg[0].toInt() and 0xff) {
            2 -> reply(2, id)
            3 -> id = msg[1].toInt()
            6 -> reply(6, id)
            7 -> reply(7, id, sensitivity[0].toInt(), sensitivity[1].toInt(), sensitivity[2].toInt(), sensitivity[3].toInt())
            8 -> handler.postDelayed({ send(receive, byteArrayOf(8, msg[1], if (if (msg[1].toInt() == 2) gyroOk else magOk) 1 else 0)) }, CALIB_MS)
            9 -> (byteArrayOf(9, id.toByte()) + kit.serialize()).let { handler.post { send(receive, it) } }
            10 -> receiveKit(msg.copyOfRange(1, msg.size))
            11 -> {
                if (id == 1 || id == 2) kit.getStick(id - 1).addDrum(msg[1].toInt()) else kit.getBassDrum().setId(msg[1].toInt())
                reply(11, id, msg[1].toInt(), 1); reply(11, id, msg[1].toInt(), 2)
            }
            12 -> { kit.findAndEraseDrum(msg[1].toInt()); reply(12, id, msg[1].toInt(), 6) }
            17 -> { kit.getHihat().setId(44); reply(17, id, 42, 12) }
            21 -> clock = SystemClock.uptimeMillis()
            30 -> for (i in 0..3) if (msg[i + 1] >= 0) sensitivity[i] = msg[i + 1]
            129 -> reply(129, id)
        }
    }

    /** Keeps the kit once all its bytes have come. */
    private fun receiveKit(bytes: ByteArray) {
        val k = DrumKit()
        if (k.parse(bytes) < 0) kitMsg = bytes else { kit = k; kitMsg = null }
    }

    private fun send(c: BluetoothGattCharacteristic, value: ByteArray) {
        val g = gatt ?: return
        c.value = value
        app?.onCharacteristicChanged(g, c)
    }

    /** When the app last reset the sensor's clock (message 21). */
    private var clock = SystemClock.uptimeMillis()

    /**
     * A stick or pedal hit: a BLE-MIDI note-on on channel 10, stamped with the milliseconds since the
     * last clock reset in its two header bytes (128 times the low 6 bits of the first plus the low 7 of the second).
     */
    fun hit(note: Int, velocity: Int = 100) {
        handler.post {
            val t = ((SystemClock.uptimeMillis() - clock) % 8192).toInt()
            send(midi, byteArrayOf((0x80 or t / 128).toByte(), (0x80 or t % 128).toByte(), 0x99.toByte(), note.toByte(), velocity.toByte()))
        }
    }

    /** The sensor goes out of range or is switched off. */
    fun powerOff() {
        val g = gatt ?: return
        handler.post { app?.onConnectionStateChange(g, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED) }
    }

    companion object {
        const val CALIB_MS = 3000L
    }
}
