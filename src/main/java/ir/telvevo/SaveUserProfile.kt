/*
 * Writes the new profile on the IO dispatcher, then updates the shown data, closes the edit dialog
 * and shows a saved message.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun saveUserProfile(
    context: Context,
    newUserData: UserData,
    userData: MutableState<UserData>,
    showEditDialog: MutableState<Boolean>
) {
    withContext(Dispatchers.IO) {
        saveUserProfileToDatabase(context, newUserData)
    }

    // These state changes wait for the write to finish.
    userData.value = newUserData
    showEditDialog.value = false
    showToast(context, "profile.saved", "اطلاعات با موفقیت ذخیره شد")
}
