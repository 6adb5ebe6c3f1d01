/*
 * Gson-mapped ranked score entry with integer score and rank, both -1 by default, and pseudo and
 * country strings that start empty.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ScoreResponse {
    @SerializedName("score")
    @Expose
    var score: Int = -1

    @SerializedName("rank")
    @Expose
    var rank: Int = -1

    @SerializedName("pseudo")
    @Expose
    var pseudo: String = ""

    @SerializedName("country")
    @Expose
    var country: String = ""
}
