/*
 * Caches one Realm configuration per account id and rebuilds it when the id changes, so each
 * account gets its own database file.
 */
package com.ixrerel.data.local.db

import com.ixrerel.data.entity.IxrerelAccountData
import com.ixrerel.data.local.base.realm.RealmContainer
import io.realm.RealmConfiguration
import timber.log.Timber

class AccountRealmContainer() : RealmContainer() {

    private var currentAccountId: Long = 0
    private var realmConfiguration: RealmConfiguration? = null
    private val DB_VERSION = 1

    override fun getConfiguration(account: IxrerelAccountData): RealmConfiguration {
        val accountId = account.id
        Timber.w("getConfiguration with accountId $accountId")
        // The null check forces a build on the first call, even when the id equals the initial 0.
        if (realmConfiguration == null || accountId != currentAccountId) {
            realmConfiguration = RealmConfiguration.Builder()
                    .name("db-so_acc-${accountId}_v-$DB_VERSION")
                    .deleteRealmIfMigrationNeeded()
                    .schemaVersion(DB_VERSION.toLong())
                    .modules(AccountRealmModule())
                    .build()
            currentAccountId = accountId
        }
        return realmConfiguration!!
    }

}
