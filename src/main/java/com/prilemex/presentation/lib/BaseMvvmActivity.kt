/*
 * Inflates the subclass layout through data binding in onCreate, stores the binding and passes it
 * to a subclass hook.
 */
package com.prilemex.presentation.lib

import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import androidx.annotation.LayoutRes

abstract class BaseMvvmActivity<VB : ViewDataBinding> : BaseActivity() {

	lateinit var binding: VB
		private set

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The binding is assigned before the hook runs; reading the lateinit binding before
		// onCreate throws.
		binding = DataBindingUtil.setContentView(this, layoutId)
		onViewCreated(savedInstanceState, binding)
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
	}

	@get:LayoutRes
	protected abstract val layoutId: Int

	protected abstract fun onViewCreated(savedInstanceState: Bundle?, binding: VB)
}
