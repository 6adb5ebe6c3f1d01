/*
 * Gson-mapped holder of one playback_uuid integer, -1 by default; it has the same shape as
 * Playback_uuid.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NewsResponse {
    @SerializedName("playback_uuid")
    @Expose
    var playback_uuid: Int = -1
}
