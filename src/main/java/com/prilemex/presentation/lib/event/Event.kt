/*
 * Marker type for everything posted to and filtered by the event bus.
 */
package com.prilemex.presentation.lib.event

interface Event
