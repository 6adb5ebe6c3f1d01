/*
 * Adds pullNewData and loadMore to the Restartable contract.
 */
package com.prilemex.presentation.lib.presenter

interface Paginable: Restartable {
    fun pullNewData()
    fun loadMore()
}
