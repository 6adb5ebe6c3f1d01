package com.prilemex.common.exception

/**
 * Published on the app-wide unauthorized subject when the session can no longer be refreshed.
 */
class UnauthorizedException : Exception()
