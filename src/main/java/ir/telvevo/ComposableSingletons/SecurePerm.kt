package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver means these two lambdas only fit Row-scoped slots, such as a button's
 * content.
 */
val lambda_1425375625: @Composable RowScope.() -> Unit = {
    Text(tr("secperm.allow", "اجازه می دهم"))
}

val lambda_1250253323: @Composable RowScope.() -> Unit = {
    Text(tr("secperm.deny", "اجازه نمی دهم"))
}

val lambda_1557822512: @Composable () -> Unit = {
    Text(tr("secperm.title", "درخواست اجازه در چت امن"))
}
