/*
 * Data-binding ObservableField fixed to String, taking a nullable initial value.
 */
package com.prilemex.presentation.lib.extension

import android.databinding.ObservableField

class ObservableString(value: String?) : ObservableField<String>(value)
