/*
 * Compares the server's lesson count with the lessons stored in Room, in a GlobalScope coroutine,
 * and calls ApiManager.getLessonsUuid when they differ.
 */
package com.norlevik.ixrerel.manager

import android.content.Context

import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetNbLessonsResponse

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NbLessonsCallback(private val context: Context) : Callback<GetNbLessonsResponse> {
    override fun onResponse(call: Call<GetNbLessonsResponse>, response: Response<GetNbLessonsResponse>) {
        response.body()?.let {
            GlobalScope.launch {
                val localNbLessons = AppDataBase.getInstance(context).lessonDao().getAll().size
                // Any mismatch, e.g. 12 local vs 10 remote, triggers the uuid check; equal counts
                // skip it even if the contents differ.
                if (localNbLessons != it.nbLessons) {
                    ApiManager.getLessonsUuid(context)
                }
            }
        }
    }

    override fun onFailure(call: Call<GetNbLessonsResponse>, t: Throwable) {
    }
}
