/*
 * Activity base that reacts to an UnauthorizedException reported by BaseActivity by launching the
 * auth screen via AuthActivity.start.
 */
package com.norlevik.ixrerel.ui

import com.norlevik.ixrerel.ui.auth.AuthActivity
import com.prilemex.common.exception.UnauthorizedException
import com.prilemex.presentation.lib.BaseActivity

class BaseIxrerelActivity : BaseActivity() {
    override fun onUnauthorized(unauthorizedException: UnauthorizedException) {
        AuthActivity.start(this)
    }
}
