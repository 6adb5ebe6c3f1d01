/*
 * Reads the signed-in user's record from Realm, once or as a Flowable, by matching UserRealm.id to
 * the account id. Each public call first assigns the account to the shared realmContainer. It then
 * passes a query builder to the BaseLocalStore helpers get or observeSingle, which the store
 * configures with UserRealmMapper and the background looper.
 */
package com.ixrerel.data.local

import android.os.Looper

import com.ixrerel.data.entity.IxrerelAccountData
import com.ixrerel.data.entity.UserData
import com.ixrerel.data.local.base.BaseLocalStore
import com.ixrerel.data.local.base.realm.RealmContainer
import com.ixrerel.data.local.entity.UserRealm
import com.ixrerel.data.local.mapper.UserRealmMapper
import com.ixrerel.data.store.UserStore

import io.reactivex.Flowable
import io.realm.Realm
import io.realm.RealmQuery

class UserLocalStoreImpl(
	realmContainer: RealmContainer,
	mapper: UserRealmMapper,
	backgroundLooper: Looper
) : UserStore.Local,
	BaseLocalStore<UserData, UserRealm>
	(realmContainer, mapper, backgroundLooper, UserRealm::class.java) {

	/**
	 * The account is assigned before querying so the container holds it while get runs. findFirst
	 * yields null when no user has that id.
	 */
	override fun getMe(account: IxrerelAccountData): UserData? {
		realmContainer.account = account
		return get { realm -> queryMe(realm, account).findFirst() }
    }

	override fun observeMe(account: IxrerelAccountData): Flowable<UserData> {
		realmContainer.account = account
		return observeSingle { realm -> queryMe(realm, account) }
    }

	/**
	 * Filters on the "id" field, so at most the rows sharing the account's id are returned.
	 */
	private fun queryMe(realm: Realm, account: IxrerelAccountData): RealmQuery<UserRealm> {
		return realm.where(UserRealm::class.java).equalTo("id", account.id)
    }


}
