/*
 * Retrofit callback that forwards the myRankOnLesson field of the response to each listener
 * together with the lessonUuid captured at construction, letting listeners match the rank to its
 * lesson.
 */
package com.norlevik.ixrerel.manager

import android.util.Log

import com.norlevik.ixrerel.serviceApi.dataClass.response.GetMyRankOnLessonResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * lessonUuid comes from the caller, not the response.
 */
class MyRankOnLessonCallback(private val lessonUuid: Int) : Callback<GetMyRankOnLessonResponse> {
    override fun onFailure(call: Call<GetMyRankOnLessonResponse>, t: Throwable) {
        Log.e("rank", "fail")
    }

    override fun onResponse(call: Call<GetMyRankOnLessonResponse>, response: Response<GetMyRankOnLessonResponse>) {
        var getMyRankOnLessonResponse = response.body()
        if (getMyRankOnLessonResponse != null) {
            for (listener in ApiManager.listListener) {
                listener.onGetMyRankOnLessonSuccess(getMyRankOnLessonResponse.myRankOnLesson, lessonUuid)
            }
        }
    }

}
