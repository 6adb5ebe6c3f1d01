/*
 * Retrofit callback that relays a lessons fetch to every listener in ApiManager.listListener,
 * handing the body to onGetLessonSuccess and calling onGetLessonFailed for a null body or a failed
 * call.
 */
package com.norlevik.ixrerel.manager

import com.norlevik.ixrerel.serviceApi.dataClass.response.GetLessonsResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LessonsCallback : Callback<GetLessonsResponse> {
    override fun onFailure(call: Call<GetLessonsResponse>, t: Throwable) {
        for (listener in ApiManager.listListener) {
            listener.onGetLessonFailed()
        }
    }

    override fun onResponse(call: Call<GetLessonsResponse>, response: Response<GetLessonsResponse>) {
        val lessonsReponse = response.body()
        // A null body covers any response Retrofit could not parse as successful, such as an error
        // status.
        if (lessonsReponse == null) {
            for (listener in ApiManager.listListener) {
                listener.onGetLessonFailed()
            }
        } else {
            for (listener in ApiManager.listListener) {
                listener.onGetLessonSuccess(lessonsReponse)
            }
        }
    }

}
