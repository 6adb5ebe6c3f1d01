/*
 * Converts a nullable java.util.Date to a Joda DateTime, passing null through.
 */
package com.ixrerel.data.extensions

import java.util.Date

import org.joda.time.DateTime

fun Date?.toDateTime(): DateTime? {
	return this?.let { DateTime(it) }
}
