package com.prilemex.common.extension

/**
 * Returns false and appends nothing for a blank line; the newline goes only between lines, never
 * first.
 */
infix fun StringBuilder.appendLine(line: String): Boolean {
    return appendIfNotEmpty(line, "\n")
}

/**
 * Appends the string only if it is not null or blank, preceded by addIfNotEmpty when the builder is not empty
 */
fun StringBuilder.appendIfNotEmpty(string: String?, addIfNotEmpty: String? = null): Boolean {
    if (string.isNullOrBlank()) {
        return false
    }

    if (isNotEmpty() && addIfNotEmpty != null) {
        append(addIfNotEmpty)
    }

    append(string)
    return true
}
