/*
 * Gson wrapper for one "preset" object, defaulting to a new PresetResponse when absent.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetPresetResponse
{
    @Expose
    @SerializedName("preset")
    var preset : PresetResponse = PresetResponse()

}
