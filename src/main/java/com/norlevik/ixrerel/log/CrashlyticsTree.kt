/*
 * Timber tree that forwards only error-level and higher log calls to Crashlytics, first tagging
 * the report with priority, tag and message keys and, for a ResponseException, the HTTP URL, code
 * and message.
 */
package com.norlevik.ixrerel.log

import android.util.Log
import com.crashlytics.android.Crashlytics
import com.prilemex.common.exception.ResponseException
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, exception: Throwable?) {
        // Anything at WARN or below is dropped, so only ERROR, ASSERT and any other priority value
        // reaches Crashlytics.
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO || priority == Log.WARN) {
            return
        }

        Crashlytics.setInt(CRASHLYTICS_KEY_PRIORITY, priority)
        Crashlytics.setString(CRASHLYTICS_KEY_TAG, tag)
        Crashlytics.setString(CRASHLYTICS_KEY_MESSAGE, message)
        if (exception is ResponseException) {
            Crashlytics.setString(CRASHLYTICS_KEY_HTTP_URL, exception.url)
            Crashlytics.setInt(CRASHLYTICS_KEY_HTTP_CODE, exception.httpCode)
            Crashlytics.setString(CRASHLYTICS_KEY_HTTP_MESSAGE, exception.message)
        }

        // Crashlytics records a Throwable, so a message-only log is wrapped in a new Exception to
        // still be reported.
        if (exception == null) {
            Crashlytics.logException(Exception(message))
        } else {
            Crashlytics.logException(exception)
        }
    }

    companion object {
        private val CRASHLYTICS_KEY_PRIORITY = "priority"
        private val CRASHLYTICS_KEY_TAG = "tag"
        private val CRASHLYTICS_KEY_MESSAGE = "message"

        private val CRASHLYTICS_KEY_HTTP_URL = "httpUrl"
        private val CRASHLYTICS_KEY_HTTP_CODE = "httpCode"
        private val CRASHLYTICS_KEY_HTTP_MESSAGE = "httpMessage"
    }
}
