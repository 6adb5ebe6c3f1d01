package ixvazo.sdk

class HihatView {
    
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

    /**
     * This constructor allocates native storage; the Long constructor wraps an existing Hihat
     * pointer without allocating.
     */
    constructor() {
        alloc()
    }
    
    private var ptr : Long = 0 // represents a Hihat* 
    // for Java to C++ communication
    constructor(data:Long) { ptr = data }

}
