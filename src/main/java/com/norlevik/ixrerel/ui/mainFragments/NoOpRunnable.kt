/*
 * Runnable whose run does nothing.
 */
package com.norlevik.ixrerel.ui.mainFragments

internal object NoOpRunnable : Runnable {
    override fun run() {}
}
