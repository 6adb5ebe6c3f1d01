/*
 * Defines the roles a sensor can take, each with a sensor id, a message manager id and a display
 * string resource, plus helpers that decide which role a sensor may get. Most helpers read the
 * connected sensors from SensorManager anew on each call. getFirst and the two-argument isFree
 * instead work on a list passed in. The four roles in left_foot form one group: isFree treats any
 * of them as blocking the others, and getLeftFootRoleConnected reports which one is held.
 */
package com.norlevik.ixrerel.model

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.manager.SensorManager

/**
 * sensorId and msgManagerId are not unique, since ids 6, 7 and 8 each belong to several constants,
 * so every check below compares the constants themselves, not their ids.
 */
enum class SensorRole(val sensorId: Int, val msgManagerId: Int, val nameRes: Int) {
    NONE(0, 0, R.string.sensors_type_none),
    LEFT_HAND(1, 0, R.string.sensors_type_left_hand),
    RIGHT_HAND(2, 1, R.string.sensors_type_right_hand),
    LEFT_FOOT_HIHAT_ON_PEDAL(3, 3, R.string.instrument_pedale_gauche),
    RIGHT_FOOT_BASS_DRUM_ON_PEDAL(4, 2, R.string.instrument_pedale_droite),
    LEFT_FOOT_BASS_DRUM_ON_PEDAL(5, 4, R.string.instrument_pedale_gauche),
    LEFT_FOOT_HIHAT_ON_FOOT(6, 3, R.string.sensors_type_left_foot),
    RIGHT_FOOT_BASS_DRUM_ON_FOOT(7, 2, R.string.sensors_type_right_foot),
    LEFT_FOOT_BASS_DRUM_ON_FOOT(8, 3, R.string.sensors_type_left_foot),

    // The older screens' roles, with the ids of their twins above: LEFT_FOOT_DOUBLE_PEDAL is the
    // left foot before the double pedal or hi-hat choice.
    RIGHT_FOOT(7, 2, R.string.sensors_type_right_foot),
    LEFT_FOOT_DOUBLE_PEDAL(8, 3, R.string.sensors_type_left_foot),
    LEFT_FOOT_HIGH_HAT(6, 3, R.string.sensors_type_left_foot_high_hat),
    DOUBLE_PEDAL(8, 3, R.string.sensors_type_double_pedal);


    companion object {
        val DEFAULT = NONE

        // Maps a sensor slot position to its role
        fun get(pos: Int): SensorRole {
            // Only positions 0 to 3 have a role; any other value, negatives included, falls
            // through to NONE, e.g. get(4) is NONE.
            return when (pos) {
                0 -> LEFT_HAND
                1 -> RIGHT_HAND
                2 -> RIGHT_FOOT_BASS_DRUM_ON_FOOT
                3 -> LEFT_FOOT_BASS_DRUM_ON_FOOT
                else -> NONE
            }
        }

        // Suggests a role for a new sensor based on the roles already taken
        fun getFirst(connectedSensors: ArrayList<Sensor>): SensorRole {
            val sensors: List<SensorRole> = connectedSensors.map { it.sensorRole }
            // Branches are tried in order, so the first free role among LEFT_HAND, RIGHT_HAND and
            // the on-foot bass drum wins, and an empty list gives LEFT_HAND; with all three taken
            // and exactly three sensors it offers LEFT_FOOT_HIHAT_ON_FOOT, while with four sensors
            // it gives NONE.
            return when {
                !sensors.contains(LEFT_HAND) -> LEFT_HAND
                !sensors.contains(RIGHT_HAND) -> RIGHT_HAND
                !sensors.contains(RIGHT_FOOT_BASS_DRUM_ON_FOOT) -> RIGHT_FOOT_BASS_DRUM_ON_FOOT
                connectedSensors.size == 3 -> LEFT_FOOT_HIHAT_ON_FOOT

                else -> {
                    DEFAULT
                }

            }
        }

        /**
         * Builds a new list of the roles currently reported as connected, in the same order and
         * keeping duplicates.
         */
        fun getConnectedRole(): ArrayList<SensorRole> {
            return ArrayList(SensorManager.getConnectedSensors().map {
                it.sensorRole
            })
        }


        /**
         * Order matters: getLeftFootRoleConnected returns the first entry of this list that is
         * held.
         */
        val left_foot = arrayListOf(
            LEFT_FOOT_HIHAT_ON_FOOT,
            LEFT_FOOT_BASS_DRUM_ON_FOOT,
            LEFT_FOOT_BASS_DRUM_ON_PEDAL,
            LEFT_FOOT_HIHAT_ON_PEDAL,
            )

        /**
         * True as soon as any compareList entry is in completeList; an empty compareList gives
         * false.
         */
        private fun containsOneOrMoreRole(
            completeList: java.util.ArrayList<SensorRole>,
            compareList: java.util.ArrayList<SensorRole>
        ): Boolean {
            compareList.forEach {
                if (completeList.contains(it)) return true
            }
            return false
        }

        /**
         * Roles outside left_foot, such as LEFT_FOOT_HIGH_HAT or DOUBLE_PEDAL, are never returned;
         * with no match it gives NONE.
         */
        fun getLeftFootRoleConnected(): SensorRole {
            left_foot.forEach {
                if (getConnectedRole().contains(it)) {
                    return it
                }
            }
            return NONE
        }

        /**
         * With LEFT_FOOT_HIHAT_ON_FOOT connected, isFree(LEFT_FOOT_BASS_DRUM_ON_PEDAL) is false
         * because the whole left-foot group counts as taken; other roles are free only if no
         * sensor holds that exact constant.
         */
        fun isFree(sensorRole: SensorRole): Boolean {
            val sensors = ArrayList(SensorManager.getConnectedSensors().map {
                it.sensorRole
            })

            return if (left_foot.contains(sensorRole)) {
                !containsOneOrMoreRole(sensors, left_foot)
            } else {
                !sensors.contains(sensorRole)
            }
        }

        // The older screens pass their own list of connected sensors.
        fun isFree(connectedSensors: ArrayList<Sensor>, sensorRole: SensorRole): Boolean =
            !connectedSensors.map { it.sensorRole }.contains(sensorRole)

        /**
         * Scans every connected sensor without stopping early, so if several hold the role the
         * last one wins; with no match it returns a new Sensor() rather than null.
         */
        fun getSensor(sensorRole: SensorRole): Sensor {
            var sensor = Sensor()
            SensorManager.getConnectedSensors().forEach { it ->
                if (it.sensorRole == sensorRole) {
                    sensor = it
                }
            }
            return sensor
        }

    }
}
