/*
 * Gson model for a favorite, pairing a string uuid with an integer playback_uuid; missing keys
 * keep "" and -1.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FavoriteResponse
{
    @Expose
    @SerializedName("uuid")
    var uuid: String = ""
    @Expose
    @SerializedName("playback_uuid")
    var playback_uuid: Int = -1

}
