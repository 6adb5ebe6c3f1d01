/*
 * Equality that tolerates nulls, plus Int and Long comparisons returning -1, 0 or 1.
 */
package com.prilemex.common.extension

/**
 * Two nulls are equal, while exactly one null gives false.
 */
infix fun <K> K?.same(other: K?) : Boolean {
    if (this == null && other == null) return true
    if (this == null) return false
    return this == other
}

inline fun compareIntegers(x: Int, y: Int): Int = if (x < y) -1 else if (x == y) 0 else 1

inline fun compareLongs(x: Long, y: Long): Int = if (x < y) -1 else if (x == y) 0 else 1
