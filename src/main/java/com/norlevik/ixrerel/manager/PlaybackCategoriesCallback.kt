/*
 * Replaces the cached playback categories in Room with the server's list, converting each response
 * item into a PlaybackCategory entity.
 */
package com.norlevik.ixrerel.manager

import com.norlevik.ixrerel.room.entity.PlaybackCategory
import com.norlevik.ixrerel.serviceApi.dataClass.response.PlaybackCategoriesResponse
import com.norlevik.ixrerel.utils.Data

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlaybackCategoriesCallback : Callback<PlaybackCategoriesResponse> {
    override fun onResponse(call: Call<PlaybackCategoriesResponse>, response: Response<PlaybackCategoriesResponse>) {
        // Room work runs in a GlobalScope coroutine on its default dispatcher rather than on the
        // callback thread.
        GlobalScope.launch {
            response.body()?.let { data ->
                data.categories?.let {
                    // Clearing first drops categories the server no longer lists; a null body or
                    // null categories field leaves the cache untouched.
                    Data.playbackCategoryDao.deleteAll()
                    for (category in it) {
                        Data.playbackCategoryDao.insertAll(PlaybackCategory(category.uuid, category.name, category.created_at, category.updated_at))
                    }
                }
            }
        }
    }

    override fun onFailure(call: Call<PlaybackCategoriesResponse>, t: Throwable) {
    }

}
