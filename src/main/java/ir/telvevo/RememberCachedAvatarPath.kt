package ir.telvevo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The path of the avatar that AvatarStore keeps on disk for mobileNumber (or cacheKey), or null
 * while there is none; the caller then loads rawAvatarPathFromServer from the server. Looked up
 * again when the server's path changes.
 */
@Composable
fun rememberCachedAvatarPath(mobileNumber: String, rawAvatarPathFromServer: String?, cacheKey: String? = null): String? {
    val context = LocalContext.current
    val key = cacheKey ?: mobileNumber
    val path = remember(key) { mutableStateOf<String?>(null) }
    LaunchedEffect(key, rawAvatarPathFromServer) {
        path.value = withContext(Dispatchers.IO) {
            AvatarStore.cacheFile(context, key).takeIf { it.exists() && it.length() > 0 }?.absolutePath
        }
    }
    return path.value
}
