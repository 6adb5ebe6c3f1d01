/*
 * Gson reads a JSON "success" flag into this holder; it defaults to false.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServiceResponse {
    @SerializedName("success")
    @Expose
    var success:Boolean = false
}
