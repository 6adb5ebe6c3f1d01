/*
 * Retrofit callback that fans the global-value session result out to every listener in
 * ApiManager.listListener, passing the parsed body to the success hook and signalling the failure
 * hook otherwise.
 */
package com.norlevik.ixrerel.manager

import com.norlevik.ixrerel.serviceApi.dataClass.response.GetGlobalValueSessionResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GlobalValueSessionCallback : Callback<GetGlobalValueSessionResponse> {
    override fun onResponse(call: Call<GetGlobalValueSessionResponse>, response: Response<GetGlobalValueSessionResponse>) {
        // A null body, as Retrofit gives for non-2xx statuses, is reported to listeners as a failure.
        response.body()?.let {
            for (listener in ApiManager.listListener) {
                listener.onGetGlobalValueRequestSuccess(it)
            }
        } ?: run {
            for (listener in ApiManager.listListener) {
                listener.onGetGlobalValueRequestFailed()
            }
        }
    }

    /**
     * Transport or parsing errors reach listeners through the same failure hook as a null body,
     * with the Throwable dropped.
     */
    override fun onFailure(call: Call<GetGlobalValueSessionResponse>, t: Throwable) {
        for (listener in ApiManager.listListener) {
            listener.onGetGlobalValueRequestFailed()
        }
    }

}
