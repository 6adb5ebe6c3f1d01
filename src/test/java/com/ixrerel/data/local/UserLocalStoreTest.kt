/*
 * Checks the Realm-backed user store for one account: save three users, overwrite one from JSON,
 * delete every id not in a kept list, then read back. Ids 9001 and 9002 are kept, so 9000 goes.
 */
package com.ixrerel.data.local

import com.ixrerel.data.entity.IxrerelAccountData
import com.ixrerel.data.entity.UserData
import com.ixrerel.data.local.db.AccountRealmContainer
import com.ixrerel.data.local.entity.UserRealm
import com.ixrerel.data.local.mapper.UserRealmMapper
import com.prilemex.presentation.lib.util.BackgroundLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserLocalStoreTest {

    @Test
    fun deprecatedUsersGoAndEachAccountKeepsItsOwnStore() {
        val store = UserLocalStoreImpl(AccountRealmContainer(), UserRealmMapper(), BackgroundLooper("test_bg").looper)
        val account = IxrerelAccountData("a@example.com", 9001)
        store.save(account, listOf(9000L, 9001L, 9002L).map { UserData(it, "u$it@example.com") })
        // Replaces the stored 9001 entry, so the level read back is 4.
        store.saveJson(account, UserData(9001, "a@example.com", level = 4))
        store.deleteDeprecatedEntities(listOf(9001L, 9002L))
        assertEquals(4, store.getMe(account)?.level)
        // getList runs the given query over all UserRealm rows. The ids must come back as 9001
        // then 9002.
        assertEquals(listOf(9001L, 9002L), store.getList { it.where(UserRealm::class.java).findAll() }.map { it.id })
        // Another account's id names another store, where nothing was saved.
        assertNull(store.getMe(IxrerelAccountData("c@example.com", 9002)))
    }
}
