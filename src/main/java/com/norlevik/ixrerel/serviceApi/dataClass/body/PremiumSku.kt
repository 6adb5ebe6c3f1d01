/*
 * JSON body holding one sku string; app defaults to "Ixrerel".
 */
package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

class PremiumSku (@Json(name = "sku") var sku: String, @Json(name = "app") var app: String = "Ixrerel"){}
