package com.prilemex.presentation.lib.presenter

import java.util.concurrent.TimeUnit

/**
 * Presenters should extend this when they use this remote loader utility.
 */
abstract class RemoteLoader {

    /**
     * When this presenter fires a request, this flag should be set to true until the remote call
     * is complete.
     */
    var requesting = false

    /**
     * This flag enable or disable the cache to prevent too many calls at remote.
     */
    var remoteRequestCacheEnabled = true
    /**
     * If the cache is enabled, the presenter won't refresh the data under this duration.
     * @see [REMOTE_LOAD_DELAY] for the default duration (2 minutes).
     */
    var remoteRequestCacheTime = REMOTE_LOAD_DELAY

    /**
     * The time of the last update of the data.
     */
    private var lastRemoteRequestTime = 0L

    /**
     * Reset the last request time.
     */
    open fun resetLastRemoteRequestTime() {
        // With the time at 0, the cache window lies in the past, so the next check allows a load.
        lastRemoteRequestTime = 0L
    }

    /**
     * Called when there is an error in the remote call. The "requesting" flag is updated
     */
    open fun remoteLoadError() {
        // Resetting here means a failed call is not cached and may be retried at once.
        requesting = false
        resetLastRemoteRequestTime()
    }

    /**
     * Called when the remote call succeeds. The "requesting" flag is updated as well as the last
     * request time.
     */
    open fun remoteLoadSuccess() {
        requesting = false
        // For example, success at 1,000,000 ms with a 120,000 ms cache blocks reloads until
        // 1,120,000 ms.
        lastRemoteRequestTime = System.currentTimeMillis()
    }

    /**
     * Indicates if this data should not be reloaded by checking the flag "requesting" and the cache
     * time regarding the last request time.
     */
    open fun shouldNotLoadRemote(): Boolean =
            requesting ||
                    (remoteRequestCacheEnabled && System.currentTimeMillis() < lastRemoteRequestTime + remoteRequestCacheTime)

    /**
     * The default cache time is 120,000 ms.
     */
    companion object {
        /**
         * The default cache time: 2 minutes.
         */
        private val REMOTE_LOAD_DELAY = TimeUnit.MINUTES.toMillis(2)

    }
}
