/*
 * Lets any implementer report whether it holds no content.
 */
package com.prilemex.common

interface Container {

    fun isEmpty(): Boolean

}
