/*
 * Gson-mapped wrapper that reads the "top3Score" key into a list of ScoreResponse entries, which
 * starts empty.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetTop3ScoreByLessonResponse {
    @SerializedName("top3Score")
    @Expose
    var top3Score: List<ScoreResponse> = listOf()
}
