package ir.telvevo

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.core.os.HandlerCompat

import ir.telvevo.ble.MyGadgetsList

// Singleton composable lambdas for SettingsActivity

val lambda_1687909969: @Composable () -> Unit = {
    Text(tr("settings.title", "تنظیمات"))
}

/**
 * The second argument is the content description, so screen readers announce the translated back
 * label.
 */
val lambda_1122749169: @Composable () -> Unit = {
    Icon(HandlerCompat.getArrowBack(), tr("common.back", "بازگشت"))
}

val lambda_1307790113: @Composable () -> Unit = {
    MyGadgetsList()
}

val lambda_1946939567: @Composable () -> Unit = {
}
