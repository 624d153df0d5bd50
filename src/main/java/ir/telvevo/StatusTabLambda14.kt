/*
 * Turns a ManagedActivityResultLauncher into a no-argument callback that runs one of nineteen
 * picker functions, chosen by a Byte. invoke widens the id to Int: 0 to 17 each name a picker, and
 * every other value, including negatives, runs launchWallpaperPicker. The launcher is passed on
 * unchanged, with no cast.
 */
package ir.telvevo

import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Both values are fixed for the life of the instance, so a different picker or launcher needs a
 * new instance.
 */
class StatusTabLambda14(
    private val arg0: ManagedActivityResultLauncher<*, *>,
    private val classId: Byte
) : () -> Any? {
    override operator fun invoke(): Any? {
        return when(classId.toInt()) {
            0 -> {
                launchStatusPicker(arg0)
            }
            1 -> {
                launchChannelAvatarPicker(arg0)
            }
            2 -> {
                launchChannelCoverPicker(arg0)
            }
            3 -> {
                launchChatAttachmentPicker(arg0)
            }
            4 -> {
                launchClassAvatarPicker(arg0)
            }
            5 -> {
                launchBusinessLogoPicker(arg0)
            }
            6 -> {
                launchBusinessCoverPicker(arg0)
            }
            7 -> {
                launchBusinessDocumentPicker(arg0)
            }
            8 -> {
                launchProfilePhotoPicker(arg0)
            }
            9 -> {
                launchGroupAvatarPicker(arg0)
            }
            10 -> {
                launchLinkCardImagePicker(arg0)
            }
            11 -> {
                launchSantralAvatarPicker(arg0)
            }
            12 -> {
                launchSantralSetupAvatarPicker(arg0)
            }
            13 -> {
                launchSantralSetupGreetingPicker(arg0)
            }
            14 -> {
                launchStatusImagePicker(arg0)
            }
            15 -> {
                launchStatusVideoPicker(arg0)
            }
            16 -> {
                launchStatusFilePicker(arg0)
            }
            17 -> {
                launchUserProfilePicker(arg0)
            }
            else -> {
                launchWallpaperPicker(arg0)
            }
        }

    }
}
