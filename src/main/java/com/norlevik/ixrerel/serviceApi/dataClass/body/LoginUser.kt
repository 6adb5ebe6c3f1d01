/*
 * JSON body carrying an email and a password as plain strings; app defaults to "Ixrerel".
 */
package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

class LoginUser (@Json(name = "email") var email: String,
                 @Json(name = "password") var password: String,
                 @Json(name = "app") var app: String = "Ixrerel"){}
