/*
 * Reports whether a Wi-Fi or mobile connection is active. Once registered as a receiver for
 * connectivity broadcasts, it tells every listener when a connection becomes available. Listeners
 * are kept by tag, so adding with an existing tag replaces the earlier listener. register must
 * come before unregister, since Android rejects unregistering a receiver that is not registered.
 */
package com.prilemex.presentation.lib.error

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

open class NetworkManager(private val application: Application) : BroadcastReceiver() {
    private val intentFilter: IntentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    private val listeners: HashMap<String, Listener>

    init {
        listeners = HashMap()
    }

    fun isNetworkAvailable(): Boolean {
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.run {
            when (type) {
                // Any other active network type, such as Ethernet, counts as unavailable.
                ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE -> true
                else -> false
            }
        } ?: false
    }

    fun register() {
        application.registerReceiver(this, intentFilter)
    }

    fun unregister() {
        application.unregisterReceiver(this)
    }

    fun add(tag: String, listener: Listener) {
        this.listeners[tag] = listener
    }

    fun remove(tag: String) {
        this.listeners.remove(tag)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (!isNetworkAvailable()) {
            return
        }

        // Registering delivers the current sticky connectivity broadcast right away, and skipping
        // it keeps listeners from firing on registration alone.
        if (isInitialStickyBroadcast) {
            return
        }

        for (listener in listeners.values) {
            listener.onNetworkAvailable()
        }
    }

    interface Listener {
        fun onNetworkAvailable()
    }
}
