/*
 * Represents one Bluetooth drum sensor: its connection handles, device details, role and the notes
 * it plays. Each command is built by MsgManager and written to the config write characteristic
 * through writeCharacteristic. Query methods first append a SensorRequest to requests. Each
 * request owns a MsgManager that collects reply bytes through receivedData and calls a handler
 * once a reply is complete. The handler sets finished and updates drumkit, noteInstrument or the
 * shared DrumHelper instrument statuses. A GATT connection must be set before any command is sent;
 * with none, writeCharacteristic drops this sensor from SensorManager's connected list.
 */
package com.norlevik.ixrerel.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler

import ixvazo.sdk.CalibInfoHandler
import ixvazo.sdk.CalibrationInfo
import ixvazo.sdk.DrumInfoHandler
import ixvazo.sdk.DrumKit
import ixvazo.sdk.DrumKitHandler
import ixvazo.sdk.DrumKitInfo
import ixvazo.sdk.DrumKitInfoHandler
import ixvazo.sdk.DrumLearnInfo
import ixvazo.sdk.IdReplyHandler
import ixvazo.sdk.MsgManager
import ixvazo.sdk.SensitivityHandler

import com.norlevik.ixrerel.manager.SensorManager
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.norlevik.ixrerel.utils.SensorUtils

import java.util.ArrayList
import java.util.UUID

/**
 * Sensor class which represents a sensor used in the bluetooth manager
 *
 * <b>See Also</b>: [SensorManager]
 */
data class Sensor(var device: BluetoothDevice? = null, var sensorRole : SensorRole = SensorRole.NONE, var connection: BluetoothGatt? = null) {

    /**
     * The older screens (ui.sensors, ui.settings) reach the sensor through RxAndroidBle. Equality
     * still follows device, the RxBleDevice's BluetoothDevice.
     */
    constructor(rxDevice: RxBleDevice) : this(rxDevice.bluetoothDevice) {
        // Assigned after delegation, so rxDevice is not part of the data-class equals or hashCode.
        // Those use only device, sensorRole and connection. Changing the role or the connection
        // changes equality and the hash.
        this.rxDevice = rxDevice
    }

    var rxDevice: RxBleDevice? = null
    var rxConnection: RxBleConnection? = null

    /**
     * The note the older instrument configuration taught this sensor, null once erased.
     */
    var instrumentNote: Int? = null

    /**
     * Function which checks if this sensor is positionned on the left foot
     *
     * <b>See Also</b>: [SensorRole]
     *
     * @return true if this sensor is on the left foot
     */
    fun isOnLeftFoot():Boolean{


        // True for exactly four roles: both bass-drum and both hi-hat left-foot variants. The
        // hand, right-foot and NONE roles give false.
        return sensorRole == SensorRole.LEFT_FOOT_BASS_DRUM_ON_FOOT || sensorRole == SensorRole.LEFT_FOOT_HIHAT_ON_FOOT || sensorRole == SensorRole.LEFT_FOOT_BASS_DRUM_ON_PEDAL || sensorRole == SensorRole.LEFT_FOOT_HIHAT_ON_PEDAL
    }

    /**
     * Function which checks if this sensor is positionned on the right foot
     *
     * <b>See Also</b>: [SensorRole]
     *
     * @return true if this sensor is on the right foot
     */
    fun isOnRightFoot():Boolean{
        // True only for the two right-foot bass-drum roles; no right-foot hi-hat role is tested.
        return sensorRole == SensorRole.RIGHT_FOOT_BASS_DRUM_ON_FOOT || sensorRole == SensorRole.RIGHT_FOOT_BASS_DRUM_ON_PEDAL
    }

    /**
     * Function which checks if this sensor is positionned on the hand
     *
     * <b>See Also</b>: [SensorRole]
     *
     * @return true if this sensor is on the hand
     */
    fun isOnHand(): Boolean =  sensorRole == SensorRole.RIGHT_HAND || sensorRole == SensorRole.LEFT_HAND


    /**
     * True for the two left-foot hi-hat roles, whether on the foot or on the pedal.
     */
    fun isHiHatPedal():Boolean{
        return sensorRole == SensorRole.LEFT_FOOT_HIHAT_ON_FOOT || sensorRole == SensorRole.LEFT_FOOT_HIHAT_ON_PEDAL
    }

    /**
     * Not the negation of isHiHatPedal: it is true only for the four bass-drum foot roles, so
     * hands and NONE give false from both methods.
     */
    fun isNotHiHatPedal():Boolean{
        return sensorRole == SensorRole.LEFT_FOOT_BASS_DRUM_ON_FOOT || sensorRole == SensorRole.LEFT_FOOT_BASS_DRUM_ON_PEDAL
              || sensorRole == SensorRole.RIGHT_FOOT_BASS_DRUM_ON_FOOT || sensorRole ==  SensorRole.RIGHT_FOOT_BASS_DRUM_ON_PEDAL
    }

    /**
     * Covers the six foot roles tested by the two side checks.
     */
    fun isOnFoot():Boolean = isOnLeftFoot() || isOnRightFoot()

    var calibGyroState:Int = 0
    var calibMagnState: Int = 0


    var isConnected: Boolean = false

    var isConnecting: Boolean = false

    /**
     * Set to true by sendKit after the last chunk is written; setDrumKit waits on it and then
     * resets it to false.
     */
    var isSet: Boolean = false

    var notifyBattery = false
    var notifyMidi = false
    var notifyRead = false


    var isAlreadyLow = false

    /**
     * Once connection is null, later writes take writeCharacteristic's null branch, which removes
     * this sensor from the connected list.
     */
    fun cancelConnection(){
        connection?.disconnect()
        connection = null
    }


    var firmwareVersion = ""
    var softwareVersion = ""
    var modelNumber = ""


    var batteryLevel = -1
    var manufacturerVersion = ""
    var canUpdate = false
    var updating = false
    var position = -1

    /**
     * Finds the battery level characteristic through the battery service. It enables notifications
     * locally and then writes the enable value to the characteristic's descriptor. Null lookups
     * pass through as null; connection!! throws NullPointerException if no connection is set.
     */
    fun notifyBatteryLevelChange(){
        var bats = connection?.getService(SensorUtils.battery.BATTERY_SERVICE_UUID)
        var batCharac = bats?.getCharacteristic(SensorUtils.battery.BATTERY_LEVEL)
        connection?.setCharacteristicNotification(batCharac,true)


        val descriptor = batCharac?.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))

        descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        // Repeats writeDescriptor until the GATT call reports that the write was accepted,
        // blocking the calling thread meanwhile.
        do{

        } while (!connection!!.writeDescriptor(descriptor))



    }

    /**
     * Same steps as notifyBatteryLevelChange for any given characteristic. A characteristic
     * without that descriptor makes getDescriptor return null, and setting value on it throws.
     */
    fun notifyCharac(charac: BluetoothGattCharacteristic){
        connection?.setCharacteristicNotification(charac, true)

        val descriptor = charac.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        do{

        } while (!connection!!.writeDescriptor(descriptor))
    }

    var decalage = -1L


    /**
     * Rebuilds noteInstrument from scratch for the current role and marks matching DrumHelper
     * instruments ACTIVE. It never marks any INACTIVE, so earlier activations remain. NONE and
     * other unlisted roles leave the list empty.
     */
    fun initNoteInstrumentInSensor(){
        noteInstrument.clear()
        var bydefault = false
        when(sensorRole){
            SensorRole.RIGHT_HAND -> {
                // Each stick entry's id is used both to look up instruments and as the note stored
                // in noteInstrument.
                for (i in 0 until drumkit.rightStick().size()) {
                    DrumHelper.getInstrumentsByNote(drumkit.rightStick().get(i).getId()).forEach {
                        it.status = InstrumentStatus.ACTIVE
                    }
                    noteInstrument.add(drumkit.rightStick().get(i).getId())
                }
                // A hand role with an empty stick list falls back to note 38 through bydefault.
                if(drumkit.rightStick().size() == 0){
                    bydefault = true
                }
            }
            SensorRole.LEFT_HAND -> {
                for (i in 0 until drumkit.leftStick().size()) {
                    DrumHelper.getInstrumentsByNote(drumkit.leftStick().get(i).getId()).forEach {
                        it.status = InstrumentStatus.ACTIVE
                    }
                    noteInstrument.add(drumkit.leftStick().get(i).getId())
                }
                if(drumkit.leftStick().size() == 0){
                    bydefault = true
                }
            }
            SensorRole.LEFT_FOOT_BASS_DRUM_ON_FOOT -> {
                DrumHelper.getInstrumentByNote(44).status = InstrumentStatus.ACTIVE
                noteInstrument.add(44)
            }
            SensorRole.LEFT_FOOT_BASS_DRUM_ON_PEDAL -> {
                noteInstrument.add(36)
            }
            SensorRole.RIGHT_FOOT_BASS_DRUM_ON_FOOT -> {
                noteInstrument.add(36)
            }
            // Example: a sensor with this role ends with noteInstrument = [35, 36] and activates
            // instruments at indices 6, 7 and 8 of the shared list.
            SensorRole.RIGHT_FOOT_BASS_DRUM_ON_PEDAL -> {
                DrumHelper.instruments[8].status = InstrumentStatus.ACTIVE
                DrumHelper.instruments[7].status = InstrumentStatus.ACTIVE
                DrumHelper.instruments[6].status = InstrumentStatus.ACTIVE
                noteInstrument.add(35)
                noteInstrument.add(36)
            }
            SensorRole.LEFT_FOOT_HIHAT_ON_FOOT -> {
                DrumHelper.instruments[8].status = InstrumentStatus.ACTIVE
                DrumHelper.instruments[7].status = InstrumentStatus.ACTIVE
                DrumHelper.instruments[6].status = InstrumentStatus.ACTIVE
                noteInstrument.add(35)
                noteInstrument.add(36)
            }
            SensorRole.LEFT_FOOT_HIHAT_ON_PEDAL -> {
                DrumHelper.getInstrumentByNote(44).status = InstrumentStatus.ACTIVE
                noteInstrument.add(44)
            }
            else -> {}
        }
        if(bydefault){
            noteInstrument.add(38)
        }

    }


    /**
     * Sends one command to the config write characteristic. With a connection, it loops until the
     * write is accepted. Without one, it removes this sensor from SensorManager's connected list
     * by data-class equality and sends nothing.
     */
    fun writeCharacteristic(value: ByteArray){
        if(connection != null){
            val txService = connection!!.getService(SensorUtils.config.configService)
           var txcharac = txService?.getCharacteristic(SensorUtils.config.writeConfigCharacteristic)
            txcharac?.setValue(value)
            try {
                // Blocks until writeCharacteristic returns true; any exception ends the loop and
                // goes to the catch.
                do{

                } while (!connection!!.writeCharacteristic(txcharac))
            }catch (e:Exception){
                // On any exception the connection is disconnected and cleared, so the next command
                // takes the null branch.
                cancelConnection()

            }
        }else{
            SensorManager.getConnectedSensors().remove(this)
        }

    }


    /**
     * The role is assigned before the notes are rebuilt, so initNoteInstrumentInSensor sees the
     * new role. The write uses role.sensorId.
     */
    fun setId(role: SensorRole){
        sensorRole = role
        var setId = MsgManager().setId(role.sensorId)
        writeCharacteristic(setId)
        initNoteInstrumentInSensor()
    }

    /**
     * Pending reply handlers, appended by each query method before its command is written. setId,
     * setSensi, resetClock, stopCalibration and the no-argument stopSensor add no entry.
     */
    var requests = ArrayList<SensorRequest>()

    fun getId(handler: IdReplyHandler){
        requests.add(IdSensorRequest(handler))
        var getId = MsgManager().getId_2()

        writeCharacteristic(getId)
    }

    /**
     * When the reply arrives, DrumKitSensorRequest replaces drumkit, which also rebuilds
     * noteInstrument.
     */
    fun getDrumKit(handler: DrumKitHandler? = null){
        requests.add(DrumKitSensorRequest(handler))
        var drumUit = MsgManager().getDrumKit()
        writeCharacteristic(drumUit)
    }

    /**
     * The initializer assigns the backing field directly, so the setter does not run at
     * construction. Every later assignment rebuilds noteInstrument for the current role.
     */
    var drumkit = DrumKit()
    set(kit){
        field = kit
        initNoteInstrumentInSensor()
    }


    /**
     * Sends the encoded kit in chunks and then saves it locally only when saveKit is true. Saving
     * goes through the drumkit setter, so noteInstrument is rebuilt.
     */
    fun setDrumKit(drumKit:DrumKit, saveKit: Boolean = true){
        sendKit(MsgManager().setDrumKit(drumKit))

        // sendKit runs on this thread and sets isSet before it returns, so the loop ends as soon
        // as the last chunk has been handled, even when no connection existed.
        do{

        }while (!isSet)
        if(saveKit){
        drumkit = drumKit
        }
        // Reset so the next setDrumKit waits again for its own send.
        isSet = false
    }

    /**
     * Example: a 45-byte message is written as 20 bytes, then 20, then 5. The 5-byte call finds an
     * empty remainder and sets isSet. A message of exactly 20 bytes goes out in one write, and an
     * empty one is written as an empty array.
     */
    private fun sendKit(setKitMsg: ByteArray){
        // Split message into chunks of at most 20 bytes
        var firstPartKIt = if(setKitMsg.size >= 20) setKitMsg.copyOfRange(0,20) else setKitMsg
        var lastPartKit = if(setKitMsg.size >= 20) setKitMsg.copyOfRange(20,setKitMsg.lastIndex+1) else ByteArray(0)

        writeCharacteristic(firstPartKIt)
        // Recursively send the kit until it has been fully sent
        if(!lastPartKit.isEmpty()){
            sendKit(lastPartKit)
        }else{
            isSet = true
        }

    }

    /**
     * The reply adds to noteInstrument and instrument statuses rather than replacing drumkit (see
     * DrumKitInfoRequest).
     */
    fun getDrumKitInfos(handler: DrumKitInfoHandler? = null){
        requests.add(DrumKitInfoRequest(handler))
        writeCharacteristic(MsgManager().getDrumKitInfo())
    }

    /**
     * Gyro and magnetometer calibration both register a CalibInfoRequest. stopCalibration
     * registers none, so it expects no reply.
     */
    fun startGyroCalibration(handler: CalibInfoHandler){
        requests.add(CalibInfoRequest(handler))
        writeCharacteristic(MsgManager().startGyroCalib())
    }

    fun startMagCalibration(handler: CalibInfoHandler){
        requests.add(CalibInfoRequest(handler))
        writeCharacteristic(MsgManager().startMagCalib())
    }

    fun stopCalibration(){
        writeCharacteristic(MsgManager().stopCalib())
    }

    /**
     * With clearInst, every instrument in the shared DrumHelper list is made INACTIVE, including
     * those activated for other sensors. The list is then seeded with 36 for right-foot bass roles
     * and 35 for left-foot bass roles; hands and hi-hat roles start empty.
     */
    fun startLearn(clearInst: Boolean = true){

        if(clearInst){
            DrumHelper.instruments.forEach {
                it.status = InstrumentStatus.INACTIVE
            }

            noteInstrument.clear()
            if(sensorRole == SensorRole.RIGHT_FOOT_BASS_DRUM_ON_FOOT || sensorRole == SensorRole.RIGHT_FOOT_BASS_DRUM_ON_PEDAL){
                noteInstrument.add(36)
            }else if(sensorRole == SensorRole.LEFT_FOOT_BASS_DRUM_ON_FOOT || sensorRole == SensorRole.LEFT_FOOT_BASS_DRUM_ON_PEDAL){
                noteInstrument.add(35)
            }
        }
        writeCharacteristic(MsgManager().startLearning())
    }

    fun addDrum(handler: DrumInfoHandler, note: Int){
        requests.add(DrumInfoRequest(handler, DrumInfo.ADD))
        writeCharacteristic(MsgManager().addDrum(note))
    }

    fun eraseDrumm(handler: DrumInfoHandler, note: Int){
        requests.add(DrumInfoRequest(handler, DrumInfo.ERASE))
        writeCharacteristic(MsgManager().eraseDrum(note))
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one.
     * The closed hi-hat command goes out 3 s after the call and the open one 8 s after it.
     */
    fun startHiHatConfig(handler: DrumInfoHandler){

        // Closed hi-hat learning after 3 s, then open hi-hat learning 5 s later
        Handler().postDelayed({
            closedHihat(handler)
            Handler().postDelayed({
                openHihat( handler)
            },5000)
        },3000)


    }

    fun closedHihat(handler: DrumInfoHandler){
        requests.add(DrumInfoRequest(handler,DrumInfo.HIHAT))

        writeCharacteristic(MsgManager().startClosedHihat())
    }

    fun openHihat(handler: DrumInfoHandler){
        requests.add(DrumInfoRequest(handler,DrumInfo.HIHAT))
        writeCharacteristic(MsgManager().startOpenHihat())
    }

    /**
     * hasNoLetf stays true only if no ACTIVE instrument is free of isPedale. In that case, if any
     * connected sensor is a hand, every instrument with note 38 is activated before the stop
     * command is sent.
     */
    fun stopLearn(){
        var hasNoLetf = true
        DrumHelper.instruments.forEach {
            if(it.status == InstrumentStatus.ACTIVE && !it.isPedale)hasNoLetf = false
        }

        if(hasNoLetf){
            var hasDrum = false
            SensorManager.getConnectedSensors().forEach {
                if(it.isOnHand())hasDrum = true
            }
            if(hasDrum){
                DrumHelper.getInstrumentsByNote(38).forEach {
                    it.status = InstrumentStatus.ACTIVE
                }
            }
        }



        writeCharacteristic(MsgManager().stopLearning())
    }

    fun getSensi(handler: SensitivityHandler){
        requests.add(SensitivityRequest(handler))
        writeCharacteristic(MsgManager().getSensitivity())
    }

    fun setSensi(sensiArray: FloatArray){
        writeCharacteristic(MsgManager().setSensitivity(sensiArray))
    }



    fun resetClock(){
        writeCharacteristic(MsgManager().resetClock())
    }

    /**
     * Same command as the no-argument overload, but the reply is routed through a
     * StopSensorRequest to the handler.
     */
    fun stopSensor(handler: IdReplyHandler){
        requests.add(StopSensorRequest(handler))
        writeCharacteristic(MsgManager().stopSensor())
    }

    fun stopSensor(){

        writeCharacteristic(MsgManager().stopSensor())
    }

    /**
     * Notes this sensor plays, rebuilt by initNoteInstrumentInSensor and startLearn and changed by
     * reply handlers. It may hold duplicates.
     */
    var noteInstrument = ArrayList<Int>()




    /**
     * Base for reply tracking: each request has its own MsgManager, and a subclass installs the
     * matching handler that sets finished.
     */
    open inner class SensorRequest{
        var msgManager = MsgManager()
        var finished = false

        fun receivedData(data: ByteArray){

            // Parsing uses the sensor's role id at the time the bytes arrive, not when the request
            // was made.
            msgManager.append(data,sensorRole.sensorId)
        }
    }

    inner class DrumKitSensorRequest(handler : DrumKitHandler? = null): SensorRequest(){
        init {

            msgManager.setDrumKitHandler ( object : DrumKitHandler{
                override fun process(kit: DrumKit, id: Int) {
                    finished = true
                    // Assigning through the property setter also rebuilds noteInstrument before
                    // the caller's handler runs.
                    drumkit = kit
                    handler?.process(kit,id)
                }
            })
        }
    }

    inner class CalibInfoRequest(handler: CalibInfoHandler): SensorRequest(){
        init {
            msgManager.setCalibInfoHandler(object : CalibInfoHandler {
                override fun process(calib: CalibrationInfo) {
                    finished = true
                    handler.process(calib)
                }
            })
        }
    }

    /**
     * Unlike initNoteInstrumentInSensor, this does not clear noteInstrument first, so a repeated
     * reply appends the same notes again.
     */
    inner class DrumKitInfoRequest(handler : DrumKitInfoHandler? = null): SensorRequest(){
        init {
            msgManager.setDrumKitInfoHandler(object : DrumKitInfoHandler{
                override fun process(kit: DrumKitInfo) {
                    finished = true
                    var bydefault = false
                    when(sensorRole){
                        SensorRole.RIGHT_HAND -> {
                            for(note in kit.right) {
                                val instruments = DrumHelper.getInstrumentsByNote(note.toInt())
                                instruments.forEach { instru ->
                                    instru.status = InstrumentStatus.ACTIVE
                                    // Adds each matched instrument's own note, so a reply note
                                    // with no matching instrument adds nothing.
                                    noteInstrument.add(instru.note)
                                }
                            }
                            if(kit.right.size == 0){
                                bydefault = true
                            }
                        }
                        SensorRole.LEFT_HAND -> {
                            for(note in kit.left) {
                                val instruments = DrumHelper.getInstrumentsByNote(note.toInt())
                                instruments.forEach { instru ->
                                    instru.status = InstrumentStatus.ACTIVE
                                    noteInstrument.add(instru.note)
                                }
                            }
                            if(kit.left.size == 0){
                                bydefault = true
                            }
                        }
                        SensorRole.LEFT_FOOT_BASS_DRUM_ON_FOOT -> {
                            DrumHelper.getInstrumentByNote(44).status = InstrumentStatus.ACTIVE
                            noteInstrument.add(44)
                        }
                        SensorRole.LEFT_FOOT_BASS_DRUM_ON_PEDAL -> {
                            noteInstrument.add(36)
                        }
                        SensorRole.RIGHT_FOOT_BASS_DRUM_ON_FOOT -> {
                            noteInstrument.add(36)
                        }
                        SensorRole.RIGHT_FOOT_BASS_DRUM_ON_PEDAL -> {
                            DrumHelper.instruments[8].status = InstrumentStatus.ACTIVE
                            DrumHelper.instruments[7].status = InstrumentStatus.ACTIVE
                            DrumHelper.instruments[6].status = InstrumentStatus.ACTIVE
                            noteInstrument.add(35)
                            noteInstrument.add(36)
                        }
                        SensorRole.LEFT_FOOT_HIHAT_ON_FOOT -> {
                            DrumHelper.instruments[8].status = InstrumentStatus.ACTIVE
                            DrumHelper.instruments[7].status = InstrumentStatus.ACTIVE
                            DrumHelper.instruments[6].status = InstrumentStatus.ACTIVE
                            noteInstrument.add(35)
                            noteInstrument.add(36)
                        }
                        SensorRole.LEFT_FOOT_HIHAT_ON_PEDAL -> {
                            DrumHelper.getInstrumentByNote(44).status = InstrumentStatus.ACTIVE
                            noteInstrument.add(44)
                        }
                        else -> {}
                    }
                    if(bydefault){
                        noteInstrument.add(38)
                    }
                    handler?.process( kit )
                }
            })
        }
    }

    /**
     * Chooses which MsgManager handler slot DrumInfoRequest fills; type is not read here.
     */
    enum class DrumInfo(var type:Int){
        ADD(0),
        ERASE(1),
        HIHAT(2),
    }

    /**
     * The one handler serves add, erase and hi-hat learning; drumInfo only decides which
     * MsgManager setter registers it.
     */
    inner class DrumInfoRequest(handler: DrumInfoHandler, drumInfo: DrumInfo): SensorRequest() {
        init{

            val myhandler = object : DrumInfoHandler{
                override fun process(drum: DrumLearnInfo) {
                    // Statuses 2 and 12 finish the request, activate the instruments for the
                    // reported id and add that id to noteInstrument.
                    if(drum.getStatus() == 2 || drum.getStatus() == 12) {
                        finished = true
                        var instruments = DrumHelper.getInstrumentsByNote(drum.getId())
                        instruments.forEach {
                            it.status = InstrumentStatus.ACTIVE
                        }
                        noteInstrument.add(drum.getId())
                    }else if(drum.getStatus() == 6){
                        finished = true
                        var instruments = DrumHelper.getInstrumentsByNote(drum.getId())
                        instruments.forEach {
                            it.status = InstrumentStatus.INACTIVE
                        }


                        noteInstrument.remove(drum.getId())
                    }else if(drum.getStatus() == 4 || drum.getStatus() == 13 || drum.getStatus() == 11|| drum.getStatus() == 9 || drum.getStatus() == 7){

                        finished = true

                    }
                    // The caller's handler runs for every status, finished or not.
                    handler.process(drum)
                }
            }
            when(drumInfo){
                DrumInfo.ADD -> {
                    msgManager.setDrumInfoHandler(myhandler)
                }
                DrumInfo.ERASE -> {
                    msgManager.setEraseDrumHandler(myhandler)
                }
                DrumInfo.HIHAT -> {
                    msgManager.setHihatLearnHandler(myhandler)
                }
            }
        }
    }

    /**
     * Marks finished and passes the id through; getId's reply does not change sensorRole.
     */
    inner class IdSensorRequest(handler: IdReplyHandler): SensorRequest() {
        init{
            msgManager.setIdReplyHandler( object : IdReplyHandler {
                override fun process( id: Int) {
                    finished = true
                    handler.process(id)
                }
            })
        }
    }

    inner class SensitivityRequest(handler : SensitivityHandler): SensorRequest() {
        init{
            msgManager.setSensitivityHandler(object : SensitivityHandler{
                override fun process(sensitivity : FloatArray, id: Int) {
                    finished = true
                    handler.process(sensitivity, id)
                }
            })
        }
    }

    inner class StopSensorRequest(handler: IdReplyHandler): SensorRequest() {
        init{
            msgManager.setStopReplyHandler(object : IdReplyHandler{
                override fun process(id: Int) {
                    finished = true
                    handler.process(id)
                }
            })
        }
    }


}
