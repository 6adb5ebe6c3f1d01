/*
 * Gson-mapped aggregate statistics: the maximum and average of score, velocity, accuracy and hit,
 * plus a lesson identifier. Every field starts at -1, so a -1 means either Gson did not fill the
 * field or the server sent -1.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GlobalValueSessionResponse {
    @SerializedName("maxScore")
    @Expose
    var maxScore: Double = -1.0

    @SerializedName("maxVelocity")
    @Expose
    var maxVelocity: Double = -1.0

    @SerializedName("maxAccuracy")
    @Expose
    var maxAccuracy: Double = -1.0

    @SerializedName("maxHit")
    @Expose
    var maxHit: Double = -1.0

    @SerializedName("avgScore")
    @Expose
    var avgScore: Double = -1.0

    @SerializedName("avgVelocity")
    @Expose
    var avgVelocity: Double = -1.0

    @SerializedName("avgAccuracy")
    @Expose
    var avgAccuracy: Double = -1.0

    @SerializedName("avgHit")
    @Expose
    var avgHit: Double = -1.0

    /**
     * This field is an Int while the eight statistics are Doubles. It keeps the snake_case JSON
     * key as its property name.
     */
    @SerializedName("lesson_uuid")
    @Expose
    var lesson_uuid: Int = -1
}
