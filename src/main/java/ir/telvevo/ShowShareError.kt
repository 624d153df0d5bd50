/*
 * Clears the share progress state and shows a long toast with the error message put into the
 * translated template.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

/**
 * نمایش خطای اشتراک‌گذاری
 */
internal fun showShareError(
    context: Context,
    e: Exception,
    isPreparingShare: MutableState<Boolean>,
    shareProgressText: MutableState<String>
) {
    isPreparingShare.value = false
    shareProgressText.value = ""
    val msg = tr("update.download_error", "خطا در دانلود: %s")
        .replace("%s", e.localizedMessage ?: "")
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
}
