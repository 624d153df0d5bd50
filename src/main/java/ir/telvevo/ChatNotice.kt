package ir.telvevo

import org.json.JSONObject

/**
 * پیام‌های اعلان در متن گفتگو.
 *
 * محتوای payload: JSON با `type` و `kind`.
 */
object ChatNotice {

    /** اعلان «اجازهٔ فلان داده شد». */
    fun grantJson(act: String): String = JSONObject()
        .put("type", "chat_notice").put("kind", "grant").put("act", act)
        .toString()

    fun pinJson(): String = JSONObject()
        .put("type", "chat_notice").put("kind", "pin")
        .toString()

    /**
     * A string check without parsing; it matches only the compact `"type":"chat_notice"` form
     * JSONObject.toString writes, so a payload with spaces around the colon is not recognised.
     */
    fun isNotice(payload: String?): Boolean =
        payload != null && payload.contains("\"type\":\"chat_notice\"") &&
            payload.trimStart().startsWith("{")

    /** خط کوتاه اعلان. */
    fun shortText(payload: String): String {
        // An unparseable payload gives an empty line instead of throwing.
        val o = runCatching { JSONObject(payload) }.getOrNull() ?: return ""
        // A missing kind reads as empty and gets the generic label.
        return when (o.optString("kind")) {
            "pin" -> tr("notice.short_pin", "📌 پیامی سنجاق شد")
            "grant" -> tr("notice.short_grant", "🔓 اجازه داده شد: %s")
                .replace("%s", SecurePerm.kindLabel(o.optString("act")))
            else -> tr("notice.generic", "اعلان")
        }
    }

    /**
     * متن نمایش‌یافتهٔ کامل.
     * @param actor برای سنجاق: true یعنی «من» سنجاق کرده‌ام. برای اجازه: true یعنی متن با نام meNick.
     * @param peerNick نام انجام‌دهندهٔ سنجاق وقتی actor=false.
     * @param meNick نامی که در اعلان اجازه وقتی actor=true در جمله می‌نشیند.
     */
    fun text(payload: String, actor: Boolean, peerNick: String, meNick: String): String {
        val o = runCatching { JSONObject(payload) }.getOrNull() ?: return ""
        return when (o.optString("kind")) {
            "pin" -> {
                if (actor) tr("notice.pin_me", "شما پیامی را سنجاق کردید")
                else tr("notice.pin_other", "%s پیامی را سنجاق کرد")
                    .replace("%s", peerNick.ifBlank { tr("notice.someone", "یک نفر") })
            }
            "grant" -> {
                val act = o.optString("act")
                // Screenshot grants use fixed one-minute wording instead of the SecurePerm kind
                // label.
                if (act == "screenshot") {
                    if (actor) {
                        // When actor is true, meNick fills the sentence; a blank name falls back
                        // to the notice.peer text.
                        tr("notice.grant_ss_peer", "%s اجازه اسکرین شات (۱ دقیقه) را داد")
                            .replace("%s", meNick.ifBlank { tr("notice.peer", "طرف مقابل") })
                    } else {
                        tr("notice.grant_ss_me", "شما اجازه اسکرین شات (۱ دقیقه) را دادید")
                    }
                } else {
                    val pn = SecurePerm.kindLabel(act)
                    if (actor) {
                        // %1 is replaced before %2, so a name containing "%2" is also substituted.
                        tr("notice.grant_peer", "%1 اجازه %2 یک پیام را داد")
                            .replace("%1", meNick.ifBlank { tr("notice.peer", "طرف مقابل") })
                            .replace("%2", pn)
                    } else {
                        tr("notice.grant_me", "شما اجازه %s یک پیام را دادید")
                            .replace("%s", pn)
                    }
                }
            }
            else -> tr("notice.generic", "اعلان")
        }
    }
}
