/*
 * Holds one session's JSON reply as Gson reads it, with each field under the key named in its
 * SerializedName annotation.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SessionResponse {
    @SerializedName("remote_uuid")
    @Expose
    var remote_uuid:String = ""

    @SerializedName("midi")
    @Expose
    var midi:String = ""

    /**
     * Every number field starts at -1, so a -1 after parsing can mean the key was missing or that
     * the reply held -1.
     */
    @SerializedName("score")
    @Expose
    var score:Int = -1

    @SerializedName("nb_note")
    @Expose
    var nb_note:Int = -1

    @SerializedName("hit_note")
    @Expose
    var hit_note:Int = -1

    @SerializedName("note_missed")
    @Expose
    var note_missed:Int = -1

    @SerializedName("hit_failed")
    @Expose
    var hit_failed:Int = -1

    @SerializedName("hit_accuracy")
    @Expose
    var hit_accuracy:Int = -1

    @SerializedName("hit_velocity")
    @Expose
    var hit_velocity:Int = -1

    /**
     * hit, accuracy, velocity and score_percent are Doubles that default to -1.0, unlike the Int
     * counts above.
     */
    @SerializedName("hit")
    @Expose
    var hit:Double = -1.0

    @SerializedName("accuracy")
    @Expose
    var accuracy:Double = -1.0

    @SerializedName("velocity")
    @Expose
    var velocity:Double = -1.0

    @SerializedName("score_percent")
    @Expose
    var score_percent:Double = -1.0

    /**
     * lesson_uuid and uuid are read as Int, while remote_uuid above is a String.
     */
    @SerializedName("lesson_uuid")
    @Expose
    var lesson_uuid:Int = -1

    @SerializedName("user_id")
    @Expose
    var user_id:Int = -1

    @SerializedName("uuid")
    @Expose
    var uuid:Int = -1

    @SerializedName("tempo")
    @Expose
    var tempo:Int = -1
}
