/*
 * Gson-mapped login reply with a token string that starts empty and a user_id that starts at -1.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginResponse {
    @SerializedName("token")
    @Expose
    var token: String = ""

    @SerializedName("user_id")
    @Expose
    var user_id: Int = -1
}
