/*
 * Hands every binding client the binder of one authenticator. The subclass creates it on first
 * bind, and it is kept in a companion field so later binds and service instances reuse it.
 */
package com.norlevik.ixrerel.auth

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

abstract class AuthenticatorService : Service() {

    override fun onBind(intent: Intent): IBinder? =
            getAuthenticator().iBinder

    private fun getAuthenticator(): AccountAuthenticator<*> {
        if (AUTHENTICATOR == null) {
            // The first service instance becomes the authenticator's context.
            AUTHENTICATOR = getAccountAuthenticator(this)
        }
        return AUTHENTICATOR!!
    }

    protected abstract fun getAccountAuthenticator(context: Context): AccountAuthenticator<*>

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var AUTHENTICATOR: AccountAuthenticator<*>? = null
    }
}
