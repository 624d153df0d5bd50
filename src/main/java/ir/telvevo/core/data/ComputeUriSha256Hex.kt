/*
 * Streams the content behind a Uri through SHA-256 in 64 KiB chunks on the IO dispatcher and
 * returns the digest as hex. If the resolver gives no stream, the result is an empty string.
 */
package ir.telvevo.core.data

import android.content.Context
import android.net.Uri

import java.security.MessageDigest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NetworkService.computeUriSha256(context: Context, uri: Uri): String = withContext(Dispatchers.IO) {
    val digest = MessageDigest.getInstance("SHA-256")
    context.contentResolver.openInputStream(uri)?.use { inputStream ->
        val buffer = ByteArray(65536)
        var bytesRead: Int
        while (inputStream.read(buffer).also { bytesRead = it } > 0) {
            digest.update(buffer, 0, bytesRead)
        }
    } ?: return@withContext ""
    // Each byte becomes two lowercase hex digits (-1 gives "ff"), so the result has 64 characters.
    digest.digest().joinToString("") { "%02x".format(it) }
}
