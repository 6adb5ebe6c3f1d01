/*
 * Retrofit callback that passes a non-null popular-song response to each listener's
 * onGetPopularSongSuccess.
 */
package com.norlevik.ixrerel.manager

import android.util.Log

import com.norlevik.ixrerel.serviceApi.dataClass.response.GetPopularSong

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PopularLessonListCallback : Callback<GetPopularSong> {
    /**
     * Failures only log under the "popularSong" tag; null bodies are dropped with no log or
     * listener call.
     */
    override fun onFailure(call: Call<GetPopularSong>, t: Throwable) {
        Log.e("popularSong", "fail")
    }

    override fun onResponse(call: Call<GetPopularSong>, response: Response<GetPopularSong>) {
        response.body()?.let {
            for (listener in ApiManager.listListener) {
                listener.onGetPopularSongSuccess(it)
            }
        }
    }

}
