/*
 * Converts between Joda DateTime and epoch milliseconds; reading back gives the same instant in
 * the default time zone.
 */
package com.ixrerel.data.local.mapper

import com.prilemex.common.Mapper
import org.joda.time.DateTime
import javax.inject.Inject

class DateRealmMapper @Inject constructor() : Mapper<DateTime, Long>() {

    override fun safeTransform(item: Long): DateTime = DateTime(
        item)

    override fun safeInverseTransform(item: DateTime): Long {
        return item.millis
    }

}
