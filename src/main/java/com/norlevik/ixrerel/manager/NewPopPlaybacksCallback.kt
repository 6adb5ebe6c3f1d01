/*
 * Retrofit callback that hands a non-null pop playback response to each listener's
 * onNewPopReceived; null bodies and failures are dropped without notifying anyone.
 */
package com.norlevik.ixrerel.manager

import com.norlevik.ixrerel.serviceApi.dataClass.response.NewPopPlaybackResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewPopPlaybacksCallback : Callback<NewPopPlaybackResponse> {
    override fun onResponse(call: Call<NewPopPlaybackResponse>, response: Response<NewPopPlaybackResponse>) {
        response.body()?.let {
            for (listener in ApiManager.listListener) {
                listener.onNewPopReceived(it)
            }
        }
    }

    /**
     * Errors are swallowed silently.
     */
    override fun onFailure(call: Call<NewPopPlaybackResponse>, t: Throwable) {
    }

}
