package com.ixrerel.data.local.base.realm

// If you want to make a list of primitive type you MUST inherit this.
interface RealmPrimitive<T> {
    /**
     * May return null, but toPrimitive() throws on a null value.
     */
    fun value(): T?
}
