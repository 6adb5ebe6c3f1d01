/*
 * Pairs data with a payload string; isValid is true only when the payloads are equal.
 */
package com.prilemex.common

import com.prilemex.common.extension.same

data class DataResult<out T>(
    val payload: String,
    val data: T,
) {

    fun isValid(payload: String): Boolean {
        return this.payload.same(payload)
    }

}
