/*
 * Trampoline activity that hands its launching intent to the DeepLinkDispatch delegate, built with
 * the generated module loader, and then finishes at once.
 */
package com.norlevik.ixrerel.deeplink

import android.app.Activity
import android.os.Bundle

class DeepLinkingHandlerActivity : Activity() {

    object DeeplinkIntents {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        DeepLinkDelegate(IxrerelDeepLinkModuleLoader()).dispatchFrom(this)
        finish()
    }
}
