package ir.telvevo

/**
 * Equality and copy cover every field, including items; ssoClient may be omitted.
 */
data class ChannelCardAttachment(
    val icon: String,
    val title: String,
    val subtitle: String,
    val accent: String,
    val items: List<ChannelCardItem>,
    /** شناسهٔ کلاینتِ SSO */
    val ssoClient: String = "",
)

/**
 * Reads a channel card message ({"type":"channel_card", icon, title, subtitle, accent, items, sso_client})
 * into a [ChannelCardAttachment]; null for any other text. Items of an unknown type are skipped, and an
 * audio item needs its "file" (a chat file object) with a url.
 */
fun parseChannelCardAttachment(text: String?): ChannelCardAttachment? {
    val t = text?.trim() ?: return null
    if (!t.startsWith("{")) return null
    val j = try { org.json.JSONObject(t) } catch (_: Exception) { return null }
    if (j.optString("type") != "channel_card") return null
    fun file(o: org.json.JSONObject?) = o?.let { parseChatFileAttachment(it.toString(), strict = false) }
    val arr = j.optJSONArray("items")
    val items = (0 until (arr?.length() ?: 0)).mapNotNull { i ->
        val o = arr!!.optJSONObject(i) ?: return@mapNotNull null
        when (o.optString("type")) {
            "copy" -> ChannelCardItem.Copy(o.optString("label"), o.optString("text"), o.optString("color"))
            "button" -> ChannelCardItem.Button(o.optString("label"), o.optString("action"), o.optString("color"))
            "hero" -> ChannelCardItem.Hero(o.optString("thumb"), o.optString("title"), o.optString("subtitle"),
                o.optString("note"), o.optString("size"), file(o.optJSONObject("image")))
            "text" -> ChannelCardItem.Text(o.optString("text"), o.optBoolean("bold"))
            "image" -> ChannelCardItem.Image(o.optString("url"))
            "audio" -> file(o.optJSONObject("file"))?.let { ChannelCardItem.Audio(o.optString("label"), o.optString("accent"), it) }
            "divider" -> ChannelCardItem.Divider
            else -> null
        }
    }
    return ChannelCardAttachment(j.optString("icon"), j.optString("title"), j.optString("subtitle"),
        j.optString("accent"), items, j.optString("sso_client"))
}
