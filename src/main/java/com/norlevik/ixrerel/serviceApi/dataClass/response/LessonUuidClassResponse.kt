/*
 * Gson-mapped holder of a single lesson_uuid integer, which stays -1 until Gson fills it.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LessonUuidClassResponse {
    @SerializedName("lesson_uuid")
    @Expose
    var lesson_uuid: Int = -1
}
