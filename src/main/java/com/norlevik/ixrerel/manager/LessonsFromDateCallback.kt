/*
 * Retrofit callback for a lessons request that reports through the same onGetLessonSuccess and
 * onGetLessonFailed hooks as LessonsCallback, so listeners cannot tell the two requests apart by
 * hook alone.
 */
package com.norlevik.ixrerel.manager

import com.norlevik.ixrerel.serviceApi.dataClass.response.GetLessonsResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LessonsFromDateCallback : Callback<GetLessonsResponse> {
    override fun onResponse(call: Call<GetLessonsResponse>, response: Response<GetLessonsResponse>) {
        var getLessonsResponse = response.body()
        if (getLessonsResponse == null) {
            for (listener in ApiManager.listListener) {
                listener.onGetLessonFailed()
            }
        } else {
            for (listener in ApiManager.listListener) {
                listener.onGetLessonSuccess(getLessonsResponse)
            }
        }
    }

    /**
     * Failures carry no Throwable to listeners and look the same as a null body.
     */
    override fun onFailure(call: Call<GetLessonsResponse>, t: Throwable) {
        for (listener in ApiManager.listListener) {
            listener.onGetLessonFailed()
        }
    }

}
