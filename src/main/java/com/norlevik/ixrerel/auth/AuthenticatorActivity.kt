/*
 * Names the intent and bundle keys shared by the authenticator and its login activity; the account
 * name reuses AccountManager's own key.
 */
package com.norlevik.ixrerel.auth

import android.accounts.AccountManager

interface AuthenticatorActivity {

    companion object {

        val KEY_ACCOUNT_TYPE = "accountType"
        val KEY_ACCOUNT_NAME = AccountManager.KEY_ACCOUNT_NAME
        val KEY_ACCESS_TOKEN = "authtoken"
        val KEY_AUTHTOKEN_TYPE = "KEY_AUTHTOKEN_TYPE"
        val KEY_NEW_ACCOUNT = "KEY_NEW_ACCOUNT"
    }
}
