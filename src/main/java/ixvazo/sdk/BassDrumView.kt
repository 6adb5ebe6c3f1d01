package ixvazo.sdk

/**
 * The no-argument constructor allocates native storage; the Long constructor only wraps an
 * existing pointer.
 */
class BassDrumView {
    
    external fun getId() : Int
    external fun setId(id: Int)
    external fun empty(): Boolean
    external fun clear()
    
    fun finalize() {
        release()
    }
    
    private var storage : Long = 0 // for storing C++ objects in Java
    private external fun alloc()
    external fun release()

    constructor() {
        alloc()
    }
    
    private var ptr : Long = 0 // represents a BassDrum* 
    // for Java to C++ communication
    constructor(data:Long) { ptr = data }
}
