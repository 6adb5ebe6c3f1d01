/*
 * Error categories; getIOMessage chooses among the not-connected, time-out and network ones.
 */
package com.prilemex.presentation.lib.error

enum class ErrorType {
    ERROR_UNKNOWN,
    ERROR_NOT_CONNECTED,
    ERROR_NETWORK,
    ERROR_TIME_OUT,
    ERROR_SERVER
}
