/*
 * Gson-mapped preset with a string remote_uuid, a data string that is kept as is, a name, and
 * integer kit and user ids.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PresetResponse {
    /**
     * This id is a String, unlike kit_uuid and user_id, which are Ints that default to -1.
     */
    @SerializedName("remote_uuid")
    @Expose
    var remote_uuid: String = ""

    @SerializedName("data")
    @Expose
    var data: String = ""

    @SerializedName("name")
    @Expose
    var name: String = ""

    @SerializedName("kit_uuid")
    @Expose
    var kit_uuid: Int = -1

    @SerializedName("user_id")
    @Expose
    var user_id: Int = -1
}
