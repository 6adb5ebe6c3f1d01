/*
 * Declares a single GET call for the app version and builds a Retrofit client for it with a fixed
 * base URL.
 */
package com.norlevik.ixrerel.api

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET

interface NetworkApi {

    /**
     * This is a relative path, so it is appended after the base URL's trailing slash.
     */
    @GET("Version")
    fun version(): Call<AppVersionObject>

    companion object {

        fun create(): NetworkApi = Retrofit.Builder()
                .baseUrl("https://version-api.example/Android/")
                .build()
                .create(NetworkApi::class.java)
    }
}
