package ixvazo.sdk

interface IdReplyHandler {
    /**
     * Receives the first byte of a key 2, 21 or 129 reply: the sensor id.
     */
    fun process(id: Int)
}
