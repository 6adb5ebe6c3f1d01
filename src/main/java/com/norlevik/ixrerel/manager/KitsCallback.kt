/*
 * Retrofit callback that broadcasts the kits request outcome to each listener in
 * ApiManager.listListener: onGetKitsSuccess with the body, or onGetKitsFailed when the body is
 * null or the call fails.
 */
package com.norlevik.ixrerel.manager

import com.norlevik.ixrerel.serviceApi.dataClass.response.GetKitsResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KitsCallback : Callback<GetKitsResponse> {
    /**
     * The Throwable is discarded, so listeners get no detail about why the call failed.
     */
    override fun onFailure(call: Call<GetKitsResponse>, t: Throwable) {
        for (listener in ApiManager.listListener) {
            listener.onGetKitsFailed()
        }
    }

    override fun onResponse(call: Call<GetKitsResponse>, response: Response<GetKitsResponse>) {
        val kitResponse = response.body()
        if (kitResponse == null) {
            for (listener in ApiManager.listListener) {
                listener.onGetKitsFailed()
            }
        } else {
            for (listener in ApiManager.listListener) {
                listener.onGetKitsSuccess(kitResponse)
            }
        }
    }

}
