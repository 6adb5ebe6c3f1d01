/*
 * Holds the string key for the forgot-password screen's email request.
 */
package com.norlevik.ixrerel.ui.auth.password

object ForgotPasswordInputs {
    const val REQUEST_EMAIL = "FORGOT_PASSWORD:REQUEST_EMAIL"
}
