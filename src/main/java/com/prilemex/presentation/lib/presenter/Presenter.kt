/*
 * Lifecycle-aware presenter contract for a view of type V, with start/stop and bind/unbind pairs,
 * disposal, and cache settings for remote requests.
 */
package com.prilemex.presentation.lib.presenter

import com.prilemex.presentation.lib.LifeCycle

interface Presenter<V>: LifeCycle {
    fun isStarted(): Boolean
    fun isCreated(): Boolean
    fun isFirstStart(): Boolean
    var remoteRequestCacheTime: Long
    var remoteRequestCacheEnabled: Boolean
    fun resetLastRemoteRequestTime()
    fun start()
    fun stop()
    fun bind(view: V)
    fun unbind(view: V)
    fun dispose()
}
