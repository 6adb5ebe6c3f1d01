/*
 * Gson wrapper for the "categories" array; an absent key leaves an empty list, not null.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetCategoriesResponse
{
    @Expose
    @SerializedName("categories")
    var categories : List<CategoryResponse> = listOf()
}
