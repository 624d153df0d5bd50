/*
 * Runs loadAdminButtonState on the IO dispatcher, keeping its work off the caller's thread and
 * suspending until it returns.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * بررسی وضعیت دکمه ادمین
 */
private suspend fun checkAdminButtonState(context: Context, showAdminButton: MutableState<Boolean>) = withContext(Dispatchers.IO) {
    loadAdminButtonState(context, showAdminButton)
}
