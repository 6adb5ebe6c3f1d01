/*
 * Gson wrapper for the "popularSong" array of LessonUuidClassResponse items, empty when absent.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetPopularSong
{
    @Expose
    @SerializedName("popularSong")
    var popularSong: List<LessonUuidClassResponse> = listOf()

}
