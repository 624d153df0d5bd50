package ir.telvevo

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import java.io.File

// فشرده‌سازی کاور انتخاب‌شده با `compressToUnder100kb(context, uri, 1024)`:
//  - اگر فشرده‌سازی خطا داد یا null برگرداند، toast کوتاه `bizcreate.cover_process_error`
//    ("خطا در پردازش کاور") نمایش داده می‌شه.
//  - اگر کاور ثبت‌شده‌ی قبلی وجود داشت، نامش به removedNames اضافه و
//    coverExistingName = null می‌شه.
//  - coverNewFile و coverModel با فایل جدید تنظیم می‌شن.

internal suspend fun handleCoverPick(
    context: Context,
    uri: Uri,
    coverExistingNameDelegate: MutableState<String?>,
    removedNamesDelegate: MutableState<List<String>>,
    coverNewFileDelegate: MutableState<File?>,
    coverModelDelegate: MutableState<File?>,
) {
    // A thrown exception is handled the same way as a null result.
    val processed: File? = try {
        compressToUnder100kb(context, uri, 1024)
    } catch (e: Exception) {
        null
    }
    // On failure, the existing cover, removedNames and the current new file are left unchanged.
    if (processed == null) {
        Toast.makeText(context, tr("bizcreate.cover_process_error", "خطا در پردازش کاور"), Toast.LENGTH_SHORT).show()
        return
    }
    val oldName = coverExistingNameDelegate.value
    if (oldName != null) {
        // The old name is added before coverExistingName is cleared. A second pick then finds null
        // here, so the name is not added twice.
        removedNamesDelegate.value = removedNamesDelegate.value + oldName
        coverExistingNameDelegate.value = null
    }
    coverNewFileDelegate.value = processed
    coverModelDelegate.value = processed
}
