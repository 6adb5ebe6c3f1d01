/*
 * Gson-mapped wrapper that reads a list of sessions from the singular "session" key; the list
 * starts empty.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetSessionsResponse {
    @SerializedName("session")
    @Expose
    var session: List<SessionResponse> = listOf()
}
