package com.prilemex.presentation.lib.presenter

/**
 * This class add a new type to a view in order to allow its Presenter to restart it, with same
 * parameters or not.
 */
interface Restartable {

    /**
     * Implemented by the view. Its presenter calls it to run again.
     */
    fun restart()
}
