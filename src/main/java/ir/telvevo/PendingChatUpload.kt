/*
 * Holds one queued chat file upload and turns it into a JSON string and back again. toJson writes
 * every field, plus an optional nested link object. fromJson rebuilds the record: it needs only
 * timestamp, uriString, displayName and mimeType, and gives every other field its default when the
 * key is missing. A new field survives a round trip only if both methods handle it.
 */
package ir.telvevo

import org.json.JSONObject

/**
 * Only localFilePath and sourceLink are nullable. Every other optional field defaults to an empty
 * string, false or 0L, and fromJson uses the same values when a key is absent.
 */
data class PendingChatUpload(
    val timestamp: Long,
    val uriString: String,
    val displayName: String,
    val mimeType: String,
    val senderUsername: String,
    val senderMobile: String,
    val receiverUsername: String,
    val receiverMobile: String,
    val isVideoNote: Boolean,
    val caption: String,
    val downloadUrl: String,
    val localFilePath: String?,
    val sendAsPhoto: Boolean = false,
    val viewOnce: Boolean = false,
    val viewOnceKey: String = "",
    val viewOnceIv: String = "",
    val scheduledAt: Long = 0L,
    val sourceLink: ChatSourceLink? = null,
    val category: String = "",
    val plainUriString: String = "",
    val uploadName: String = "",
    val secKey: String = "",
    val secIv: String = "",
) {
    fun toJson(): String {
        val obj = JSONObject()
        obj.put("plainUriString", plainUriString)
        obj.put("uploadName", uploadName)
        obj.put("secKey", secKey)
        obj.put("secIv", secIv)
        obj.put("timestamp", timestamp)
        obj.put("uriString", uriString)
        obj.put("displayName", displayName)
        obj.put("mimeType", mimeType)
        obj.put("senderUsername", senderUsername)
        obj.put("senderMobile", senderMobile)
        obj.put("receiverUsername", receiverUsername)
        obj.put("receiverMobile", receiverMobile)
        obj.put("isVideoNote", isVideoNote)
        obj.put("caption", caption)
        obj.put("downloadUrl", downloadUrl)
        // In org.json, put with a null value removes the key, so JSONObject.NULL is written
        // instead to keep the key present as an explicit null.
        obj.put("localFilePath", localFilePath ?: JSONObject.NULL)
        obj.put("sendAsPhoto", sendAsPhoto)
        obj.put("viewOnce", viewOnce)
        obj.put("viewOnceKey", viewOnceKey)
        obj.put("viewOnceIv", viewOnceIv)
        obj.put("scheduledAt", scheduledAt)
        obj.put("category", category)
        // A null link writes no sourceLink key at all, and optJSONObject then yields null on the
        // way back.
        if (sourceLink != null) {
            val linkObj = JSONObject()
            linkObj.put("url", sourceLink.url)
            linkObj.put("title", sourceLink.title)
            linkObj.put("description", sourceLink.description)
            linkObj.put("domain", sourceLink.domain)
            linkObj.put("author", sourceLink.author)
            // A link stored with a blank url is written here but discarded by fromJson, so it does
            // not survive a round trip.
            obj.put("sourceLink", linkObj)
        }
        return obj.toString()
    }

    companion object {
        /**
         * getLong and getString throw when a required key is missing or has the wrong type, and
         * that surfaces as a null result.
         */
        fun fromJson(jsonString: String): PendingChatUpload? {
            return try {
                val obj = JSONObject(jsonString)
                // For localFilePath, both a JSON null and a blank string become Kotlin null. For
                // example, a stored "" reads back as null, not as an empty path.
                PendingChatUpload(
                    timestamp = obj.getLong("timestamp"),
                    uriString = obj.getString("uriString"),
                    displayName = obj.getString("displayName"),
                    mimeType = obj.getString("mimeType"),
                    senderUsername = obj.optString("senderUsername", ""),
                    senderMobile = obj.optString("senderMobile", ""),
                    receiverUsername = obj.optString("receiverUsername", ""),
                    receiverMobile = obj.optString("receiverMobile", ""),
                    isVideoNote = obj.optBoolean("isVideoNote", false),
                    caption = obj.optString("caption", ""),
                    downloadUrl = obj.optString("downloadUrl", ""),
                    localFilePath = if (obj.isNull("localFilePath")) null else obj.optString("localFilePath", "").ifBlank { null },
                    sendAsPhoto = obj.optBoolean("sendAsPhoto", false),
                    viewOnce = obj.optBoolean("viewOnce", false),
                    viewOnceKey = obj.optString("viewOnceKey", ""),
                    viewOnceIv = obj.optString("viewOnceIv", ""),
                    scheduledAt = obj.optLong("scheduledAt", 0L),
                    plainUriString = obj.optString("plainUriString", ""),
                    uploadName = obj.optString("uploadName", ""),
                    secKey = obj.optString("secKey", ""),
                    secIv = obj.optString("secIv", ""),
                    sourceLink = obj.optJSONObject("sourceLink")?.let { l ->
                        // A link without a URL is dropped entirely
                        val url = l.optString("url").takeIf { it.isNotBlank() } ?: return@let null
                        // Link fields other than url use optString without a default, so missing
                        // keys become empty strings.
                        ChatSourceLink(
                            url = url,
                            title = l.optString("title"),
                            description = l.optString("description"),
                            domain = l.optString("domain"),
                            author = l.optString("author")
                        )
                    },
                    category = obj.optString("category", "")
                )
            } catch (e: Exception) {
                // Every exception is swallowed, so callers cannot tell malformed JSON from a
                // missing required key.
                null
            }
        }
    }
}
