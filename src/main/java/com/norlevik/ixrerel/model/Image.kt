/*
 * Wraps a single integer resource id in an immutable value.
 */
package com.norlevik.ixrerel.model

class Image(
    val resource: Int,
)
