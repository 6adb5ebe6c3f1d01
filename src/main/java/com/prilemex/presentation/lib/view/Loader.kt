/*
 * Exposes one read-only flag telling whether something is loading.
 */
package com.prilemex.presentation.lib.view

interface Loader {
    val isLoading: Boolean
}
