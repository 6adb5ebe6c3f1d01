/*
 * Gson-mapped wrapper that reads one session object from the "session" key and starts as an empty
 * SessionResponse.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetSessionResponse {
    @SerializedName("session")
    @Expose
    var session: SessionResponse = SessionResponse()
}
