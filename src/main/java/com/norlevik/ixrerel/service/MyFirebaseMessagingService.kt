/*
 * Refreshes the local lessons each time a push message arrives. onMessageReceived reads the stored
 * lesson version from the Room database in a coroutine and passes it to
 * ApiManager.onRefreshLesson.
 */
package com.norlevik.ixrerel.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.room.database.AppDataBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onDeletedMessages() {}

    override fun onMessageReceived(message: RemoteMessage) {
        message.rawData
        // On fait la mise à jour des leçons à chaque push
        GlobalScope.launch {
            val db = AppDataBase.getInstance(baseContext)
            val dao = db.lessonDao()

            val version = dao.getVersion()
            ApiManager.onRefreshLesson(version = version)
        }
    }
}
