/*
 * Posts one high-priority notification that opens MainActivity, built on IntentService's worker
 * thread for each incoming intent. onHandleIntent first makes sure the channel exists, then does
 * nothing unless the intent carries a positive "timestamp" extra. Otherwise it builds the
 * notification for the running SDK level and posts it under a fixed id, with a fixed title and an
 * empty message.
 */
package com.norlevik.ixrerel.service

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.ui.MainActivity
import java.util.Calendar

class NotificationService : IntentService("NotificationService") {

    /**
     * With a fixed id, each new notification replaces the one still showing rather than stacking.
     */
    private val mNotificationId = 1000
    /**
     * Both lateinit fields are assigned only inside the timestamp branch of onHandleIntent;
     * reading either one before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mNotification: Notification
    private lateinit var notificationManager: NotificationManager

    /**
     * Called for every intent; recreating an existing channel keeps its user-facing settings, so
     * the vibration, light, badge and lock-screen values below apply only on first creation.
     */
    private fun createChannel(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a notification manager object.
            val notificationManager = applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager

            // Create the notification channel with all the parameters.
            val notificationChannel = NotificationChannel(
                CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )

            notificationChannel.enableVibration(true)
            notificationChannel.setShowBadge(true)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.parseColor("#e8334a")
            notificationChannel.description = getString(R.string.app_name)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            notificationManager.createNotificationChannel(notificationChannel)

        }
    }

    override fun onHandleIntent(intent: Intent?) {
        createChannel()
        val extras = intent?.extras
        // getLong returns 0 for a missing key, and the elvis operator covers a null intent or null
        // extras, so all of these cases skip the notification.
        var timestamp = extras?.getLong("timestamp") ?: 0L

        val instance = Calendar.getInstance()
        if(timestamp > 0){
            notificationManager = applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager

            val title = "Big Rock Drum Kit"
            val message = ""
            val sound = RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION
            )

            val notificationIntent = Intent(this, MainActivity::class.java)
            notificationIntent.putExtra("title", title)
            notificationIntent.putExtra("message", message)
            notificationIntent.putExtra("notification", true)
            notificationIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK

            instance.timeInMillis = timestamp
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
            // replaces its extras with the latest ones.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            val r = resources

            // On O and above, priority and sound come from the IMPORTANCE_HIGH channel, so only
            // the older branch sets PRIORITY_MAX and the default sound on the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotification = Notification.Builder(this, CHANNEL_ID)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ixrerel_square)
                    .setLargeIcon(BitmapFactory.decodeResource(r, R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setStyle(
                        Notification.BigTextStyle()
                            .bigText(message)
                    )
                    .setContentText(message)
                    .build()
            } else {
                mNotification = Notification.Builder(this)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(r, R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentTitle(title)
                    .setStyle(
                        Notification.BigTextStyle()
                            .bigText(message)
                    )
                    .setSound(sound)
                    .setContentText(message)
                    .build()
            }

            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(mNotificationId, mNotification)
        }
    }

    /**
     * CHANNEL_ID ties createChannel to the O builder; changing it creates a new channel instead of
     * renaming the old one.
     */
    companion object {
        const val CHANNEL_ID = "com.norlevik.ixrerel.CHANNEL_ID"
        const val CHANNEL_NAME = "Ixrerel"
    }
}
