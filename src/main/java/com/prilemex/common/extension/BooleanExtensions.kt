/*
 * Converts a nullable Boolean: true gives 1, false gives 0, and null stays null.
 */
package com.prilemex.common.extension

fun Boolean?.toInt(): Int? = this?.let { if (it) 1 else 0 }
