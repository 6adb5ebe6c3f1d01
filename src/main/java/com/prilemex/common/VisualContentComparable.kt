/*
 * Lets implementers say whether another instance shows the same visual content.
 */
package com.prilemex.common

interface VisualContentComparable {
    fun isSameContent(visualContentComparable: VisualContentComparable): Boolean
}
