/*
 * Bridges Android data-binding observables to RxJava streams and adds operator shortcuts for
 * reading, incrementing and decrementing their values. Each observe variant emits the current
 * value once when subscribed, registers a property-changed callback that pushes the value again on
 * each change, and unregisters that callback when the stream ends. The creation block runs on the
 * io scheduler, and items are delivered on the Android main thread. The invoke, inc and dec
 * operators go through get and set, so a write that changes the value fires the callbacks and
 * reaches every active stream.
 */
package com.prilemex.presentation.lib.extension

import android.databinding.BaseObservable
import android.databinding.Observable
import android.databinding.ObservableBoolean
import android.databinding.ObservableByte
import android.databinding.ObservableChar
import android.databinding.ObservableDouble
import android.databinding.ObservableField
import android.databinding.ObservableFloat
import android.databinding.ObservableInt
import android.databinding.ObservableLong
import android.databinding.ObservableParcelable
import android.databinding.ObservableShort
import android.os.Parcelable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Emits the current value on subscribe, then again on every property change until disposed.
private fun <T: Observable, R> T.observe(block: T.() -> R): io.reactivex.Observable<R> = io.reactivex.Observable.create<R> { subscriber ->
  subscriber.onNext(block.invoke(this))

  // The callback reads from the observable it is handed rather than from the captured receiver.
  // Any exception thrown by block is turned into onError, which ends the stream instead of
  // propagating into the code that called set.
  val o = object : android.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable, id: Int) {
      try {
        subscriber.onNext(block.invoke(observable as T))
      } catch (e: Exception) {
        subscriber.onError(e)
      }
    }
  }
  // RxJava runs this cancellable on dispose and also after onError, so the callback is removed in
  // every ending case and the data-binding object stops holding the emitter.
  subscriber.setCancellable {
    removeOnPropertyChangedCallback(o)
  }

  // The callback is registered last, so the first item a subscriber receives is always the value
  // read at subscribe time.
  addOnPropertyChangedCallback(o)
}.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * Emits the object itself rather than one field, so every item is the same instance and
 * subscribers read its state when the item arrives. The property id is ignored, so a change to any
 * bound property produces an item.
 */
fun <T: BaseObservable> T.observe(): io.reactivex.Observable<T> = io.reactivex.Observable.create<T> { subscriber ->
  subscriber.onNext(this)

  val o = object : android.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable, id: Int) {
      try {
        subscriber.onNext(this@observe)
      } catch (e: Exception) {
        subscriber.onError(e)
      }
    }
  }
  subscriber.setCancellable {
    removeOnPropertyChangedCallback(o)
  }

  addOnPropertyChangedCallback(o)
}.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * The primitive variants follow the same shape and unbox with get(). For example, an ObservableInt
 * holding 3 emits 3 on subscribe; then set(5), set(5) emits only 5, because the library's set
 * notifies only when the value actually changes.
 */
fun ObservableInt.observe(): io.reactivex.Observable<Int> = io.reactivex.Observable.create<Int> { subscriber ->
  subscriber.onNext(get())

  val o = object : android.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable, id: Int) {
      try {
        subscriber.onNext((observable as ObservableInt).get())
      } catch (e: Exception) {
        subscriber.onError(e)
      }
    }
  }
  subscriber.setCancellable {
    removeOnPropertyChangedCallback(o)
  }

  addOnPropertyChangedCallback(o)
}.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * Byte variant. The cast in the callback relies on this callback only ever being registered on an
 * ObservableByte.
 */
fun ObservableByte.observe(): io.reactivex.Observable<Byte> = io.reactivex.Observable.create<Byte> { subscriber ->
  subscriber.onNext(get())

  val o = object : android.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable, id: Int) {
      try {
        subscriber.onNext((observable as ObservableByte).get())
      } catch (e: Exception) {
        subscriber.onError(e)
      }
    }
  }
  subscriber.setCancellable {
    removeOnPropertyChangedCallback(o)
  }

  addOnPropertyChangedCallback(o)
}.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

fun ObservableChar.observe(): io.reactivex.Observable<Char> = io.reactivex.Observable.create<Char> { subscriber ->
  subscriber.onNext(get())

  val o = object : android.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable, id: Int) {
      try {
        subscriber.onNext((observable as ObservableChar).get())
      } catch (e: Exception) {
        subscriber.onError(e)
      }
    }
  }
  subscriber.setCancellable {
    removeOnPropertyChangedCallback(o)
  }

  addOnPropertyChangedCallback(o)
}.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * Long variant. It behaves like the Int variant, including no item when set writes an equal value.
 */
fun ObservableLong.observe(): io.reactivex.Observable<Long> = io.reactivex.Observable.create<Long> { subscriber ->
  subscriber.onNext(get())

  val o = object : android.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable, id: Int) {
      try {
        subscriber.onNext((observable as ObservableLong).get())
      } catch (e: Exception) {
        subscriber.onError(e)
      }
    }
  }
  subscriber.setCancellable {
    removeOnPropertyChangedCallback(o)
  }

  addOnPropertyChangedCallback(o)
}.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

fun ObservableShort.observe(): io.reactivex.Observable<Short> = io.reactivex.Observable.create<Short> { subscriber ->
  subscriber.onNext(get())

  val o = object : android.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable, id: Int) {
      try {
        subscriber.onNext((observable as ObservableShort).get())
      } catch (e: Exception) {
        subscriber.onError(e)
      }
    }
  }
  subscriber.setCancellable {
    removeOnPropertyChangedCallback(o)
  }

  addOnPropertyChangedCallback(o)
}.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * Float variant. Equality for the no-change check is the library's comparison of the stored float.
 */
fun ObservableFloat.observe(): io.reactivex.Observable<Float> = io.reactivex.Observable.create<Float> { subscriber ->
  subscriber.onNext(get())

  val o = object : android.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable, id: Int) {
      try {
        subscriber.onNext((observable as ObservableFloat).get())
      } catch (e: Exception) {
        subscriber.onError(e)
      }
    }
  }
  subscriber.setCancellable {
    removeOnPropertyChangedCallback(o)
  }

  addOnPropertyChangedCallback(o)
}.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

fun ObservableDouble.observe(): io.reactivex.Observable<Double> = io.reactivex.Observable.create<Double> { subscriber ->
  subscriber.onNext(get())

  val o = object : android.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable, id: Int) {
      try {
        subscriber.onNext((observable as ObservableDouble).get())
      } catch (e: Exception) {
        subscriber.onError(e)
      }
    }
  }
  subscriber.setCancellable {
    removeOnPropertyChangedCallback(o)
  }

  addOnPropertyChangedCallback(o)
}.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * Boolean variant. It emits only on a real flip, because setting the same boolean does not notify.
 */
fun ObservableBoolean.observe(): io.reactivex.Observable<Boolean> = io.reactivex.Observable.create<Boolean> { subscriber ->
  subscriber.onNext(get())

  val o = object : android.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable, id: Int) {
      try {
        subscriber.onNext((observable as ObservableBoolean).get())
      } catch (e: Exception) {
        subscriber.onError(e)
      }
    }
  }
  subscriber.setCancellable {
    removeOnPropertyChangedCallback(o)
  }

  addOnPropertyChangedCallback(o)
}.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * get() can return null here. The cast to the erased T does not reject null, but RxJava's create
 * emitter refuses a null onNext and ends the stream with a NullPointerException. For fields that
 * can be empty, observeNullable is the variant that wraps the value.
 */
fun <T> ObservableField<T>.observe(): io.reactivex.Observable<T> = io.reactivex.Observable.create<T> { subscriber ->
  subscriber.onNext(get() as T)

  val o = object : android.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable, id: Int) {
      try {
        // The generic parameter is erased, so only the ObservableField part of this cast is
        // checked at runtime.
        subscriber.onNext((observable as ObservableField<T>).get() as T)
      } catch (e: Exception) {
        subscriber.onError(e)
      }
    }
  }
  subscriber.setCancellable {
    removeOnPropertyChangedCallback(o)
  }

  addOnPropertyChangedCallback(o)
}.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * Same shape as the ObservableField variant, with the same outcome when the held Parcelable is
 * null.
 */
fun <T :Parcelable> ObservableParcelable<T>.observe(): io.reactivex.Observable<T> = io.reactivex.Observable.create<T> { subscriber ->
  subscriber.onNext(get() as T)

  val o = object : android.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable, id: Int) {
      try {
        subscriber.onNext((observable as ObservableParcelable<T>).get() as T)
      } catch (e: Exception) {
        subscriber.onError(e)
      }
    }
  }
  subscriber.setCancellable {
    removeOnPropertyChangedCallback(o)
  }

  addOnPropertyChangedCallback(o)
}.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * Each value, null included, is wrapped with optional() before emission, so the stream carries
 * Optional<T> items.
 */
fun <T> ObservableField<T>.observeNullable(): io.reactivex.Observable<Optional<T>> = io.reactivex.Observable.create<Optional<T>> { subscriber ->
  subscriber.onNext(get().optional())

  val o = object : android.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable, id: Int) {
      try {
        subscriber.onNext((observable as ObservableField<T>).get().optional())
      } catch (e: Exception) {
        subscriber.onError(e)
      }
    }
  }
  subscriber.setCancellable {
    removeOnPropertyChangedCallback(o)
  }

  addOnPropertyChangedCallback(o)
}.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * Parcelable counterpart of the nullable field stream.
 */
fun <T :Parcelable> ObservableParcelable<T>.observeNullable(): io.reactivex.Observable<Optional<T>> = io.reactivex.Observable.create<Optional<T>> { subscriber ->
  subscriber.onNext(get().optional())

  val o = object : android.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(observable: Observable, id: Int) {
      try {
        subscriber.onNext((observable as ObservableParcelable<T>).get().optional())
      } catch (e: Exception) {
        subscriber.onError(e)
      }
    }
  }
  subscriber.setCancellable {
    removeOnPropertyChangedCallback(o)
  }

  addOnPropertyChangedCallback(o)
}.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * Lets a field be read as count() instead of count.get(). For the field and Parcelable types, the
 * result is the nullable value that get() returns.
 */
operator fun ObservableInt.invoke() = get()
operator fun ObservableByte.invoke() = get()
operator fun ObservableChar.invoke() = get()
operator fun ObservableLong.invoke() = get()
operator fun ObservableShort.invoke() = get()
operator fun ObservableFloat.invoke() = get()
operator fun ObservableDouble.invoke() = get()
operator fun ObservableBoolean.invoke() = get()
operator fun <T> ObservableField<T>.invoke() = get()
operator fun <T :Parcelable> ObservableParcelable<T>.invoke() = get()

/**
 * Returns the same instance after writing get()+1, so ++ keeps the reference unchanged and mutates
 * the held value. Overflow wraps as in Kotlin arithmetic: an ObservableInt at Int.MAX_VALUE
 * becomes Int.MIN_VALUE.
 */
operator fun ObservableInt.inc() = apply{ set(get().inc()) }
operator fun ObservableByte.inc() = apply{ set(get().inc()) }
operator fun ObservableChar.inc() = apply{ set(get().inc()) }
operator fun ObservableLong.inc() = apply{ set(get().inc()) }
operator fun ObservableShort.inc() = apply{ set(get().inc()) }
operator fun ObservableFloat.inc() = apply{ set(get().inc()) }
operator fun ObservableDouble.inc() = apply{ set(get().inc()) }

/**
 * Writes the smaller of get()+1 and max. For example, 9 with max 10 gives 10; 10 gives 11, which
 * is clamped to 10 and written unchanged, so no notification fires. A value already above max is
 * lowered to max: 15 with max 10 becomes 10. Byte, Char and Short use the private min below,
 * because kotlin.math has no overloads for them.
 */
fun ObservableInt.inc(max: Int) = apply{ set(kotlin.math.min(get().inc(), max)) }
fun ObservableByte.inc(max: Byte) = apply{ set(min(get().inc(), max)) }
fun ObservableChar.inc(max: Char) = apply{ set(min(get().inc(), max)) }
fun ObservableLong.inc(max: Long) = apply{ set(kotlin.math.min(get().inc(), max)) }
fun ObservableShort.inc(max: Short) = apply{ set(min(get().inc(), max)) }
fun ObservableFloat.inc(max: Float) = apply{ set(kotlin.math.min(get().inc(), max)) }
fun ObservableDouble.inc(max: Double) = apply{ set(kotlin.math.min(get().inc(), max)) }

/**
 * Mirror of the ++ operators. The same instance is returned, and underflow wraps, for example
 * Int.MIN_VALUE to Int.MAX_VALUE.
 */
operator fun ObservableInt.dec() = apply{ set(get().dec()) }
operator fun ObservableByte.dec() = apply{ set(get().dec()) }
operator fun ObservableChar.dec() = apply{ set(get().dec()) }
operator fun ObservableLong.dec() = apply{ set(get().dec()) }
operator fun ObservableShort.dec() = apply{ set(get().dec()) }
operator fun ObservableFloat.dec() = apply{ set(get().dec()) }
operator fun ObservableDouble.dec() = apply{ set(get().dec()) }

/**
 * Writes the larger of get()-1 and min. For example, 1 with min 0 gives 0; 0 gives -1, which is
 * raised to 0. A value below min is raised to min: -5 with min 0 becomes 0.
 */
fun ObservableInt.dec(min: Int) = apply{ set(kotlin.math.max(get().dec(), min)) }
fun ObservableByte.dec(min: Byte) = apply{ set(max(get().dec(), min)) }
fun ObservableChar.dec(min: Char) = apply{ set(max(get().dec(), min)) }
fun ObservableLong.dec(min: Long) = apply{ set(kotlin.math.max(get().dec(), min)) }
fun ObservableShort.dec(min: Short) = apply{ set(max(get().dec(), min)) }
fun ObservableFloat.dec(min: Float) = apply{ set(kotlin.math.max(get().dec(), min)) }
fun ObservableDouble.dec(min: Double) = apply{ set(kotlin.math.max(get().dec(), min)) }

/**
 * Local max and min for Byte, Char and Short, which kotlin.math.max and kotlin.math.min do not
 * cover. On equal inputs either argument is returned, and both hold the same value.
 */
private fun max(a: Byte, b: Byte) = if (a < b) b else a
private fun max(a: Char, b: Char) = if (a < b) b else a
private fun max(a: Short, b: Short) = if (a < b) b else a
private fun min(a: Byte, b: Byte) = if (a > b) b else a
private fun min(a: Char, b: Char) = if (a > b) b else a
private fun min(a: Short, b: Short) = if (a > b) b else a
