/*
 * Wraps a native stick's list of drums. The no-argument constructor allocates its own storage,
 * while the Long constructor, used by DrumKit.getStick, points at an existing native object.
 * finalize always calls release.
 */
package ixvazo.sdk

class StickView {

    /**
     * Returns a Drum wrapping the pointer that getDrumPtr yields for index.
     */
    fun get(index: Int): Drum {
        return Drum(getDrumPtr(index))
    }

    external fun addDrum(index: Int)

    external fun erase(index: Int): Boolean
    external fun empty(): Boolean


    external fun findAndErase(key: Int): Int
    external fun size(): Int
    external fun clear()
    external fun find(key: Int): Int

    // serialization
    external fun parse(buffer: ByteArray, offset: Int = 0): Int
    external fun serialize(): ByteArray

    fun finalize() {
        release()
    }

    private var storage: Long = 0 // for storing C++ objects in Java
    private external fun alloc()
    private external fun getDrumPtr(index: Int): Long
    external fun release()

    constructor() {
        alloc()
    }

    private var ptr: Long = 0 // stick* in C++
    // for Java to C++ communication
    constructor(data: Long) { ptr = data }

}
