/*
 * Binder base that matches only SkeletonObject items whose tag equals the default tag.
 */
package com.prilemex.presentation.lib.adapter

abstract class SkeletonBinder : AdapterBinder {

    constructor(layoutId: Int) : super(layoutId)

    override fun isValid(item: Any): Boolean =
        item is SkeletonObject && SkeletonObject.DEFAULT_TAG == item.tag
}
