@file:JvmName("PersonCollectInfoVmKt")

package com.lantanor.health.feature.me.collectList

import java.util.Calendar

/**
 * Start of the period as epoch millis; month steps clamp the day, so Mar 31 minus one month is Feb
 * 28 or 29.
 */
fun TimeType.time(): Long {
    val calendar = Calendar.getInstance()
    when (this) {
        TimeType.DAY_7 -> calendar.add(Calendar.DAY_OF_YEAR, -7)
        TimeType.MONTH_1 -> calendar.add(Calendar.MONTH, -1)
        TimeType.MONTH_3 -> calendar.add(Calendar.MONTH, -3)
        TimeType.YEAR_1 -> calendar.add(Calendar.YEAR, -1)
    }
    return calendar.timeInMillis
}
