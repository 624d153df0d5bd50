package ir.telvevo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Singleton composable lambdas for SantralWorkHours

val lambda_388931734: @Composable () -> Unit = {
    Text(tr("santral.hours_from", "از"))
}

/**
 * 09:00 and 18:00 are plain literals, not passed through tr, so every language shows the same
 * times.
 */
val lambda_1942019095: @Composable () -> Unit = {
    Text("09:00")
}

val lambda_929017601: @Composable () -> Unit = {
    Text(tr("santral.hours_to", "تا"))
}

val lambda_1234284608: @Composable () -> Unit = {
    Text("18:00")
}
