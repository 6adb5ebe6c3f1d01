/*
 * Mutable holder for a category's name, lock flag and integer uuid.
 */
package com.norlevik.ixrerel.model

class CategoryItem(
    var name: String,
    var isLock: Boolean,
    var uuid: Int,
)
