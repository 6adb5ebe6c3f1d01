/*
 * Runs the Nordic DFU service and makes its notifications open IxrerelDetailsActivity. On Android
 * O and above, onCreate registers a silent "dfu" channel and then promotes the service to the
 * foreground with an ongoing, minimum-priority notification. Below O, no channel or foreground
 * notification is set up here.
 */
package com.norlevik.ixrerel.service

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.ui.sensors.updater.IxrerelDetailsActivity
import no.nordicsemi.android.dfu.DfuBaseService

/**
 * Nordic DFU service. Tapping its progress notification opens IxrerelDetailsActivity.
 */
class IxrerelDFUBaseService : DfuBaseService() {

    override fun onCreate() {
        super.onCreate()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createNotificationChannel("dfu", "dfu")
                } else {
                    ""
                }

            val notification = NotificationCompat.Builder(this, channelId)
            notification
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
            // startForeground rejects id 0, so 101 is used; setOngoing keeps the notification from
            // being swiped away while the service runs.
            startForeground(101,notification.build())
        }
    }

    override fun getNotificationTarget(): Class<out Activity> {
        return IxrerelDetailsActivity::class.java
    }

    /**
     * Returns channelId on every SDK level; IMPORTANCE_NONE means notifications posted to this
     * channel are not shown to the user.
     */
    private fun createNotificationChannel(channelId: String, channelName: String): String{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chan = NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_NONE)
            chan.lightColor = Color.BLUE
            chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            service.createNotificationChannel(chan)
        }
        return channelId
    }
}
