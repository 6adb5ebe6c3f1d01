/*
 * Immutable account name and id pair, passed first to every LocalStore save method.
 */
package com.ixrerel.data.entity

data class IxrerelAccountData(val name: String, val id: Long)
