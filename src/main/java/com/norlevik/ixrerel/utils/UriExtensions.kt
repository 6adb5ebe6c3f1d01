package com.norlevik.ixrerel.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens this URI in an appropriate Activity. If the request resolution fails,
 * [onError] will be invoked.
 */
fun Uri.open(context: Context, onError: ((e: Throwable) -> Unit)? = null) {
    try {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // setType alone would clear the data, so both are set together. getType may return
            // null for non-content URIs.
            setDataAndType(this@open, context.contentResolver.getType(this@open))
            // Required when context is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Lets the receiving app read a content URI without holding its own permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(intent)
    } catch (e: Exception) {
        // Covers the case where no app handles the URI. Without onError, the failure is only
        // logged.
        e.printStackTrace()
        onError?.invoke(e)
    }
}
