/*
 * Wraps a SharedPreferences instance with typed put, get and observe overloads. Every put goes
 * through save, which opens one editor, lets a callback write to it and applies it. The get
 * overloads read this instance unless another one is passed, which lets observers read from the
 * instance a change listener reports. The private observe turns a key into a Flowable that emits
 * the current value and re-reads it whenever that key changes.
 */
package com.ixrerel.data.local.base.preferences

import android.content.SharedPreferences
import android.os.Looper
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import timber.log.Timber
import java.util.concurrent.TimeUnit

open class PreferencesDataStore(
    preferences: SharedPreferences,
    backgroundLooper: Looper,
) {
    var preferences: SharedPreferences = preferences
        protected set

    /**
     * Built from the constructor's looper; observe uses it only as the scheduler for debounce
     * timing, so debounced values are delivered on that looper's thread.
     */
    protected var backgroundLooper: Scheduler = AndroidSchedulers.from(backgroundLooper)

    fun put(key: String, value: Long) =
        save { it.putLong(key, value) }

    fun put(key: String, value: String?) =
        save { it.putString(key, value) }

    fun put(key: String, value: Int) =
        save { it.putInt(key, value) }

    fun put(key: String, value: Float) =
        save { it.putFloat(key, value) }

    fun put(key: String, value: Boolean) =
        save { it.putBoolean(key, value) }

    fun put(key: String, value: Set<String>) =
        save { it.putStringSet(key, value) }

    /**
     * Each call opens its own editor, so two puts make two separate apply calls; group several
     * writes in one executor to apply them together.
     */
    fun save(executor: (SharedPreferences.Editor) -> Unit) {
        val editor = preferences.edit()
        executor(editor)
        editor.apply()
    }

    fun get(key: String, defaultValue: Long, preferences: SharedPreferences = this.preferences): Long =
        preferences.getLong(key, defaultValue)

    fun get(key: String, defaultValue: String, preferences: SharedPreferences = this.preferences): String =
        preferences.getString(key, defaultValue)!!

    fun get(key: String, defaultValue: Int, preferences: SharedPreferences = this.preferences): Int =
        preferences.getInt(key, defaultValue)

    fun get(key: String, defaultValue: Float, preferences: SharedPreferences = this.preferences): Float =
        preferences.getFloat(key, defaultValue)

    fun get(key: String, defaultValue: Boolean, preferences: SharedPreferences = this.preferences): Boolean =
        preferences.getBoolean(key, defaultValue)

    fun get(key: String, defaultValue: Set<String>, preferences: SharedPreferences = this.preferences): Set<String> =
        preferences.getStringSet(key, defaultValue)!!

    fun observe(key: String, defaultValue: Long): Flowable<Long> =
        observe(key) { get(key, defaultValue, it) }

    fun observe(key: String, defaultValue: String): Flowable<String> =
        observe(key) { get(key, defaultValue, it) }

    fun observe(key: String, defaultValue: Int): Flowable<Int> =
        observe(key) { get(key, defaultValue, it) }

    fun observe(key: String, defaultValue: Float): Flowable<Float> =
        observe(key) { get(key, defaultValue, it) }

    fun observe(key: String, defaultValue: Boolean): Flowable<Boolean> =
        observe(key) { get(key, defaultValue, it) }

    fun observe(key: String, defaultValue: Set<String>): Flowable<Set<String>> =
        observe(key) { get(key, defaultValue, it) }

    /**
     * BackpressureStrategy.LATEST keeps only the newest unread value. The 250 ms debounce then
     * emits a value only after the key has stopped changing for that long, so the initial read is
     * delayed as well.
     */
    private fun <T> observe(key: String, getCallback: (SharedPreferences) -> T): Flowable<T> =
        Flowable.create<T>({ emitter ->
            try {
                val listener =
                    SharedPreferences.OnSharedPreferenceChangeListener { changedPreferences, s ->
                        if (key == s) {
                            // The let drops null results, since RxJava does not accept null from
                            // onNext.
                            getCallback(changedPreferences)?.let { emitter.onNext(it) }
                        }
                    }

                // The disposable is set before the listener is registered, so cancelling the
                // subscription always unregisters the listener.
                emitter.setDisposable(
                    Disposables.fromAction {
                        try {
                            preferences.unregisterOnSharedPreferenceChangeListener(listener)
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                )

                preferences.registerOnSharedPreferenceChangeListener(listener)

                // Emits the current value right away, so a subscriber gets a value even if the key
                // never changes.
                getCallback(preferences)?.let { emitter.onNext(it) }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }, BackpressureStrategy.LATEST)
            .debounce(250, TimeUnit.MILLISECONDS, backgroundLooper)
}
