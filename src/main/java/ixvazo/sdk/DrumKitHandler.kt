/*
 * Callback given a natively filled DrumKit and the non-negative id fillkit returned.
 */
package ixvazo.sdk

interface DrumKitHandler {
    fun process(kit: DrumKit, id:Int)
}
