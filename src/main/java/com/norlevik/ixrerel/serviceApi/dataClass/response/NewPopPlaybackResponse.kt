/*
 * Gson-mapped pair of playback id lists, popular and new. Each list is read from its own JSON key
 * and starts empty.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NewPopPlaybackResponse {
    @SerializedName("popularPlayback")
    @Expose
    var popularPlayback: List<Playback_uuid> = listOf()

    @SerializedName("newsPlayback")
    @Expose
    var newsPlayback: List<Playback_uuid> = listOf()
}
