package ixvazo.sdk

class Drum(data:Long) {
    private var ptr = data; // points to a native Drum*  object in C++
    external fun azimuth() : Float
    external fun elevation() : Float
    external fun isInit() : Boolean
    external fun getId() : Int
    external fun setId(id : Int)
    /**
     * The no-argument form wraps a zero pointer and allocates nothing.
     */
    constructor() : this (0L)
}
