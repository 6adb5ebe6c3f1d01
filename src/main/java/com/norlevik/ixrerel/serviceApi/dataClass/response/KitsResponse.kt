/*
 * Gson-mapped kit record with a numeric uuid, a separate string id, a name and string fields for
 * background, instruments and bank, plus an integer debug flag.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class KitsResponse {
    @SerializedName("debug")
    @Expose
    var debug: Int = 0

    @SerializedName("uuid")
    @Expose
    var uuid: Int = -1

    @SerializedName("name")
    @Expose
    var name: String = ""

    @SerializedName("id")
    @Expose
    var id: String = ""

    @SerializedName("background")
    @Expose
    var background: String = ""

    @SerializedName("instruments")
    @Expose
    var instruments: String = ""

    @SerializedName("bank")
    @Expose
    var bank: String = ""

    /**
     * Returns true only when debug is exactly 1. The default 0, and any other value, gives false.
     */
    fun getDebug_2() = this.debug == 1
}
