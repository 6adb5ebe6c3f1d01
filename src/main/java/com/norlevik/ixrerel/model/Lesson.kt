/*
 * Lesson record that stores isLock and debug as integers; getIsLock and getDebug_2 treat only the
 * value 1 as true.
 */
package com.norlevik.ixrerel.model

data class Lesson(
    var uuid: Int,
    var name: String,
    var label: String,
    var uid_category: Int,
    var difficulty: Int,
    var price: Int,
    var isLock: Int,
    var debug: Int,
    var created_at: String,
    var updated_at: String,
    var position: Int,
) {

    fun getDebug_2(): Boolean {
        return debug == 1
    }

    fun getIsLock(): Boolean {
        return isLock == 1
    }
}
