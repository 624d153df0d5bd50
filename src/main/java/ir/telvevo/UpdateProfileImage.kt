package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState

private suspend fun updateProfileImage(
    context: Context,
    uri: Uri,
    editedUserData: MutableState<UserData>,
    isImageLoading: MutableState<Boolean>
) {
    // خالی کردن URI قبلی
    editedUserData.value = editedUserData.value.copy(avatarUri = null)
    // تغییر اندازه و ذخیره تصویر جدید و دریافت URI آن
    val savedUri = resizeAndSaveImage(context, uri)
    editedUserData.value = editedUserData.value.copy(avatarUri = savedUri)
    // The loading flag clears only after the resized copy is stored. If resizing throws, the flag
    // stays set.
    isImageLoading.value = false
}
