/*
 * Gson wrapper pairing a success flag with a myRankOnLesson ScoreResponse object.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetMyRankOnLessonResponse

{
    // Defaults to true, so a reply lacking this key reads as successful.
    @Expose
    @SerializedName("success")
    var success: Boolean = true

    @Expose
    @SerializedName("myRankOnLesson")
    var myRankOnLesson: ScoreResponse = ScoreResponse()


}
