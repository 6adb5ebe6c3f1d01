/*
 * Broadcasts events to subscribers filtered by action name or exact class, delivering them on the
 * Android main thread. Each subscription goes into one of two groups, chosen by whether onStart
 * has run: those made after start are cleared in onStop, those made before are cleared in
 * onDestroy. isStarted stays true once set, so every subscription after the first onStart joins
 * the group cleared in onStop.
 */
package com.prilemex.presentation.lib.event

import android.os.Bundle

import com.prilemex.presentation.lib.LifeCycle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import kotlin.reflect.KClass

class EventBus @Inject constructor(
    private val resultEventSubject: PublishSubject<Event>
) : LifeCycle {

    /**
     * Subscription that only run while we are started
     */
    private val shortDisposables = CompositeDisposable()

    /**
     * Subscription that run until we are destroyed
     */
    private val longDisposables = CompositeDisposable()
    private var isStarted: Boolean = false


    fun post(event: Event) {
        resultEventSubject.onNext(event)
    }

    /**
     * Matches by action name; events whose name is not in names are skipped, and an empty array
     * matches nothing.
     */
    fun subscribeInput(names: Array<String>, onEvent: (InputEvent) -> Unit) {
        if (isStarted) {
            subscribe(shortDisposables,
                predicate = { it is InputEvent && names.contains(it.actionName) },
                onEvent = { onEvent(it as InputEvent) }
            )
        } else {
            subscribe(longDisposables,
                predicate = { it is InputEvent && names.contains(it.actionName) },
                onEvent = { onEvent(it as InputEvent) }
            )
        }
    }

    fun <T : InputEvent> subscribeInput(clazz : KClass<T> , onEvent: (T) -> Unit) {
        subscribe(clazz, onEvent)
    }

    /**
     * Matches the exact runtime class, so subclasses are not delivered: a ClickEvent does not
     * reach a subscriber for InputEvent.
     */
    fun <T : Event> subscribe(clazz : KClass<T> , onEvent: (T) -> Unit) {
        if (isStarted) {
            subscribe(shortDisposables,
                predicate = { it::class == clazz },
                onEvent = { onEvent(it as T) }
            )
        } else {
            subscribe(longDisposables,
                predicate = { it::class == clazz },
                onEvent = { onEvent(it as T) }
            )
        }
    }




    private fun subscribe(
        disposables: CompositeDisposable,
        predicate: (Event) -> Boolean,
        onEvent: (Event) -> Unit
    ) {
        // Each subscription observes the whole subject and filters on the main thread; a
        // PublishSubject does not replay events posted before subscribing.
        disposables.add(resultEventSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (predicate(it)) onEvent(it) })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //Empty
    }

    override fun onStart() {
        isStarted = true
    }

    override fun onStop() {
        // clear disposes the subscriptions but leaves the container usable for later ones.
        shortDisposables.clear()
    }

    override fun onDestroy() {
        longDisposables.clear()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        //Empty
    }

}
