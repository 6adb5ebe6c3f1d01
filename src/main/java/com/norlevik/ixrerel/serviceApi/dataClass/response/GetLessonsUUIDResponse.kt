/*
 * Gson wrapper mapping the "lessons_uuid" array to uuidIntClassResponse items, empty when the key
 * is missing.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetLessonsUUIDResponse
{
    @Expose
    @SerializedName("lessons_uuid")
    var lessons_uuid : List<uuidIntClassResponse> = listOf()
}
