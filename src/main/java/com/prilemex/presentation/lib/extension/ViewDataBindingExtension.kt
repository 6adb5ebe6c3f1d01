/*
 * Shortcut to the Context of a binding's root view.
 */
package com.prilemex.presentation.lib.extension

import android.content.Context
import android.databinding.ViewDataBinding

val ViewDataBinding.context: Context
    get() = this.root.context
