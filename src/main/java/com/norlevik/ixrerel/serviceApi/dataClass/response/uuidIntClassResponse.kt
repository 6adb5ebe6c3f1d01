/*
 * Reads uuid as an Int, unlike the String in uuidClassResponse; it defaults to -1.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class uuidIntClassResponse {
    @SerializedName("uuid")
    @Expose
    var uuid:Int = -1
}
