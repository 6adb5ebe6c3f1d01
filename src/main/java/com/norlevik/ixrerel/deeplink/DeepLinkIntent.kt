/*
 * Reads deep-link data from an Intent. It pulls string extras and numbered path segments of the
 * data Uri, and its Long readers return 0 when a value is missing or not numeric. Nested
 * subclasses such as ResetPassword hold constants and an isValid check built on isOk, which
 * matches the "deep_link_uri" extra against a path.
 */
package com.norlevik.ixrerel.deeplink

import android.content.Intent
import android.net.Uri
import com.prilemex.common.extension.isOutOfRange

abstract class DeepLinkIntent {
    companion object {
        /**
         * Returns 0 when the extra is absent or toLong throws, so "42" gives 42 and "abc" gives 0.
         */
        fun getLongParamater(intent: Intent, param: String): Long {
            val parameter = getParameter(intent, param)
            return try {
                parameter?.toLong() ?: 0
            } catch (e: Exception) {
                0L;
            }
        }

        fun getLongPathParameter(intent: Intent, pos: Int): Long {
            return getLongPathParameter(intent.data!!, pos)
        }

        /**
         * Uses the same 0 fallback for a path segment; pos is zero-based, so for users/7/edit pos
         * 1 gives 7.
         */
        fun getLongPathParameter(data: Uri, pos: Int): Long = try {
            getPathParameter(data, pos)?.toLong() ?: 0
        } catch (e: Exception) {
            0L;
        }

        /**
         * Precondition: intent.extras must be non-null, because the !! throws instead of returning
         * null.
         */
        fun getParameter(intent: Intent, param: String): String? {
            return intent.extras!!.getString(param)
        }

        fun getPathParameter(intent: Intent, pos: Int): String? {
            return getPathParameter(intent.data!!, pos)
        }

        fun getPathParameter(data: Uri, pos: Int): String? {
            val pathSegments = data.pathSegments ?: return null
            return if (pathSegments isOutOfRange pos) null else pathSegments[pos]
        }

        fun reCreateEmail(email: String): String {
            val emailPart = email.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var mail = emailPart[0]
            if (emailPart.size > 1) {
                val builder = StringBuilder()
                var pos = 0
                for (part in emailPart) {
                    if (pos > 0) {
                        builder.append("+")
                    }
                    builder.append(part)
                    pos++
                }
                mail = builder.toString()
            }

            return mail
        }

        /**
         * True only when extras exist and the "deep_link_uri" string extra contains reference as a
         * substring, which is looser than an exact path match.
         */
        internal fun isOk(intent: Intent, reference: String): Boolean {
            val uri : String? = intent.getStringExtra("deep_link_uri")
            return intent.extras != null && uri != null && uri.contains(reference);
        }
    }

    class ResetPassword : DeepLinkIntent() {

        companion object {

            const val PARAM_TOKEN = "reset_password_token"

            const val PATH = "users/password/edit"

            fun isValid(intent: Intent): Boolean {
                return isOk(intent, PATH)
            }
        }
    }

}
