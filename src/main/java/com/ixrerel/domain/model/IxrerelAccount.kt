/*
 * Identifies an account by its name and numeric user id.
 */
package com.ixrerel.domain.model

data class IxrerelAccount(val name: String, val id: Long)
