/*
 * Contract for storing items of type T under an account, one at a time or as a list, directly or
 * as JSON.
 */
package com.ixrerel.data.base

import com.ixrerel.data.entity.IxrerelAccountData

interface LocalStore<T> {

    fun save(account: IxrerelAccountData, item: T)

    fun save(account: IxrerelAccountData, items: List<T>)

    fun saveJson(account: IxrerelAccountData, item: T)

    fun saveJson(account: IxrerelAccountData, items: List<T>)
}
