/*
 * Makes a Realm-backed data store usable as a LocalStore by putting the account into the store's
 * shared realmContainer before each write. Every account-taking save or saveJson sets the account
 * and then hands the item or list to the matching inherited method that takes no account.
 */
package com.ixrerel.data.local.base

import android.os.Looper
import com.ixrerel.data.base.LocalStore
import com.ixrerel.data.entity.IxrerelAccountData
import com.ixrerel.data.local.base.realm.RealmContainer
import com.ixrerel.data.local.base.realm.RealmDataStore
import com.prilemex.common.Mapper
import io.realm.RealmObject

/**
 * Its constructor arguments go unchanged to RealmDataStore, which gives this class realmContainer.
 */
abstract class BaseLocalStore<ENTITY, REALM_ENTITY : RealmObject>(realmContainer: RealmContainer,
                                                                  mapper: Mapper<ENTITY, REALM_ENTITY>,
                                                                  backgroundLooper: Looper,
                                                                  realmClass: Class<REALM_ENTITY>)
    : RealmDataStore<ENTITY, REALM_ENTITY>(realmContainer, mapper, backgroundLooper, realmClass), LocalStore<ENTITY> {
    /**
     * The account is assigned before super.save runs, so the inherited save works with this
     * account on the same container.
     */
    override fun save(account: IxrerelAccountData, item: ENTITY) {
        realmContainer.account = account
        super.save(item)
    }

    override fun save(account: IxrerelAccountData, items: List<ENTITY>) {
        realmContainer.account = account
        super.save(items)
    }

    /**
     * The JSON variants keep the same account-first order as save.
     */
    override fun saveJson(account: IxrerelAccountData, item: ENTITY) {
        realmContainer.account = account
        super.saveJson(item)
    }

    override fun saveJson(account: IxrerelAccountData, items: List<ENTITY>) {
        realmContainer.account = account
        super.saveJson(items)
    }


}
