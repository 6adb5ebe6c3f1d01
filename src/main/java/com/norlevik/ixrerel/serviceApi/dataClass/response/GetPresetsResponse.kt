/*
 * Gson wrapper reading the "preset" key as a list of PresetResponse, empty when absent.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetPresetsResponse
{

    @Expose
    @SerializedName("preset")
    var preset : List<PresetResponse> = listOf()
}
