/*
 * Gson-mapped lesson record with uuid, name, label, category id, difficulty, price, position and
 * timestamps. isLock and debug arrive from JSON as integers, and the two getters at the end turn
 * them into booleans.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LessonResponse {
    @SerializedName("debug")
    @Expose
    var debug: Int = 0

    @SerializedName("isLock")
    @Expose
    var isLock: Int = 0

    @SerializedName("uuid")
    @Expose
    var uuid: Int = -1

    @SerializedName("name")
    @Expose
    var name: String = ""

    @SerializedName("label")
    @Expose
    var label: String = ""

    @SerializedName("uid_category")
    @Expose
    var uid_category: Int = -1

    @SerializedName("difficulty")
    @Expose
    var difficulty: Int = -1

    @SerializedName("price")
    @Expose
    var price: Int = -1

    /**
     * Both timestamps stay as raw strings. Nothing here parses them into dates.
     */
    @SerializedName("created_at")
    @Expose
    var created_at: String = ""

    @SerializedName("updated_at")
    @Expose
    var updated_at: String = ""

    @SerializedName("position")
    @Expose
    var position: Int = -1

    /**
     * Returns locked only when isLock equals 1. The default 0, or any other number, reads as
     * unlocked.
     */
    fun getIsLock() = this.isLock == 1
    /**
     * Returns true only for debug == 1, the same rule as in the kit and playback classes.
     */
    fun getDebug_2() = this.debug == 1



}
