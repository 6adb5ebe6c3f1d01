/*
 * Callback given a Config that MsgManager decoded under its config key.
 */
package ixvazo.sdk

interface ConfigHandler {
    fun process(config: Config)
}
