/*
 * Input event that also carries the view that was clicked.
 */
package com.prilemex.presentation.lib.event

import android.view.View

open class ClickEvent(name: String, val view: View) : InputEvent(name)
