/*
 * Date helpers: formatDate builds a new SimpleDateFormat on each call in the default locale, and
 * isSameDay compares day strings that are already formatted, as plain text.
 */
package com.cynemex.ai16.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    fun toDate(millis: Long) = Date(millis)

    /** Both days as "yyyy-MM-dd" text. */
    fun isSameDay(day1: String, day2: String) = day1 == day2
}
