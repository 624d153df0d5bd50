/*
 * Describes a pending chat download and round-trips it through a JSON string. toJson writes every
 * field. fromJson requires the timestamp, both paths, the hash and the name, falls back to
 * defaults for the other fields, and returns null on any parse failure.
 */
package ir.telvevo

import android.os.Environment

import org.json.JSONObject

data class PendingChatDownload(
    val timestamp: Long,
    val chunkPath: String,
    val manifestPath: String,
    val sha256: String,
    val displayName: String,
    val mimeType: String,
    val targetDir: String,
    val fileSize: Long,
    val appPrivateDestPath: String? = null
) {
    fun toJson(): String {
        return JSONObject().apply {
            put("timestamp", timestamp)
            put("chunkPath", chunkPath)
            put("manifestPath", manifestPath)
            put("sha256", sha256)
            put("displayName", displayName)
            put("mimeType", mimeType)
            put("targetDir", targetDir)
            put("fileSize", fileSize)
            // A null path is stored as an explicit JSON null rather than left out, and fromJson
            // turns it back into null through isNull.
            put("appPrivateDestPath", appPrivateDestPath ?: JSONObject.NULL)
        }.toString()
    }

    companion object {
        fun fromJson(json: String): PendingChatDownload? = try {
            JSONObject(json).let {
                // For example, a record with no mimeType, targetDir or fileSize gets
                // application/octet-stream, the public Downloads directory and -1, and a blank
                // appPrivateDestPath becomes null.
                PendingChatDownload(
                    timestamp = it.getLong("timestamp"),
                    chunkPath = it.getString("chunkPath"),
                    manifestPath = it.getString("manifestPath"),
                    sha256 = it.getString("sha256"),
                    displayName = it.getString("displayName"),
                    mimeType = it.optString("mimeType", "application/octet-stream"),
                    targetDir = it.optString("targetDir", Environment.DIRECTORY_DOWNLOADS),
                    fileSize = it.optLong("fileSize", -1L),
                    appPrivateDestPath = if (it.isNull("appPrivateDestPath")) null else it.optString("appPrivateDestPath", "").ifBlank { null }
                )
            }
        } catch (_: Exception) { null }
    }
}
