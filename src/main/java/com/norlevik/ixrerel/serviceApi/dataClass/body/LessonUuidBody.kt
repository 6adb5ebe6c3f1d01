/*
 * JSON body with a single Int lesson_uuid; app defaults to "Ixrerel".
 */
package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

class LessonUuidBody (@Json(name = "lesson_uuid") var lesson_uuid: Int,
                      @Json(name = "app") var app: String = "Ixrerel"){}
