/*
 * Reads one uuid string from JSON; it keeps its default when the key is missing.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class uuidClassResponse {
    @SerializedName("uuid")
    @Expose
    var uuid:String = ""
}
