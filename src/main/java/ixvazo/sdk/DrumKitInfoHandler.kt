/*
 * Callback given a DrumKitInfo, only when MsgManager's native fill succeeded.
 */
package ixvazo.sdk

interface DrumKitInfoHandler {
    fun process(kit: DrumKitInfo)
}
