/*
 * Routes incoming device messages to typed callbacks and produces outgoing command bytes through
 * native calls. Native code calls invoke with a message and its key, which picks the Handler
 * registered under that key in the handlers map. Each set*Handler wraps a typed callback in an
 * inner class that builds a fresh object, asks a native fill function to decode the bytes into it,
 * and calls the callback only if decoding reports success. A key holds one handler at a time, so
 * registering under a shared key replaces the earlier one. The companion object loads the native
 * library when the class is first initialized.
 */
package ixvazo.sdk

class MsgManager() {
    
    companion object { // for static loading of native library
        init {
            System.loadLibrary("ixvazo-sdk")
        }
    }

    /**
     * Holds one Handler per message key; setHandler overwrites any existing entry for the same
     * key.
     */
    private var handlers = mutableMapOf<Int,Handler>()
    
    /**
     * Each of these vals is a key into handlers, compared against the key that native code passes
     * to invoke.
     */
    val id = 2
    fun setIdReplyHandler(handler: IdReplyHandler) {
        val wrapper = IdReplyHandlerWrapper(handler)
        setHandler(id, wrapper)
    }

    /**
     * Stop replies reuse the IdReplyHandler wrapper, so only the first byte of the payload reaches
     * the callback.
     */
    val stop = 129
    fun setStopReplyHandler(handler: IdReplyHandler) {
        val wrapper = IdReplyHandlerWrapper(handler)
        setHandler(stop, wrapper)
    }


    val reset = 21
    fun setResetOriHandler(handler: IdReplyHandler) {
        val wrapper = IdReplyHandlerWrapper(handler)
        setHandler(reset, wrapper)
    }

    private external fun filldrum(drum: DrumLearnInfo, data: ByteArray) : Boolean // declared the c++ place
    val druminfo = 6
    fun setDrumKitInfoHandler(handler: DrumKitInfoHandler) {
        val wrapper = DrumKitInfoHandlerWrapper(handler)
        setHandler(druminfo, wrapper)
    }

    private external fun fillkitinfo(kitinfo: DrumKitInfo, data: ByteArray) : Boolean // declared the c++ place
    
   
    val adddrum = 11
    val erasedrum = 12
    val hihatlearn = 17
    val mvtlearn = 18
    
    fun setDrumInfoHandler(handler: DrumInfoHandler) {
        val wrapper = DrumInfoHandlerWrapper(handler)
        setHandler(adddrum, wrapper)
    }


    /**
     * Same as setDrumInfoHandler; both register under adddrum, so whichever is called later wins.
     */
    fun setAddDrumHandler(handler: DrumInfoHandler) {
        setDrumInfoHandler(handler)
    }
    fun setEraseDrumHandler(handler: DrumInfoHandler) {
        setHandler(erasedrum, DrumInfoHandlerWrapper(handler))
    }
    fun setHihatLearnHandler(handler: DrumInfoHandler) {
        setHandler(hihatlearn, DrumInfoHandlerWrapper(handler))
    }
    fun setMvtLearnHandler(handler: DrumInfoHandler) {
        setHandler(mvtlearn, DrumInfoHandlerWrapper(handler))
    }


    val calib = 8
    private external fun fillcalib(calib: CalibrationInfo, data: ByteArray) : Boolean // declared the c++ place
    fun setCalibInfoHandler(handler: CalibInfoHandler) {
        val wrapper = CalibInfoHandlerWrapper(handler)
        setHandler(calib, wrapper)
    }
        

    val config = 7
    private external fun fillconfig(config: Config,data: ByteArray) : Boolean // declared the c++ place
    fun setConfigHandler(handler: ConfigHandler) {
        val wrapper = ConfigHandlerWrapper(handler)
        setHandler(config, wrapper)
    }
        
    // specialized handler for the getSensitivity message
    fun setSensitivityHandler(handler: SensitivityHandler) {
        // Shares the config key with setConfigHandler, so whichever of the two is registered last
        // receives config replies.
        val wrapper = SensitivityHandlerWrapper(handler)
        setHandler(config, wrapper)
    }

    val drumkit = 9
    private external fun fillkit(drumKit: DrumKit, data: ByteArray) : Int // declared the c++ place
    fun setDrumKitHandler(handler: DrumKitHandler) {
        val wrapper = DrumKitHandlerWrapper(handler)
        setHandler(drumkit, wrapper)
    }
    val datalog = 14
    fun setDataHandler(handler: DataHandler) {
        val wrapper = DataHandlerWrapper(handler)
        setHandler(datalog, wrapper)
    }

    /**
     * Delegates to getConfig, so asking for sensitivity sends the same request as asking for the
     * whole config.
     */
    fun getSensitivity(data_used:Boolean = false) : ByteArray = getConfig(data_used) 
    /**
     * Copies at most four values into a fresh Config whose other fields keep their starting
     * values; for example, a two-element array sets slots 0 and 1 and leaves slots 2 and 3 at -1.
     */
    fun setSensitivity(sensitivity: FloatArray) : ByteArray {
        val config = Config()
        val length = if (sensitivity.size > 4) 4 else sensitivity.size
        // With an empty array, length is 0, the range 0..-1 is empty, and nothing is copied.
        for (i in 0..length-1)
            config.sensitivity[i] = sensitivity[i]
        return setConfig(config)
    }
    /**
     * Writes the same value into all four sensitivity slots before encoding.
     */
    fun setSensitivity(sensitivity: Float) : ByteArray {
        val config = Config()
        config.sensitivity.fill(sensitivity)
        return setConfig(config)
    }
   
    /**
     * A key with no registered handler makes this a no-op, so the message is dropped.
     */
    private fun invoke(msg:ByteArray, key:Int) { // called from native code
        val handler = handlers[key]
        if (handler != null)
            handler.process(msg)
    }
    fun setHandler(key: Int, handler: Handler) {
        handlers[key] = handler
    }
    fun size() : Int = handlers.size
    /**
     * After removal, invoke ignores further messages carrying this key.
     */
    fun erase(key: Int){
        handlers.remove(key)
    }
    fun clear() {
        handlers.clear()
    }

    // native functions
    external fun initialize()
    external fun clearBuffer()
    external fun append(msg: ByteArray, key:Int = 0)
    external fun push(msg:ByteArray, key:Int = 0)
    external fun process(key:Int = -1)

    external fun getId_2() : ByteArray
    external fun setId(id : Int) : ByteArray // set device id 

    // drumkit
    external fun getDrumKit() : ByteArray
    external fun setDrumKit(drumkit:DrumKit) : ByteArray
    external fun getDrumView() : ByteArray
    external fun setDrumView(drumkit:DrumKit, sensorid : Int): ByteArray

    external fun getDrumKitInfo() : ByteArray

    // learning control
    external fun startLearning() :ByteArray
    external fun stopLearning() : ByteArray
    external fun eraseDrum(id: Int) : ByteArray
    external fun addDrum(id: Int) : ByteArray
    external fun startMidi() : ByteArray
    external fun stopMidi() : ByteArray
    external fun startOpenHihat() : ByteArray
    external fun startClosedHihat() : ByteArray

    external fun startMvtLearning() : ByteArray
    external fun stopMvtLearning() : ByteArray
    external fun activateMvtClassif() : ByteArray
    external fun deactivateMvtClassif() : ByteArray


    // calibration
    external fun startGyroCalib() : ByteArray
    external fun startMagCalib() : ByteArray
    external fun resetClock() : ByteArray
    external fun stopCalib() : ByteArray

    // data
    external fun startDataLogger(dt:Int = 100) : ByteArray
    external fun stopDataLogger() : ByteArray

    // config
    external fun getConfig(data_used:Boolean = false) : ByteArray
    external fun setConfig(config: Config) : ByteArray


    external fun stopSensor() : ByteArray

    private external fun filldata(data:SensorData, buffer:ByteArray) : Boolean

    ///////////////////////////////////////////////////////////////////////////////
    // MsgManager Handlers

    private inner class IdReplyHandlerWrapper(private val handler: IdReplyHandler) : Handler {
        override fun process(data: ByteArray) {
            // Empty payloads are ignored; otherwise the first byte, sign-extended by toInt, is
            // passed on, so 0xFF arrives as -1.
            if (data.size > 0)
                handler.process(data[0].toInt()) // [0] is id 
        }
    }

    private inner class DrumInfoHandlerWrapper(private val handler: DrumInfoHandler) : Handler {
        override fun process(data: ByteArray) {
            // Each message gets a new DrumLearnInfo, so a callback that keeps the object does not
            // see it overwritten by later messages.
            val info = DrumLearnInfo()
            val result = this@MsgManager.filldrum(info, data) // filldrum is a C++ call, returns true if successful
            if (result)
                handler.process(info)
        }
    }

    private inner class CalibInfoHandlerWrapper(private val handler: CalibInfoHandler) : Handler {
        override fun process(data: ByteArray) {
            val info = CalibrationInfo()
            val result = this@MsgManager.fillcalib(info, data) // fillcalib is a C++ call, returns true if successful
            if (result)
                handler.process(info)
        }
    }

    private inner class DrumKitInfoHandlerWrapper(private val handler: DrumKitInfoHandler) : Handler {
        override fun process(data: ByteArray) {
            val info = DrumKitInfo()
            val result = this@MsgManager.fillkitinfo(info, data) // fillkitinfo is a C++ call, returns true if successful
            if (result)
                handler.process(info)
        }
    }

    private inner class ConfigHandlerWrapper(private val handler: ConfigHandler) : Handler {
        override fun process(data: ByteArray) {
            val info = Config()
            val result = this@MsgManager.fillconfig(info, data) // fillconfig is a C++ call, returns true if successful
            if (result)
                handler.process(info)
        }
    }

    private inner class SensitivityHandlerWrapper(private val handler: SensitivityHandler) : Handler {
        override fun process(data: ByteArray) {
            // Only the sensitivity array and the sensorid of the decoded Config reach the
            // callback.
            val info = Config()
            val result = this@MsgManager.fillconfig(info, data) // fillconfig is a C++ call, returns true if successful
            if (result)
                handler.process(info.sensitivity,info.sensorid)
        }
    }

    private inner class DrumKitHandlerWrapper(private val handler: DrumKitHandler) : Handler {
        override fun process(data: ByteArray) {
            // Each message allocates a new native-backed DrumKit, whose finalize later calls
            // release.
            val kit = DrumKit()   
            val id = this@MsgManager.fillkit(kit, data)
            // fillkit returns an id rather than a flag; only values of 0 or more reach the
            // callback together with the kit.
            if (id >= 0)
                handler.process(kit,id)
        }
    }

    private inner class DataHandlerWrapper(private val handler: DataHandler) : Handler {
        override fun process(data: ByteArray) {
            // As with the other wrappers, the callback runs only when filldata returns true.
            val info = SensorData()
            val result = this@MsgManager.filldata(info, data) // filldata is a C++ call, returns true if successful
            if (result)
                handler.process(info)
        }
    }
}
