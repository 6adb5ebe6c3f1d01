/*
 * Gson wrapper carrying a success flag plus playbacks and favorites lists.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetPlaybacksResponse
{
    // Defaults to true, so a reply without this key counts as successful; both lists default to
    // empty.
    @Expose
    @SerializedName("success")
    var success: Boolean = true

    @Expose
    @SerializedName("playbacks")
    var playbacks: List<Playback> = listOf()

    @Expose
    @SerializedName("favorites")
    var favorites: List<FavoriteResponse> = listOf()


}
