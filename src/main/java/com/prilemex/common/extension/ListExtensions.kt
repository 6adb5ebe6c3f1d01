/*
 * safeMap drops null transform results; isOutOfRange flags positions below zero or at size and
 * beyond.
 */
package com.prilemex.common.extension

inline fun <T, R> List<T>.safeMap(transform: (T) -> R?): List<R> {
    val tempList = mutableListOf<R>()
    forEach { transform(it)?.let { item -> tempList.add(item) } }
    return tempList
}

infix fun Collection<*>.isOutOfRange(position: Int): Boolean {
    return position < 0 || position >= size
}
