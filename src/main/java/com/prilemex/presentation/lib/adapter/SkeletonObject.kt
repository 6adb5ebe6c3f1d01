/*
 * Item identified only by a tag, which defaults to DEFAULT_TAG and cannot be reassigned outside
 * its companion.
 */
package com.prilemex.presentation.lib.adapter

class SkeletonObject @JvmOverloads constructor(val tag: String = DEFAULT_TAG) {

    companion object {
        internal var DEFAULT_TAG = "default"
            private set
    }
}
