/*
 * Moshi request body for one session's results: lesson id, score, hit, accuracy and velocity
 * figures, a midi string, note counts and tempo, each serialized under the key named in its @Json
 * annotation.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

/**
 * Every parameter except app must be passed; app falls back to "Ixrerel" and, being a var, can
 * still be changed after construction.
 */
class SessionBody (
    @Json(name = "lesson_uuid") val lesson_uuid: Int,
    @Json(name = "score") val score: Int,
    @Json(name = "hit") val hit : Double,
    @Json(name = "accuracy") val accuracy : Double,
    @Json(name = "velocity") val velocity : Double,
    @Json(name = "midi") val midi : String,
    @Json(name = "nb_note") val nb_note : Int,
    @Json(name = "hit_note") val hit_note : Int,
    @Json(name = "hit_accuracy") val hit_accuracy : Int,
    @Json(name = "hit_velocity") val hit_velocity : Int,
    @Json(name = "hit_failed") val hit_failed : Int,
    @Json(name = "note_missed") val note_missed : Int,
    @Json(name = "score_percent") val score_percent : Double,
    @Json(name = "tempo") val tempo : Int,
    @Json(name = "app") var app:String = "Ixrerel"

)
