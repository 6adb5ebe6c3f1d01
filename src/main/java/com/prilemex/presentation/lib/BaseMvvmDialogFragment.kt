/*
 * Dialog fragment base that inflates its layout with data binding in onCreateView, keeps the
 * binding in viewBinding, and calls the subclass hook with it from onViewCreated.
 */
package com.prilemex.presentation.lib

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import androidx.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseMvvmDialogFragment<VB : ViewDataBinding> : BaseDialogFragment() {

	lateinit var viewBinding: VB
		private set

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// attachToParent is false because the fragment framework adds the returned root itself.
		viewBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
		return viewBinding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		onViewCreated(viewBinding)
	}

	/**
	 * 布局ID
	 */
	@get:LayoutRes
	protected abstract val layoutId: Int

	/**
	 * 初始化View
	 *
	 * @param binding [VB]
	 */
	protected abstract fun onViewCreated(binding: VB)
}
