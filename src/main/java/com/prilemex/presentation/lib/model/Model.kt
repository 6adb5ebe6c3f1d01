/*
 * Observable holder for one value, readable through it. Both set and clear replace the value and
 * notify data-binding observers unless told not to.
 */
package com.prilemex.presentation.lib.model

import android.databinding.BaseObservable

open class Model<T> : BaseObservable() {

    var it: T? = null
        private set

    /**
     * JvmOverloads gives Java callers a set(it) overload.
     */
    @JvmOverloads
    open fun set(it: T, notifyChange: Boolean = true) {
        this.it = it
        if (notifyChange) {
            notifyChange()
        }
    }

    fun clear(notifyChange: Boolean = true) {
        this.it = null
        if (notifyChange) {
            notifyChange()
        }
    }
}
