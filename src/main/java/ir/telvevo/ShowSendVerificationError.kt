/*
 * Shows the given error text unchanged as a long Toast on this Context.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast

suspend fun Context.showSendVerificationError(errorMessage: String) {
    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
}
