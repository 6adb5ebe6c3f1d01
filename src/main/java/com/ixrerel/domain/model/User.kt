package com.ixrerel.domain.model

import java.io.Serializable

data class User(var id: Long = 0,
                var email: String = "",
                var level: Int? = null,
                var country: String? = null,
                var newsletter: Boolean? = null
                ) : Serializable {

    /**
     * Only the id is compared, so two unsaved users with the default id 0 are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is User && other.id == id
    }

    // Users are equal by id alone, so the hash only uses the id
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
