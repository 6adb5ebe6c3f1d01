/*
 * Maps throwables to LocalizedError values and classifies failures as IO, network, timeout or
 * interruption. getError picks a path by type: response exceptions go by HTTP code, IO exceptions
 * by connectivity and timeout, and anything else becomes a general error with an optional fallback
 * string. For IO errors the NetworkManager is asked first, so its view of connectivity decides
 * whether a failure reads as not connected.
 */
package com.prilemex.presentation.lib.error

import android.content.res.Resources
import androidx.annotation.StringRes

import com.prilemex.common.exception.ResponseException

import java.io.IOException
import java.net.SocketTimeoutException

open class ErrorManager(private val resources: Resources, private val networkManager: NetworkManager) {

    companion object

    fun isIOException(throwable: Throwable?): Boolean {
        if (throwable == null) {
            return false
        }

        if (throwable is IOException) {
            return true
        }

        // Only the throwable itself and its direct cause count here.
        return throwable.cause is IOException
    }

    fun isNetworkError(throwable: Throwable?): Boolean {
        // Reaches one level further than isIOException. For A caused by B caused by an
        // IOException, isIOException(A) is false, but this returns true through B.
        return isIOException(throwable) || throwable != null && isIOException(throwable.cause)
    }

    // A timeout may show up directly, as the cause, or only in the message
    fun isTimeout(throwable: Throwable?): Boolean {
        return throwable is SocketTimeoutException || (throwable != null && (throwable.cause is SocketTimeoutException || throwable.message != null && throwable.message!!.contains("ETIMEDOUT")))
    }

    fun isInterrupted(throwable: Throwable?): Boolean {
        return throwable is InterruptedException
    }

    @JvmOverloads
    fun getError(e: Throwable, @StringRes unknownErrorMessage: Int = 0): LocalizedError {
        var error: LocalizedError
        // Branches are tried top to bottom, so a ResponseException takes the HTTP-code path even
        // if it would also match a later branch.
        when {
            e is ResponseException -> {
                error = getResponseMessage(e, unknownErrorMessage)
            }
            e is IOException -> {
                error = getIOMessage(e)
            }
            // Zero means no fallback string was supplied, since Android never assigns 0 as a
            // resource id.
            unknownErrorMessage != 0 -> {
                error = getGeneralError(e, unknownErrorMessage)
            }
            else -> {
                error = getGeneralError(e)
            }
        }

        return error
    }

    fun getGeneralError(e: Throwable): LocalizedError {
        return LocalizedError.createGeneralError(resources, e)
    }

    fun getGeneralError(throwable: Throwable, @StringRes stringRes: Int): LocalizedError {
        return LocalizedError.createGeneralError(resources, stringRes, throwable)
    }

    @JvmOverloads
    fun getResponseMessage(e: ResponseException, @StringRes unknownErrorMessage: Int = 0): LocalizedError {
        return LocalizedError.createHttpCode(resources, e.httpCode, e, unknownErrorMessage)
    }

    fun getIOMessage(e: IOException): LocalizedError {
        var error: LocalizedError
        // Connectivity is checked before timeout, so a timeout that happens while offline still
        // yields ERROR_NOT_CONNECTED.
        if (!networkManager.isNetworkAvailable()) {
            error = LocalizedError.createIO(resources, ErrorType.ERROR_NOT_CONNECTED, e)
        } else {
            error = if (isTimeout(e)) {
                LocalizedError.createIO(resources, ErrorType.ERROR_TIME_OUT, e)
            } else {
                LocalizedError.createIO(resources, ErrorType.ERROR_NETWORK, e)
            }
        }

        return error
    }
}
