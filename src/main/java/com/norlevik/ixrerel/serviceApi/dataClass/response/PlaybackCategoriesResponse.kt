/*
 * Gson-mapped wrapper that reads the "categories" key into a list of CategoryResponse, which
 * starts empty.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PlaybackCategoriesResponse {
    @SerializedName("categories")
    @Expose
    var categories: List<CategoryResponse> = listOf()
}
