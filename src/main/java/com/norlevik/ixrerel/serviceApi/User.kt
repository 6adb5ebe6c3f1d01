/*
 * Mutable user record whose defaults allow construction with no arguments.
 */
package com.norlevik.ixrerel.serviceApi

data class User(var id: Long = 0, var email: String = "", var level: Int = 0, var country: String = "", var newsletter: Boolean = false)
