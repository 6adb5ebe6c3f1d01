/*
 * Gson wrapper for a rank and a success flag; absent keys leave rank 0 and success true.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetPositionForLessonResponse
{

    @Expose
    @SerializedName("rank")
    var rank: Int = 0
    @Expose
    @SerializedName("success")
    var success: Boolean = true
}
