/*
 * Validates the edit-profile form and writes the fields to the local database on the IO
 * dispatcher. It then queues a POST of the same fields through Outbox, and on the main dispatcher
 * shows a toast if the request went out at once, then closes the activity. isSavingState is set to
 * false before each return, so the UI can use it as a busy flag.
 */
package ir.telvevo

import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/** A username starts with a letter and holds 5 to 32 of a-z, 0-9 and underscore (see the toast below). */
private val USERNAME_RE = Regex("^[a-z][a-z0-9_]{4,31}$")

// پروفایل رو ذخیره و ارسال کن
suspend fun saveProfile(
    context: android.content.Context,
    fullNameState: androidx.compose.runtime.MutableState<String>,
    isSavingState: androidx.compose.runtime.MutableState<Boolean>,
    usernameState: androidx.compose.runtime.MutableState<String>,
    emailState: androidx.compose.runtime.MutableState<String>,
    cityState: androidx.compose.runtime.MutableState<String>,
    addressState: androidx.compose.runtime.MutableState<String>,
    birthdayState: androidx.compose.runtime.MutableState<String>,
    websiteState: androidx.compose.runtime.MutableState<String>,
    instagramState: androidx.compose.runtime.MutableState<String>,
    landlinePhoneState: androidx.compose.runtime.MutableState<String>,
    userProfileState: androidx.compose.runtime.MutableState<ir.telvevo.core.database.UserProfileEntity?>
) {
    // The name is trimmed before its length is checked, so " A " becomes "A" with length 1 and is
    // rejected.
    val trimmedName = fullNameState.value.trim()
    if (trimmedName.length < 2) {
        showToast(context, "editprofile.name_min", "نام باید حداقل ۲ حرف باشد")
        isSavingState.value = false
        return
    }
    isSavingState.value = true
    val trimmedUsername = usernameState.value.trim()
    // An empty username is allowed and simply left out. Otherwise it must fully match USERNAME_RE,
    // so "ab_12" passes while "Abcde" (uppercase) and "1abcd" (leading digit) fail.
    if (trimmedUsername.isNotEmpty() && !USERNAME_RE.matches(trimmedUsername)) {
        showToast(
            context,
            "editprofile.username_invalid",
            "یوزرنیم باید با یک حرف انگلیسی شروع شود و ۵ تا ۳۲ کاراکتر باشد"
        )
        isSavingState.value = false
        return
    }
    // Only the name and username are sent trimmed, and the other fields go as typed.
    val body = JSONObject().apply {
        put("full_name", trimmedName)
        if (trimmedUsername.isNotEmpty()) put("username", trimmedUsername)
        put("email", emailState.value)
        put("city", cityState.value)
        put("address", addressState.value)
        put("birthday", birthdayState.value)
        put("website", websiteState.value)
        put("instagram", instagramState.value)
        put("landline_phone", landlinePhoneState.value)
    }

    // دیتابیس محلی رو آپدیت کن
    kotlinx.coroutines.withContext(Dispatchers.IO) {
        // The local copy is updated before enqueueing, so it holds the edits whether or not Outbox
        // sends right away.
        updateProfileInDatabase(
            context, trimmedName, trimmedUsername,
            emailState, cityState, addressState, birthdayState,
            websiteState, instagramState, landlinePhoneState,
            userProfileState
        )
    }

    // ارسال به سرور از طریق صف Outbox
    val sentNow = Outbox.enqueue(
        context,
        "POST",
        "/api/profile/update",
        body.toString(),
        kind = "profile_update",
        dedupKey = "profile_update"
    )

    // The toast appears only when sentNow is true, but the activity is finished in both cases.
    kotlinx.coroutines.withContext(Dispatchers.Main) {
        notifySavedAndFinish(sentNow, context)
    }
    // The busy flag is cleared only after the finish call has been made.
    isSavingState.value = false
}
