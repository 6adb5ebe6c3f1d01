package com.ixrerel.data.entity

/**
 * Entity class representing a user.
 */
data class UserData(
    var id: Long = 0,
    var email: String? = null,
    var level: Int? = null,
    var country: String? = null,
    var newsletter: Boolean? = null
)
