/*
 * Holds string keys for login and registration inputs, formatted as SCREEN:ACTION.
 */
package com.norlevik.ixrerel.ui.auth

object LoginInputs {
    const val SHOW_LOGIN = "LOGIN:SHOW"
    const val SHOW_REGISTER = "REGISTER:SHOW"
    const val FORGOT_PASSWORD = "LOGIN:FORGOT_PASSWORD"
    const val AUTHENTICATE = "LOGIN:AUTH"
}
