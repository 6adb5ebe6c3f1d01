/*
 * Event identified by an action name, which subscribers match by string.
 */
package com.prilemex.presentation.lib.event

open class InputEvent(
    val actionName: String
) : Event
