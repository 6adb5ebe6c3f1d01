/*
 * JSON body holding searchTerms as a single string; app defaults to "Ixrerel".
 */
package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

class SearchTerms (@Json(name = "searchTerms") var searchTerms: String, @Json(name = "app") var app: String = "Ixrerel") {
}
