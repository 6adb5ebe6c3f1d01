package com.prilemex.presentation.lib.error

import android.content.res.Resources
import androidx.annotation.StringRes

/**
 * An error with a message ready for display, its type and the throwable it came from.
 */
class LocalizedError(
    val errorType: ErrorType,
    val message: String?,
    val throwable: Throwable?
) {

    companion object {

        fun createGeneralError(resources: Resources, throwable: Throwable): LocalizedError =
            LocalizedError(ErrorType.ERROR_UNKNOWN, throwable.message, throwable)

        fun createGeneralError(resources: Resources, @StringRes stringRes: Int, throwable: Throwable): LocalizedError =
            LocalizedError(ErrorType.ERROR_UNKNOWN, resources.getString(stringRes), throwable)

        /**
         * A non-zero unknownErrorMessage becomes the message; otherwise the throwable's message is
         * kept.
         */
        fun createHttpCode(resources: Resources, httpCode: Int, throwable: Throwable, @StringRes unknownErrorMessage: Int): LocalizedError =
            LocalizedError(
                ErrorType.ERROR_SERVER,
                if (unknownErrorMessage != 0) resources.getString(unknownErrorMessage) else throwable.message,
                throwable
            )

        fun createIO(resources: Resources, errorType: ErrorType, throwable: Throwable): LocalizedError =
            LocalizedError(errorType, throwable.message, throwable)
    }
}
