/*
 * Submits the business form: every Compose field is read once and passed to submitBusiness, with
 * the per-day times converted by bizDayTimesToRaw. The submitting flag is then cleared, and one of
 * four messages is picked from the success result and isEdit. onClose runs only on success, so
 * after a failure the form stays open with the user's input. Only newly picked logo and cover
 * files are sent, while earlier images marked for deletion travel as removedNames.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import java.io.File

// نهایی‌سازی ثبت/ویرایش کسب‌وکار: مقادیر State های Compose را به submitBusiness می‌دهد
// و نتیجه را گزارش می‌کند: موفق → toast موفقیت + onClose؛
// ناموفق در create-mode → toast خطای create؛ ناموفق در edit-mode → toast خطای save.

internal suspend fun submitBusinessAndReport(
    context: Context,
    loc: LatLng?,
    editUniqueId: String?,
    isEdit: Boolean,
    onClose: () -> Unit,

    titleDelegate: MutableState<String>,
    titleEnDelegate: MutableState<String>,
    descriptionDelegate: MutableState<String>,
    addressDelegate: MutableState<String>,
    contactPhoneDelegate: MutableState<String>,
    landlineDelegate: MutableState<String>,
    emailDelegate: MutableState<String>,
    whatsappDelegate: MutableState<String>,
    instagramDelegate: MutableState<String>,
    websiteDelegate: MutableState<String>,

    categorySlugDelegate: MutableState<String>,
    logoNewFileDelegate: MutableState<File?>,
    galleryDelegate: MutableState<List<File>>,
    coverNewFileDelegate: MutableState<File?>,
    startTimeDelegate: MutableState<String>,
    endTimeDelegate: MutableState<String>,
    is24HoursDelegate: MutableState<Boolean>,
    workDaysDelegate: MutableState<List<String>>,
    dayTimesDelegate: MutableState<Map<String, Pair<String, String>>>,

    removedNamesDelegate: MutableState<List<String>>,

    isSubmittingDelegate: MutableState<Boolean>,
) {
    // State is read at call time, so edits made while this call is suspended are not sent.
    val ok = submitBusiness(
        context = context,
        title = titleDelegate.value,
        titleEn = titleEnDelegate.value,
        description = descriptionDelegate.value,
        address = addressDelegate.value,
        contactPhone = contactPhoneDelegate.value,
        landline = landlineDelegate.value,
        email = emailDelegate.value,
        whatsappPhone = whatsappDelegate.value,
        instagramId = instagramDelegate.value,
        websiteUrl = websiteDelegate.value,
        categorySlug = categorySlugDelegate.value,
        logoFile = logoNewFileDelegate.value,
        galleryFiles = galleryDelegate.value,
        coverFile = coverNewFileDelegate.value,
        start24 = startTimeDelegate.value,
        end24 = endTimeDelegate.value,
        isAlways = is24HoursDelegate.value,
        workDays = workDaysDelegate.value,
        dayTimes = bizDayTimesToRaw(dayTimesDelegate.value),
        loc = loc,
        editUniqueId = editUniqueId,
        removedNames = removedNamesDelegate.value
    )
    // Cleared before any toast whatever the result. Setting it to true is left to the caller.
    isSubmittingDelegate.value = false

    if (ok) {
        // The wording depends only on isEdit, not on whether editUniqueId is null.
        val msg = if (isEdit)
            tr("bizcreate.saved", "✅ تغییرات ذخیره شد")
        else
            tr("bizcreate.created", "✅ کسب‌وکار با موفقیت ثبت شد")
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        // Closing comes after the toast, so the confirmation still appears as the screen goes
        // away.
        onClose()
    } else {
        // There is no retry or close here; the user resubmits from the same filled form.
        val msg = if (isEdit)
            tr("bizcreate.save_error", "❌ خطا در ذخیره‌ی تغییرات")
        else
            tr("bizcreate.create_error", "❌ خطا در ثبت کسب‌وکار، دوباره تلاش کنید")
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
}
