/*
 * Holds an email and a password; jwt is optional and defaults to null.
 */
package com.norlevik.ixrerel.room.model

class User (
    var email: String,
    var password: String,
    var jwt: String? = null
)
