/*
 * Base for per-account Realm access: get() opens a Realm from the configuration the subclass
 * builds.
 */
package com.ixrerel.data.local.base.realm

import com.ixrerel.data.entity.IxrerelAccountData
import io.realm.Realm
import io.realm.RealmConfiguration

abstract class RealmContainer() {
    lateinit var account: IxrerelAccountData
    abstract fun getConfiguration(account: IxrerelAccountData): RealmConfiguration

    /**
     * account must be assigned before this call, or the lateinit read throws.
     */
    open fun get(): Realm = Realm.getInstance(getConfiguration(account))
}
