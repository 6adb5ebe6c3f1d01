package com.prilemex.presentation.lib.util

/**
 * Looks resource ids up by name in a generated R class.
 */
object ResourceUtils {

    /**
     * Returns the id of the field named resName in the R class c (e.g. R.string), or 0 when absent.
     */
    @JvmStatic
    fun getResId(resName: String, c: Class<*>): Int {
        return try {
            c.getDeclaredField(resName).getInt(null)
        } catch (e: Exception) {
            0
        }
    }
}
