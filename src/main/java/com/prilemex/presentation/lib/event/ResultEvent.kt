/*
 * Base event for an outcome; errorMessage is empty when error or its message is null.
 */
package com.prilemex.presentation.lib.event

import com.prilemex.presentation.lib.error.LocalizedError

abstract class ResultEvent(val isSuccessful: Boolean, val error: LocalizedError?) :
    Event {
    val errorMessage = error?.message ?: ""
}
