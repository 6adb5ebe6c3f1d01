/*
 * Holds three constant string keys, each ending in ":SHOW".
 */
package com.norlevik.ixrerel.ui.main

object MainInputs {
    const val SHOW_SENSORS = "SENSORS:SHOW"
    const val SHOW_CONFIG = "CONFIG:SHOW"
    const val SHOW_SETTINGS = "SETTINGS:SHOW"
}
