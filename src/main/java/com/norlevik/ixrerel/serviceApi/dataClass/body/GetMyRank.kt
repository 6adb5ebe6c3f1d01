/*
 * JSON body pairing an Int lesson_uuid with an Int score; app defaults to "Ixrerel".
 */
package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

class GetMyRank (@Json(name = "lesson_uuid") var lesson_uuid: Int,
                 @Json(name = "score") var score: Int,
                 @Json(name = "app") var app: String = "Ixrerel"){}
