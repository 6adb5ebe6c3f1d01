/*
 * True only when the launching intent carries "is_deep_link_flag" set to true; false when the
 * extra is absent.
 */
package com.norlevik.ixrerel.extensions

import android.app.Activity

val Activity.fromDeepLink: Boolean
    get() {
        return intent.getBooleanExtra("is_deep_link_flag", false)
    }
