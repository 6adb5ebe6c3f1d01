/*
 * Gson wrapper for the "lessons" array, which stays an empty list when absent.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetLessonsResponse
{
    @Expose
    @SerializedName("lessons")
    var lessons : List<LessonResponse> = listOf()

}
