/*
 * Shows an error message to the user as a long toast.
 */
package ir.telvevo

import android.widget.Toast

fun showErrorToast(context: android.content.Context, errorMessage: String) {
    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
}
