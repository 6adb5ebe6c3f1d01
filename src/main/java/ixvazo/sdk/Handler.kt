/*
 * Raw-bytes callback stored in MsgManager's map and invoked by message key.
 */
package ixvazo.sdk

interface Handler {
    fun process(data: ByteArray)
}
