/*
 * Holds the fixed UUIDs the app uses to find the sensor's services and characteristics, grouped
 * into nested objects by service, plus the top MIDI intensity value. Each nested object parses its
 * UUID strings once, when that object is first accessed.
 */
package com.norlevik.ixrerel.utils

import java.util.UUID

/**
 * Various objects for values important for the sensor to work.
 */
object SensorUtils {
    /**
     * Maximum midi intensity for sound.
     */

    const val maximumIntensitySound = 127

    object midi {
        /**
         * A malformed string here makes fromString throw IllegalArgumentException when the midi
         * object is first initialized.
         */
        val midiServiceUUID = UUID.fromString("03b80e5a-ede8-4b33-a751-6ce34ec4c700")
        val midiCharacteristicUUID = UUID.fromString("7772e5db-3868-4112-a1a9-f2669d106bf3")
    }

    object battery {
        val BATTERY_SERVICE_UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")
        val BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")
    }

    object config {
        val configService = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        val writeConfigCharacteristic = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        /**
         * UUID.fromString accepts upper-case hex, and UUID equality compares the parsed bits, so
         * this value matches the same UUID written in lower case.
         */
        val receiveConfigCharacteristic = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E")
    }

    object deviceInfo {
        val DEVICE_INFO_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
        val MANUFACTURER_STRING = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb")
        val MODEL_NUMBER_STRING = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")
        val FIRMWARE_REVISION_STRING = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")
        val SOFTWARE_REVISION_STRING = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")
    }

    object dfu {
        val dfuServiceUUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb")
    }

    object characteristic {
        val HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb")
        val CSC_MEASUREMENT = UUID.fromString("00002a5b-0000-1000-8000-00805f9b34fb")
        val APPEARANCE = UUID.fromString("00002a01-0000-1000-8000-00805f9b34fb")
        val BODY_SENSOR_LOCATION = UUID.fromString("00002a38-0000-1000-8000-00805f9b34fb")
        val CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
