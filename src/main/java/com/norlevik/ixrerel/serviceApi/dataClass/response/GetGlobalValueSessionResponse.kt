/*
 * Gson wrapper for the "globalValue" object; without that key the field keeps a freshly built
 * GlobalValueSessionResponse.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetGlobalValueSessionResponse
{
    @Expose
    @SerializedName("globalValue")
    var globalValue : GlobalValueSessionResponse = GlobalValueSessionResponse()

}
