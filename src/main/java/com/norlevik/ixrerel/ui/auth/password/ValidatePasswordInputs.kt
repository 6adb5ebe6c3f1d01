/*
 * Holds one string constant, VALIDATE, in a singleton object for shared use.
 */
package com.norlevik.ixrerel.ui.auth.password

object ValidatePasswordInputs {
    const val VALIDATE = "VALIDATE_PASSWORD:OK"
}
