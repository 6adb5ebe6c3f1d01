// Stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging), written for
// this project: a plain Service whose callbacks the app overrides; nothing delivers messages.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onDeletedMessages() {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
