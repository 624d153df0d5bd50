package ir.telvevo

import android.content.Context
import android.net.Uri
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.database.authToken
import java.io.File
import org.json.JSONObject

/** The picked image as a square JPEG of at most 512 px and about 100 KB, in the cache; null when it can't be read. */
suspend fun compressAvatarUnder100KB(context: Context, uri: Uri): File? = compressToUnder100kb(context, uri, 512, square = true)

/**
 * Sends [file] through a chunked uploader and deletes it; on success the space's detail is read again and
 * [newPath] picks the stored image's path from it. Null when the file is missing or any step fails.
 */
private suspend fun <D> uploadSpaceImage(
    context: Context, file: File?,
    upload: suspend (Uri, String) -> Boolean,
    detail: suspend () -> D?, newPath: (D) -> String,
): String? {
    if (file == null) return null
    val ok = try { upload(Uri.fromFile(file), authToken(context)) } finally { file.delete() }
    return if (ok) detail()?.let(newPath)?.ifEmpty { null } else null
}

/** Uploads a compressed group avatar; the group's new avatar path, or null. */
suspend fun uploadGroupAvatar(context: Context, groupId: String, myMobile: String, file: File?): String? =
    uploadSpaceImage(context, file, { uri, token -> NetworkService.uploadGroupAvatarChunked(context, groupId, uri, token) },
        { fetchGroupDetail(context, groupId, myMobile) }, { it.avatar })

/** Compresses and uploads a channel's avatar; the channel's new avatar path, or null. */
suspend fun uploadChannelAvatar(context: Context, groupId: String, myMobile: String, uri: Uri): String? =
    uploadSpaceImage(context, compressAvatarUnder100KB(context, uri),
        { u, token -> NetworkService.uploadChannelAvatarChunked(context, groupId, u, token) },
        { fetchChannelDetail(context, groupId, myMobile) }, { it.avatar })

/** Compresses and uploads a class's avatar; the class's new avatar path, or null. */
suspend fun uploadClassAvatar(context: Context, classId: String, uri: Uri): String? =
    uploadSpaceImage(context, compressAvatarUnder100KB(context, uri),
        { u, token -> NetworkService.uploadClassAvatarChunked(context, classId, u, token) },
        { fetchClassDetail(context, classId) }, { it.avatar })

/** The channel's cover path after a successful cover upload (uploadChannelCover), or null. */
internal suspend fun channelCoverAfterUpload(context: Context, channelId: String, ok: Boolean): String? =
    if (ok) fetchChannelDetail(context, channelId, "")?.cover?.ifEmpty { null } else null

/** POST /api/channel/delete-cover {channel_id}: an admin removes the channel's cover. True when the server accepted it. */
suspend fun deleteChannelCover(context: Context, groupId: String, myMobile: String): Boolean =
    postSpaceJson(context, "/api/channel/delete-cover", JSONObject().put("channel_id", groupId))
