/*
 * Holds reusable composable lambdas that draw the work-hours row's translated from/to labels and
 * its two times.
 */
package ir.telvevo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Singleton composable lambdas for SantralWorkHours

val workHoursFromLabel: @Composable () -> Unit = {
    Text(tr("santral.hours_from", "از"))
}

/**
 * Both times are fixed strings and are not read from any setting.
 */
val workHoursStartText: @Composable () -> Unit = {
    Text("09:00")
}

val workHoursToLabel: @Composable () -> Unit = {
    Text(tr("santral.hours_to", "تا"))
}

val workHoursEndText: @Composable () -> Unit = {
    Text("18:00")
}
