/*
 * Writes an edited profile into the local database. The extra contact fields are always written,
 * while the name and username are written only when they differ from the cached userProfileState
 * entity.
 */
package ir.telvevo

// اطلاعات جدید رو تو دیتابیس محلی ذخیره کن
suspend fun updateProfileInDatabase(
    context: android.content.Context,
    newName: String,
    newUsername: String,
    emailState: androidx.compose.runtime.MutableState<String>,
    cityState: androidx.compose.runtime.MutableState<String>,
    addressState: androidx.compose.runtime.MutableState<String>,
    birthdayState: androidx.compose.runtime.MutableState<String>,
    websiteState: androidx.compose.runtime.MutableState<String>,
    instagramState: androidx.compose.runtime.MutableState<String>,
    landlinePhoneState: androidx.compose.runtime.MutableState<String>,
    userProfileState: androidx.compose.runtime.MutableState<ir.telvevo.core.database.UserProfileEntity?>
) {
    val dao = ir.telvevo.core.database.AppDatabase.getInstance(context).userProfileDao()
    // All seven extra fields are written as raw state values, with no check for changes.
    dao.updateExtraInfo(
        emailState.value,
        cityState.value,
        addressState.value,
        birthdayState.value,
        websiteState.value,
        instagramState.value,
        landlinePhoneState.value
    )
    // A null cached entity compares as an empty name, so any non-empty name is written. A cached
    // "Ali" with a new "Ali" is skipped.
    if (newName != userProfileState.value?.name.orEmpty()) {
        dao.updateName(newName)
    }
    // An empty username is never written, so clearing the field keeps the stored username.
    if (newUsername.isNotEmpty() && newUsername != userProfileState.value?.username.orEmpty()) {
        dao.updateUsername(newUsername)
    }
}
