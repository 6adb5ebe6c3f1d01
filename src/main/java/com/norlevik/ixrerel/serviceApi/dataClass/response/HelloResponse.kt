/*
 * Gson-mapped reply that carries a refresh token, preset and session uuids, the kit and lesson
 * versions, categories and the user. Each field has a non-null default, so a newly built instance
 * holds no nulls.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HelloResponse {
    @SerializedName("refresh_token")
    @Expose
    var refresh_token: String = ""

    @SerializedName("presets_uuid")
    @Expose
    var presets_uuid: List<uuidClassResponse> = listOf()

    @SerializedName("sessions_uuid")
    @Expose
    var sessions_uuid: List<uuidClassResponse> = listOf()

    @SerializedName("kits_version")
    @Expose
    var kits_version: Int = -1

    /**
     * This version is a String while kits_version is an Int, so the two cannot be compared without
     * a conversion.
     */
    @SerializedName("lessons_version")
    @Expose
    var lessons_version: String = ""

    @SerializedName("categories")
    @Expose
    var categories: List<CategoryResponse> = listOf()

    @SerializedName("user")
    @Expose
    var user: UserClassResponse = UserClassResponse()
}
