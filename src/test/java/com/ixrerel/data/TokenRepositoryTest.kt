/*
 * Integration tests that run the real token and user repositories against the local stub server
 * under Robolectric. The fields wire remote stores, local account and Realm stores, and mappers
 * into both repositories and an AuthInteractorImpl. The user remote store receives the token
 * repository. Each test first touches AppStart.server so the server is listening before any call.
 * It then signs up a fresh email built from System.nanoTime, so repeated runs do not hit an
 * existing account.
 */
package com.ixrerel.data

import com.ixrerel.data.local.TokenLocalStoreImpl
import com.ixrerel.data.local.UserLocalStoreImpl
import com.ixrerel.data.local.db.AccountRealmContainer
import com.ixrerel.data.local.mapper.UserRealmMapper
import com.ixrerel.data.mapper.AccessTokenDataMapper
import com.ixrerel.data.mapper.UserDataMapper
import com.ixrerel.data.remote.TokenRemoteStoreImpl
import com.ixrerel.data.remote.UserRemoteStoreImpl
import com.ixrerel.data.remote.api.AuthService
import com.ixrerel.data.remote.api.IxrerelService
import com.ixrerel.data.remote.mapper.AccessTokenJsonMapper
import com.ixrerel.data.remote.mapper.UserJsonMapper
import com.ixrerel.domain.interactor.impl.AuthInteractorImpl
import com.ixrerel.domain.model.User
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.BuildConfig
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.ui.OnboardActivity
import com.prilemex.presentation.lib.util.BackgroundLooper
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The token and user stores joined as the app's Dagger modules join them. */
@RunWith(RobolectricTestRunner::class)
class TokenRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The local store is given the account type string and the OnboardActivity class.
     */
    private val tokens = TokenRepositoryImpl(
        TokenRemoteStoreImpl(AuthService.Factory.build(false, BuildConfig.AUTH_URL), AccessTokenJsonMapper()),
        TokenLocalStoreImpl(app, app.getString(R.string.account_type), OnboardActivity::class.java),
        AccessTokenDataMapper())
    /**
     * The Realm store runs on a BackgroundLooper thread named test_bg.
     */
    private val users = UserRepositoryImpl(
        UserLocalStoreImpl(AccountRealmContainer(), UserRealmMapper(), BackgroundLooper("test_bg").looper),
        UserRemoteStoreImpl(IxrerelService.Factory.build(false, BuildConfig.API_URL, tokens, PublishSubject.create()), UserJsonMapper()),
        UserDataMapper(), AccessTokenDataMapper())
    private val auth = AuthInteractorImpl(tokens, users)

    @Test
    fun savedTokenNamesTheAccountWhoseUserIsReadFromRealm() {
        // Reading the lazy property starts the server on first use; its value is only Unit.
        AppStart.server
        val email = "t3-${System.nanoTime()}@example.com"
        val created = auth.createAccount(email, "secret1", User(email = email, level = 2), BuildConfig.CLIENT_ID, null)
        // blockingGet waits for the lookup. The account found on start must be the one just
        // created, with the same name and id.
        val account = tokens.findExistingAccountOnStart().blockingGet()
        assertEquals(email, account.name)
        assertEquals(created.id, account.id)
        // Level 2 was passed in the User at sign-up and must come back from the cached copy.
        assertEquals(2, users.getCachedMe(account)?.level)
    }

    @Test
    fun forcedRefreshSavesTheNewTokenAndASpentRefreshTokenGivesNone() {
        AppStart.server
        val email = "t3-${System.nanoTime()}@example.com"
        auth.createAccount(email, "secret1", User(email = email), BuildConfig.CLIENT_ID, null)
        val old = tokens.getToken(email, true, false)!!
        // The third argument true forces a refresh, so the new token must differ from the old one.
        // A read with both flags false must then return the saved fresh token.
        val fresh = tokens.getToken(email, true, true)!!
        assertNotEquals(old.token, fresh.token)
        assertEquals(fresh.token, tokens.getToken(email, false, false)?.token)
        // The server takes each refresh token once: refreshing the old one again is refused (401).
        tokens.saveAccount(email, old)
        assertNull(tokens.getToken(email, true, true))
    }
}
