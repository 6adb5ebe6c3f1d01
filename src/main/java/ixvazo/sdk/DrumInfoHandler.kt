/*
 * Callback given DrumLearnInfo for adddrum, erasedrum, hihatlearn or mvtlearn messages.
 */
package ixvazo.sdk

interface DrumInfoHandler {
    fun process(drum: DrumLearnInfo)
}
