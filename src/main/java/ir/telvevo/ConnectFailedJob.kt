/*
 * Hides the server-switch dialog, then shows a long toast keyed "login.connect_failed" saying the
 * server could not be reached.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

suspend fun connectFailedJob(context: Context, showServerSwitchDialog: MutableState<Boolean>) {
    showServerSwitchDialog.value = false
    showToast(context, "login.connect_failed", "اتصال به سرور برقرار نشد — اینترنت را بررسی کنید و دوباره تلاش کنید", length = Toast.LENGTH_LONG)
}
