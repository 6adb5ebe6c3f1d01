package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

/**
 * Registration request body. The app field defaults to "Ixrerel" unless it is passed explicitly.
 */
class UserRegister(
    @Json(name = "email") var email:String,
    @Json(name = "password") var password:String,
    @Json(name = "country") var country:String,
    @Json(name = "level") var level:Int,
    @Json(name = "newsletter") var newsletter:Boolean,
    @Json(name = "os") var os:String,
    @Json(name = "pseudo") var pseudo:String,
    @Json(name = "app") var app:String = "Ixrerel"
)
