/*
 * Null-tolerant String helpers that turn strings into Uris and append query parameters.
 */
package com.norlevik.ixrerel.extensions

import android.net.Uri
import timber.log.Timber

/**
 * Returns null for a null receiver or when Uri.parse throws, and logs the exception in that case.
 */
fun String?.toUri(): Uri? {
    if (this == null) {
        return null
    }

    try {
        return Uri.parse(this)
    } catch (ex: Exception) {
        Timber.e(ex)
    }

    return null
}

/**
 * Appends with "&" if a "?" appears anywhere, else with "?"; a null receiver counts as empty, so
 * null.addAccessToken("t") gives "?access_token=t". Nothing is URL-encoded.
 */
fun String?.addAccessToken(token: String): String {
    val builder = StringBuilder(this.orEmpty());
    if (builder.toString().contains("?")) {
        builder.append("&");
    } else {
        builder.append("?");
    }

    builder.append("access_token").append("=").append(token);
    return builder.toString();
}

/**
 * Same separator rule: "a?x=1".addQueryParameter("y", "2") gives "a?x=1&y=2".
 */
fun String?.addQueryParameter(query: String, value:String): String {
    val builder = StringBuilder(this.orEmpty());
    if (builder.toString().contains("?")) {
        builder.append("&");
    } else {
        builder.append("?");
    }

    builder.append(query).append("=").append(value);
    return builder.toString();
}
