// Stand-in for the Fabric Crashlytics kit (com.crashlytics.android), written for this project:
// accepts the keys and exceptions the app's log tree reports and sends nothing.
package com.crashlytics.android

object Crashlytics {
    @JvmStatic
    fun setInt(key: String, value: Int) {}

    @JvmStatic
    fun setString(key: String, value: String?) {}

    @JvmStatic
    fun logException(throwable: Throwable) {}
}
