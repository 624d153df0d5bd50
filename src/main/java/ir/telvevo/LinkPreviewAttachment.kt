package ir.telvevo

/**
 * Equality and copy cover every field; only auto has a default (false).
 */
data class LinkPreviewAttachment(
    val url: String,
    val caption: String,
    val title: String,
    val description: String,
    val image: String,
    val thumb: String,
    val domain: String,
    val auto: Boolean = false
)

/**
 * A link card message: {"type":"link_preview", "url", "caption" (the user's own words), "title",
 * "description", "image", "thumb" (small Base64 JPEG), "domain", the publisher, and "auto" when the
 * card was added after the plain text reached the server}.
 */
fun buildLinkPreviewMessage(
    url: String,
    comment: String,
    title: String,
    description: String,
    image: String,
    thumb: String,
    domain: String,
    pName: String = "",
    pUser: String = "",
    pMobile: String = "",
    trusted: Boolean = false,
): String = org.json.JSONObject().apply {
    put("type", "link_preview")
    put("url", url)
    put("caption", comment)
    put("title", title)
    put("description", description)
    put("image", image)
    put("thumb", thumb)
    put("domain", domain)
    if (pName.isNotBlank()) put("publisher_name", pName)
    if (pUser.isNotBlank()) put("publisher_username", pUser)
    if (pMobile.isNotBlank()) put("publisher_mobile", pMobile)
    if (trusted) put("auto", true)
}.toString()

/** Reads a link card message; null for any other text. */
fun parseLinkPreviewAttachment(text: String?): LinkPreviewAttachment? {
    val t = text?.trim() ?: return null
    if (!t.startsWith("{") || !t.contains("link_preview")) return null
    val j = try { org.json.JSONObject(t) } catch (_: Exception) { return null }
    if (j.optString("type") != "link_preview" || j.optString("url").isBlank()) return null
    return LinkPreviewAttachment(
        url = j.optString("url"),
        caption = j.optString("caption"),
        title = j.optString("title"),
        description = j.optString("description"),
        image = j.optString("image"),
        thumb = j.optString("thumb"),
        domain = j.optString("domain"),
        auto = j.optBoolean("auto"),
    )
}
