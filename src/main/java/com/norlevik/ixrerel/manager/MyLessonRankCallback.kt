/*
 * Retrofit callback that passes a lesson-position response to each listener's onGetMyRankSuccess,
 * but only when the body exists and its success flag is true.
 */
package com.norlevik.ixrerel.manager

import android.util.Log

import com.norlevik.ixrerel.serviceApi.dataClass.response.GetPositionForLessonResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyLessonRankCallback : Callback<GetPositionForLessonResponse> {
    /**
     * Failures reach no listener and are only logged under the "rank" tag; bodies with success
     * false are dropped silently.
     */
    override fun onFailure(call: Call<GetPositionForLessonResponse>, t: Throwable) {
        Log.e("rank", "fail")
    }

    override fun onResponse(call: Call<GetPositionForLessonResponse>, response: Response<GetPositionForLessonResponse>) {
        var getMyRankResponse = response.body()
        if (getMyRankResponse != null) {
            if (getMyRankResponse.success) {
                for (listener in ApiManager.listListener) {
                    listener.onGetMyRankSuccess(getMyRankResponse)
                }
            }
        }
    }
}
