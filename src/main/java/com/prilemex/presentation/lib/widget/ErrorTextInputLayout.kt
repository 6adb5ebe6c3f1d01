package com.prilemex.presentation.lib.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * TextInputLayout whose error text can be switched off from a binding.
 */
class ErrorTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextInputLayout(context, attrs) {

    fun setTextErrorEnabled(enabled: Boolean) {
        isErrorEnabled = enabled
    }
}
