// Stand-in for Firebase Analytics (com.google.firebase.analytics), written for this project: takes
// the app's events and user properties and sends nothing anywhere.
package com.google.firebase.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {}

    fun setUserProperty(name: String, value: String?) {}

    fun setCurrentScreen(activity: Activity, screenName: String?, screenClassOverride: String?) {}

    object Event {
        const val LOGIN = "login"
    }

    object Param {
        const val ITEM_ID = "item_id"
        const val SCORE = "score"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
