/*
 * Displays the caller's error message verbatim in a long-duration Toast on this Context.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast

suspend fun Context.showTwoFactorVerifyError(errorMessage: String) {
    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
}
