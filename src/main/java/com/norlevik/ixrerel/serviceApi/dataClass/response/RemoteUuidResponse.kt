/*
 * Gson-mapped success flag plus a string uuid. Success starts false, so an instance Gson never
 * filled reads as failure.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RemoteUuidResponse {
    @SerializedName("success")
    @Expose
    var success: Boolean = false

    @SerializedName("uuid")
    @Expose
    var uuid: String = ""
}
