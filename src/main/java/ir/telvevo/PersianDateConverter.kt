package ir.telvevo

import java.util.Calendar
import java.util.Date

/** Jalali (Solar Hijri) calendar dates to Gregorian ones. */
object PersianDateConverter {
    /** The Gregorian day of Jalali [year]/[month]/[day], or null when the date is not a valid one. */
    fun persianToGregorian(year: Int, month: Int, day: Int): Date? {
        if (month !in 1..12 || day !in 1..31 || (month > 6 && day > 30)) return null
        // Days from 1 Farvardin of year 1 (the algorithm counts from Jalali 979 = Gregorian 1600).
        val jy = year - 979
        var jDays = 365 * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + day - 1
        jDays += if (month <= 7) (month - 1) * 31 else (month - 7) * 30 + 186
        var gDays = jDays + 79
        var gy = 1600 + 400 * (gDays / 146097)
        gDays %= 146097
        var leap = true
        if (gDays >= 36525) {
            gDays--
            gy += 100 * (gDays / 36524)
            gDays %= 36524
            if (gDays >= 365) gDays++ else leap = false
        }
        gy += 4 * (gDays / 1461)
        gDays %= 1461
        if (gDays >= 366) {
            leap = false
            gDays--
            gy += gDays / 365
            gDays %= 365
        }
        val monthDays = intArrayOf(31, if (leap) 29 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
        var gm = 0
        while (gm < 12 && gDays >= monthDays[gm]) {
            gDays -= monthDays[gm]
            gm++
        }
        return Calendar.getInstance().apply {
            clear()
            set(gy, gm, gDays + 1)
        }.time
    }
}
