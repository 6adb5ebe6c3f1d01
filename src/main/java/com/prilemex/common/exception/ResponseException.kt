/*
 * An exception that carries a response's status, HTTP code and URL alongside its message.
 */
package com.prilemex.common.exception

open class ResponseException(val status: String,
                        message: String,
                        val httpCode: Int,
                        val url: String
) : Exception(message)
