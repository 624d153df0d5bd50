/*
 * Pairs each ref's url with its local file on the IO dispatcher, dropping refs that have no file,
 * so the result can be shorter.
 */
package ir.telvevo

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun resolveChatImageRefs(
    refs: List<ChatImageRef>,
    context: Context,
): List<Pair<String, File>> = withContext(Dispatchers.IO) {
    refs.mapNotNull { ref ->
        val file = chatImageLocalFile(context, ref.url, ref.localPath, ref.fileName) ?: return@mapNotNull null
        ref.url to file
    }
}
