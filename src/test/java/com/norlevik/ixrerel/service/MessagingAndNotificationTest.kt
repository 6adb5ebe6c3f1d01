/*
 * Checks two services. A pushed Firebase message makes ApiManager fetch lessons, seen through a
 * listener that records the reply. NotificationService posts nothing when it is started without a
 * timestamp extra, but posts one notification on its channel when it is given one.
 */
package com.norlevik.ixrerel.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetLessonsResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A pushed message refreshes the lessons; the notification service posts its reminder. */
@RunWith(RobolectricTestRunner::class)
class MessagingAndNotificationTest {

    @Test
    fun pushedMessageAsksTheServerForChangedLessons() {
        AppStart.server
        var received: GetLessonsResponse? = null
        val listener = object : ApiManager.ApiManagerListener {
            override fun onGetLessonSuccess(lessonsResponse: GetLessonsResponse) { received = lessonsResponse }
        }
        ApiManager.onAttach(listener)
        // The service is created and its message handler called directly, as the messaging library
        // would do on delivery.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(ByteArray(0)))
        // The answer holds the lessons changed since the local version, which earlier runs may have stored.
        assertTrue(AppStart.waitFor { received != null })
        ApiManager.onDetach(listener)
    }

    @Test
    fun notificationServicePostsOnlyWithATimestamp() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        Robolectric.buildService(NotificationService::class.java, Intent(app, NotificationService::class.java))
            .create().startCommand(0, 1)
        // settle lets any work from the first start finish, so a count of zero means nothing was
        // posted, not merely that nothing has been posted yet.
        AppStart.settle()
        assertEquals(0, manager.allNotifications.size)
        Robolectric.buildService(NotificationService::class.java,
            Intent(app, NotificationService::class.java).putExtra("timestamp", 1_600_000_000_000L))
            .create().startCommand(0, 2)
        // A second start with the timestamp extra; the wait polls until exactly one notification
        // exists.
        assertTrue(AppStart.waitFor { manager.allNotifications.size == 1 })
        assertEquals("Big Rock Drum Kit", shadowOf(manager.allNotifications[0]).contentTitle)
        assertEquals(NotificationService.CHANNEL_ID, manager.allNotifications[0].channelId)
    }
}
