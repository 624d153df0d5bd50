/*
 * Clears the share-preparation flag and progress text, then opens the system chooser around an
 * already prepared share intent.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState

/**
 * نمایش پنجره اشتراک‌گذاری
 */
internal fun launchShareChooser(
    context: Context,
    shareIntent: Intent,
    isPreparingShare: MutableState<Boolean>,
    shareProgressText: MutableState<String>
) {
    // The reset comes before startActivity, so the progress UI is already cleared even if the
    // launch throws.
    isPreparingShare.value = false
    shareProgressText.value = ""
    val chooser = Intent.createChooser(shareIntent, tr("update.share_chooser", "اشتراک‌گذاری فایل نصب با"))
    context.startActivity(chooser)
}
