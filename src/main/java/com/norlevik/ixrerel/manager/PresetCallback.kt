/*
 * Retrofit callback that delivers a non-null preset response to each listener's
 * onGetPresetSuccess; a null body or failed call notifies no listener and logs nothing.
 */
package com.norlevik.ixrerel.manager

import com.norlevik.ixrerel.serviceApi.dataClass.response.GetPresetResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PresetCallback : Callback<GetPresetResponse> {
    override fun onResponse(call: Call<GetPresetResponse>, response: Response<GetPresetResponse>) {
        response.body()?.let {
            for (listener in ApiManager.listListener) {
                listener.onGetPresetSuccess(it)
            }
        }
    }

    override fun onFailure(call: Call<GetPresetResponse>, t: Throwable) {
    }

}
