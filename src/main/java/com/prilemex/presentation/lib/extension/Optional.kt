package com.prilemex.presentation.lib.extension

import java.util.NoSuchElementException
import java.util.Objects

/**
 * Mirrors some methods of java.util.Optional that are not supported by Java 6
 *
 */
class Optional<T> {
    /**
     * Every non-empty instance holds a non-null value, enforced by the constructor.
     */
    val isPresent: Boolean
        get() = value != null

    /**
     * Returns the value wrapped by this instance.
     *
     * @return value wrapped by this instance
     *
     * @throws NoSuchElementException if no value is wrapped by this instance
     */
    fun get(): T {
        // Throws NoSuchElementException on empty, so check isPresent or use ifPresent first.
        if (value == null) {
            throw NoSuchElementException("No value present")
        }
        return value
    }

    fun ifPresent(consumer: (T) -> Unit) {
        if (value != null) consumer(value)
    }

    fun filter(predicate: (T) -> Boolean): Optional<T> {
        Objects.requireNonNull(predicate)
        // Returns this same instance when empty or when the predicate accepts, and a new empty
        // instance otherwise.
        return if (!isPresent) this else if (predicate(value as T)) this else empty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Optional<*>) {
            return false
        }
        val value1 = (other as Optional<*>).value
        // Compares wrapped values, so any two empty instances are equal.
        return value == value1
    }

    override fun hashCode(): Int {
        // An empty instance hashes to 0, matching equals.
        return Objects.hashCode(value)
    }

    override fun toString(): String {
        // Prints a present "abc" as Optional[abc].
        return if (value != null) String.format("Optional[%s]", value) else "Optional.empty"
    }

    companion object {

        /**
         * Returns an empty `Optional` instance.  No value is present for this
         * `Optional`.
         *
         * @param <T> Type of the non-existent value
         * @return an empty `Optional`
         */
        fun <T> empty(): Optional<T> {
            return Optional()
        }

        /**
         * Returns an `Optional` with the specified present non-null value.
         *
         * @param value the value to be present, which must be non-null
         * @param <T>   the class of the value
         * @return an `Optional` with the value present
         *
         * @throws NullPointerException if value is null
         */
        fun <T> of(value: T): Optional<T> {
            // A null argument throws NullPointerException in the constructor; use ofNullable for
            // possibly-null values.
            return Optional(value)
        }

        /**
         * Returns an `Optional` describing the specified value, if non-null,
         * otherwise returns an empty `Optional`.
         *
         * @param value the possibly-null value to describe
         * @param <T>   the type of the value
         * @return an `Optional` with a present value if the specified value
         * is non-null, otherwise an empty `Optional`
         */
        fun <T> ofNullable(value: T?): Optional<T> {
            return if (value == null) empty() else of(value)
        }
    }

    private val value: T?

    private constructor() {
        this.value = null
    }

    private constructor(value: T) {
        this.value = Objects.requireNonNull(value)
    }
}



/**
 * Works on any receiver; null gives an empty Optional.
 */
fun <T> T?.optional(): Optional<T> {
    return Optional.ofNullable(this)
}
