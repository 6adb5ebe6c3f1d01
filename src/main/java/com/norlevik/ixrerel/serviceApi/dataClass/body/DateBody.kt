/*
 * JSON body carrying one date string; app defaults to "Ixrerel".
 */
package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

class DateBody (@Json(name = "date") var date: String, @Json(name = "app") var app: String = "Ixrerel") {}
