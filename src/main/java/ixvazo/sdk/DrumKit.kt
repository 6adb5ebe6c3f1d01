package ixvazo.sdk

class DrumKit { // wraps a native DrumKit object

    private var ptr : Long = 0L  // represents a native DrumKit* object
    /**
     * Every DrumKit allocates its own native object here, and finalize releases it.
     */
    init { alloc() } // creates the native DrumKit object 
    
    // utility methods
    external fun clear()
    private external fun alloc()
    external fun release()
    external fun addDrum(key:Int)
    external fun findAndEraseDrum(uid:Int)  : Int 
    external fun findAndReplaceDrum(olduid:Int, newuid:Int) : Int
    
    // serialization
    external fun serialize() : ByteArray
    external fun parse(buffer: ByteArray, offset:Int = 0) : Int
    
    // merging
    external fun merge(kit: DrumKit )

    //accessors
    private external fun getStickPtr(index:Int) : Long // returns a native Stick* pointer
    private external fun getHihatPtr() : Long // returns a native Hihat* pointer
    private external fun getBassDrumPtr() : Long // returns a native BassDrum* pointer
    
    fun finalize() {
        release()
    }
    external fun setStick(view : StickView, index:Int)
    external fun setHihat(view : HihatView)
    external fun setBassDrum(view : BassDrumView)

    /**
     * Index 0 is the left stick and 1 the right. The returned view wraps a pointer from this kit
     * and allocates nothing.
     */
    fun getStick(index:Int) : StickView { // index = 0 for left stick and index = 1 for right stick
        val ptr:Long = getStickPtr(index) // returns Stick* 
        return  StickView(ptr)
    }

    fun leftStick() : StickView {
        return getStick(0)
    }
    fun rightStick() : StickView {
        return getStick(1)
    }    

    fun getHihat() : HihatView {
        val ptr:Long = getHihatPtr() // returns Hihat* 
        return  HihatView(ptr)
    }

    fun getBassDrum() : BassDrumView {
        val ptr:Long = getBassDrumPtr() // returns BassDrum* 
        return  BassDrumView(ptr)
    }    

    companion object {
        /**
         * Loads the native library once, when the class is first used, before any external call
         * runs.
         */
        init {
            System.loadLibrary("ixvazo-sdk")
        }
    }
}
