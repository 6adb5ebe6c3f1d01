/*
 * Reconciles the local Room lesson table with the server's uuid list, deleting each stored lesson
 * whose uuid the response doesn't contain. The work runs in a GlobalScope coroutine, detached from
 * any lifecycle; a null body or failed call leaves the table untouched.
 */
package com.norlevik.ixrerel.manager

import android.content.Context

import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetLessonsUUIDResponse

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LessonsUuidCallback(private val context: Context) : Callback<GetLessonsUUIDResponse> {
    override fun onResponse(call: Call<GetLessonsUUIDResponse>, response: Response<GetLessonsUUIDResponse>) {
        val getLessonsUUIDResponse = response.body()
        if (getLessonsUUIDResponse != null) {
            GlobalScope.launch {
                // Delete local lessons whose uuid is no longer listed by the server
                val lessonDao = AppDataBase.getInstance(context).lessonDao()
                val localLessons = lessonDao.getAll()
                for (lesson in localLessons) {
                    var found = false
                    // The nested scan keeps going after a match, so cost is local count times
                    // remote count, e.g. 200 local by 150 remote gives 30,000 comparisons.
                    for (remoteLesson in getLessonsUUIDResponse.lessons_uuid) {
                        if (remoteLesson.uuid == lesson.uuid) {
                            found = true
                        }
                    }
                    if (!found) {
                        lessonDao.delete(lesson)
                    }
                }
            }
        }
    }

    override fun onFailure(call: Call<GetLessonsUUIDResponse>, t: Throwable) {
    }
}
