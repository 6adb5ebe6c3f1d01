/*
 * Wraps data with mutable per-page and total-pages counts, both defaulting to zero.
 */
package com.prilemex.common

data class PaginedData<T>(
        val data: T,
        var perPage: Int = 0,
        var totalPages: Int = 0)
