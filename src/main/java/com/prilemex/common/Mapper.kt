/*
 * Converts R to L and back; subclasses write only the two non-null conversions, while the public
 * overloads return null for null input and map lists element by element.
 */
package com.prilemex.common

abstract class Mapper<L, R> {

    open fun transform(item: R?): L? {
        return item?.let { safeTransform(item) }
    }

    open fun inverseTransform(item: L?): R? {
        return item?.let { safeInverseTransform(item) }
    }

    fun transform(items: List<R>?): List<L>? {
        return items?.map { safeTransform(it) }
    }

    fun inverseTransform(items: List<L>?): List<R>? {
        return items?.map { safeInverseTransform(it) }
    }

    protected abstract fun safeTransform(item: R): L
    protected abstract fun safeInverseTransform(item: L): R

}
