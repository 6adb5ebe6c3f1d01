/*
 * Turns view clicks into ClickEvent objects and dispatches them. Each dispatch first calls the
 * optional onClick callback, then feeds a subject whose throttled stream posts events to the event
 * bus.
 */
package com.prilemex.presentation.lib.event

import android.view.View

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class Clicker @Inject constructor(
    private val eventBus: EventBus
) {

    private val publishSubject = PublishSubject.create<ClickEvent>()

    private var onClick : ((String, View) -> Unit)? = null

    fun click(eventName : String) : View.OnClickListener {
        return View.OnClickListener {
            val clickEvent = ClickEvent(eventName, it)
            dispatchClick(clickEvent)
        }
    }

    fun click(clickEvent: ClickEvent) : View.OnClickListener {
        return View.OnClickListener {
            dispatchClick(clickEvent)
        }
    }

    fun dispatchClick(clickEvent: ClickEvent){
        // The callback is not throttled, so it sees every click, even rapid repeats.
        onClick?.invoke(clickEvent.actionName, clickEvent.view)
        publishSubject.onNext(clickEvent) }

    fun onClick(onClick : (String, View) -> Unit) {
        this.onClick = onClick
    }

    init {
        // Posts the first click of each 200 ms window: clicks at 0, 150 and 250 ms post only the
        // ones at 0 and 250.
        publishSubject
            .throttleFirst(200, TimeUnit.MILLISECONDS, Schedulers.io())
            .doOnNext { eventBus.post(it) }
            .subscribe()
    }
}
