/*
 * JSON body holding one pseudo string; app defaults to "Ixrerel".
 */
package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

class PseudoBody (@Json(name = "pseudo") var pseudo: String,  @Json(name = "app") var app: String = "Ixrerel"){
}
