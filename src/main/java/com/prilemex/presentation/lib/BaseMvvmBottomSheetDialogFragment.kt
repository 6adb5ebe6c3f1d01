/*
 * Turns the dialog fragment into a bottom sheet dialog and, each time it shows, attaches one
 * shared callback to the sheet's BottomSheetBehavior. The callback forwards state and slide events
 * to overridable hooks and dismisses the fragment when the sheet becomes hidden. getBehavior finds
 * the behavior starting from the content view's parent, and setState moves the sheet through that
 * behavior.
 */
package com.prilemex.presentation.lib

import android.app.Dialog
import android.content.DialogInterface
import android.databinding.ViewDataBinding
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.view.View

abstract class BaseMvvmBottomSheetDialogFragment<VB : ViewDataBinding> : BaseMvvmDialogFragment<VB>() {

	/**
	 * bottomSheet的行为监听
	 */
	private val mBehaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
		override fun onStateChanged(bottomSheet: View, newState: Int) {
			this@BaseMvvmBottomSheetDialogFragment.onStateChanged(bottomSheet, newState);
			//状态为hide时，dismiss
			if (newState == BottomSheetBehavior.STATE_HIDDEN) {
				// Reaching the hidden state, for example after a swipe down, also ends the
				// fragment.
				dismiss();
			}
		}

		override fun onSlide(bottomSheet: View, slideOffset: Float) {
			this@BaseMvvmBottomSheetDialogFragment.onSlide(bottomSheet, slideOffset);
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return BottomSheetDialog(context!!, theme);
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The behavior lookup and onShow wait for the show event and repeat on every show.
		dialog!!.setOnShowListener { dialog ->
			// dialog的BottomSheetCallback
			getBehavior(view)?.setBottomSheetCallback(mBehaviorCallback)
			onShow(dialog)
		}
	}

	fun getBehavior(): CoordinatorLayout.Behavior<*>? {
		return getBehavior(view)
	}

	/**
	 * 获取BottomSheetBehavior
	 */
	fun getBehavior(view: View?): BottomSheetBehavior<*>? {
		if (view == null) {
			return null
		}
		var behavior: BottomSheetBehavior<*>? = null;
		val parent = getParent(view)
		// The behavior is kept only when the coordinator parent's params carry a
		// BottomSheetBehavior; other behavior types are ignored.
		parent?.let {
			val params = parent.layoutParams
			val obj = (params as CoordinatorLayout.LayoutParams).behavior
			//通过判断behavior的类型，来决定是否获取behavior
			if (obj is BottomSheetBehavior<*>) {
				behavior = obj;
			}
		};
		// When nothing was found, BottomSheetBehavior.from is asked for the behavior of the direct
		// parent view.
		if (behavior == null) {
			val current = view.parent;
			if (current is View) {
				behavior = BottomSheetBehavior.from(current)
			}
		}
		return behavior;
	}

	fun setState(state: Int) {
		// Does nothing when the view is null, as before onCreateView, or when no behavior is
		// found.
		getBehavior(view)?.state = state
	}

	/**
	 * 获取父布局
	 */
	private fun getParent(view: View?): CoordinatorLayout? {
		var coordinator: CoordinatorLayout? = null;
		if (view == null) {
			return null;
		}
		val parent = view.parent
		val p = parent as View
		// as? yields null for a parent that is not a CoordinatorLayout.
		coordinator = p as? CoordinatorLayout
		return coordinator;
	}


	open fun onShow(dialog: DialogInterface) {

	}

	/**
	 * bottomSheet slide state callBack
	 */
	protected open fun onSlide(bottomSheet: View, slideOffset: Float) {

	}

	/**
	 * bottomSheet state changed callBack
	 */
	protected open fun onStateChanged(bottomSheet: View, newState: Int) {

	}
}
