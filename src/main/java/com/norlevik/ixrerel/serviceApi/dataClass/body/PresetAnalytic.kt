package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

/**
 * Body with an Int nb_inst count; app defaults to "Ixrerel".
 */
class PresetAnalytic (@Json(name = "nb_inst") var nb_inst: Int, @Json(name = "app") var app: String = "Ixrerel"){
}
