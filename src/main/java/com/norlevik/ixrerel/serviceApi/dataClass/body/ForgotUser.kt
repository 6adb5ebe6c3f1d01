/*
 * JSON body holding one email string; app defaults to "Ixrerel".
 */
package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

class ForgotUser (@Json(name = "email") var email: String,
                  @Json(name = "app") var app: String = "Ixrerel"){}
