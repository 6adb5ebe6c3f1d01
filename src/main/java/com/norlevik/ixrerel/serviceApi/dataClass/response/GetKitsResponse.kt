/*
 * Gson wrapper for the "kits" array, which stays an empty list when absent.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetKitsResponse

{

    @Expose
    @SerializedName("kits")
    var kits : List<KitsResponse> = listOf()
}
