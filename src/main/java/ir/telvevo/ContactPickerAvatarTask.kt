/*
 * Fetches the picked contact's avatar into a temp file named from the mobile number, using the
 * stored token and the configured base URL. It publishes a FileProvider URI to the Compose state
 * only after a download succeeds.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Downloads the picked contact's avatar and shows it once it is stored locally
internal class ContactPickerAvatarTask(
    private val context: Context,
    private val pickedMobile: String,
    private val pickedAvatarPath: String,
    private val avatarUriState: MutableState<Uri?>
) {
    suspend operator fun invoke() {
        try {
            val db = AppDatabase.getInstance(context)
            val token = db.userProfileDao().getToken().orEmpty()
            val baseUrl = ServerConfig.getBaseUrl(context)
            val tempFile = AvatarStore.tempFile(context, "picked_$pickedMobile")
            val (ok, _) = NetworkService.downloadAvatarChunked(pickedAvatarPath, tempFile, token, baseUrl)
            // A true flag alone is not enough, because a missing or zero-length file leaves the
            // state untouched.
            if (ok && tempFile.exists() && tempFile.length() > 0) {
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", tempFile)
                // The state is written on the main dispatcher, and any exception in these steps is
                // swallowed, so a failure only means that no avatar appears.
                withContext(Dispatchers.Main) { avatarUriState.value = uri }
            }
        } catch (e: Exception) {}
    }
}
