/*
 * Task priorities; TaskExecutor orders its queue by ordinal, so IMMEDIATE runs first.
 */
package com.prilemex.presentation.lib.executor

enum class Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
