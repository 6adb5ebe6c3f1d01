/*
 * Fragment base that inflates its layout through data binding, stores the binding and hands it to
 * a subclass hook once the view exists.
 */
package com.prilemex.presentation.lib

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import androidx.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseMvvmFragment<VB : ViewDataBinding> : BaseFragment() {

	lateinit var binding: VB
		private set

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Inflated without attaching to the container; the fragment framework attaches the
		// returned root.
		binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Runs after onCreateView, so the binding is already set when subclasses use it.
		onViewCreated(binding)
	}

	/**
	 * 布局ID
	 */
	@get:LayoutRes
	protected abstract val layoutId: Int

	/**
	 * 初始化View
	 *
	 * @param binding [ViewDataBinding]
	 */
	protected abstract fun onViewCreated(binding: VB)
}
