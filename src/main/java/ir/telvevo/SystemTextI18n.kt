/*
 * Rewrites the Persian system sentences and card JSON that the server sends so they match the
 * app's active language. localizeSystemText is the entry point for message text. It first strips a
 * call-direction prefix, then looks the trimmed text up in the reply-label and media-tag maps, and
 * finally passes it to localizeSystemBody. That function tries each regex in a fixed order and
 * fills the %1/%2/%s placeholders of a keyed template that carries a Persian fallback.
 * localizeCardJson works separately and changes the JSONObject it is given in place before
 * returning it.
 */
package ir.telvevo

import org.json.JSONObject

/**
 * Localizes the Persian system sentences the server emits. Each
 * sentence is recognized by a pattern and rebuilt from templates in
 * the active catalog; anything unrecognized is shown unchanged.
 */

/**
 * Applies a card's own `i18n[<active lang>]` block to its display
 * fields (icon/title/subtitle and the items array).
 */
fun localizeCardJson(json: JSONObject): JSONObject {
    // The language code is read once and used as the key into the card's i18n map.
    val lang = AppLang.code.value
    // A card that ships an `i18n` map with a block for the active app
    // language has its icon/title/subtitle replaced by that block.
    val cardI18n = json.optJSONObject("i18n")
    // If the card has no i18n map, or no block for this language, the card is returned unchanged.
    val block = cardI18n?.optJSONObject(lang)
    if (block != null) {
        for (k in listOf("icon", "title", "subtitle")) {
            // Only keys present in the block overwrite the card. optString turns a non-string
            // value into its string form.
            if (block.has(k)) json.put(k, block.optString(k))
        }
        val blockItems = block.optJSONArray("items")
        if (blockItems != null) {
            val live = json.optJSONArray("items")
            if (live != null) {
                // Positional + type-checked: every field the block item
                // omits is carried over from the live item at the same
                // index, so a block item can't drop a live value.
                val n = minOf(blockItems.length(), live.length())
                for (i in 0 until n) {
                    val bi = blockItems.optJSONObject(i) ?: continue
                    val li = live.optJSONObject(i) ?: continue
                    // optString gives "" for a missing type, so two items that both lack a type
                    // still count as matching and are merged.
                    if (bi.optString("type") != li.optString("type")) continue
                    val it = li.keys()
                    while (it.hasNext()) {
                        val k = it.next()
                        // Fields the block item already has take priority; bi is changed inside
                        // blockItems itself.
                        if (!bi.has(k)) bi.put(k, li.opt(k))
                    }
                }
            }
            // The block's items replace the card's items.
            json.put("items", blockItems)
        }
    }
    return json
}

/**
 * The character class accepts ASCII, Persian and Arabic-Indic digits, so both kinds of server
 * numerals match.
 */
private const val DIGITS = "[0-9۰-۹٠-٩]"

// Persian and Arabic-Indic digit → ASCII digit.
private val SYS_DIGITS: Map<Char, Char> = buildMap {
    // Position i in each string holds the digit whose value is i, so it maps to '0' + i.
    val pers = "۰۱۲۳۴۵۶۷۸۹"
    val arab = "٠١٢٣٤٥٦٧٨٩"
    for (i in 0..9) {
        put(pers[i], '0' + i)
        put(arab[i], '0' + i)
    }
}
/**
 * Characters not in the map pass through unchanged, so "۱:۰۵" becomes "1:05" with the colon kept.
 */
private fun sysAsciiDigits(s: String): String =
    buildString(s.length) { for (c in s) append(SYS_DIGITS[c] ?: c) }

/**
 * Lets the two words of "no answer" be joined by a zero-width non-joiner, a space, or nothing.
 */
private const val NO_ANSWER = "بی[\\u200c ]?پاسخ"
private val RX_OUT_PREFIX = Regex("^📤 تماس خروجی:\\s*")
private val RX_IN_PREFIX = Regex("^📥 تماس ورودی:\\s*")
private val RX_CALL_SECS =
    Regex("^(📞|📹)\\s*تماس (صوتی|تصویری) - ($DIGITS+) ثانیه$")
private val RX_CALL_CLOCK =
    Regex("^(📞|📹)\\s*تماس (صوتی|تصویری) - ($DIGITS+(?::$DIGITS{2}){1,2})$")
private val RX_CALL_MISSED =
    Regex("^(📞|📹)\\s*تماس $NO_ANSWER (صوتی|تصویری)$")
private val RX_PROMOTED_BY =
    Regex("^(.+) شما را مدیر (انجمن|کانال) «(.*)» کرد 🎖\\uFE0F?$")
private val RX_PROMOTED =
    Regex("^شما مدیر (انجمن|کانال) «(.*)» شدید 🎖\\uFE0F?$")
private val RX_DEMOTED_BY =
    Regex("^(.+) شما را از مدیریت (انجمن|کانال) «(.*)» خلع کرد$")
private val RX_DEMOTED =
    Regex("^شما از مدیریت (انجمن|کانال) «(.*)» خلع شدید$")
private val RX_ADDED =
    Regex("^(📣|🎉|🎓) (.*?)،\\s*(.+?) رو به (کانال|انجمن|کلاس) «(.*)» اضافه کرد$")
private val RX_REMOVED =
    Regex("^🚪 (.*?)،\\s*(.+?) رو از (کانال|انجمن|کلاس|سانترال) «(.*)» حذف کرد$")
private val RX_ATT_ALREADY =
    Regex("^⚠\\uFE0F? (.+) — (.+) امروز از قبل ثبت شده بود؛ دوباره ثبت نشد\\.$")
private val RX_ATT_FAILED =
    Regex("^⛔\\uFE0F? (.+) — تردد ثبت نشد: (.*)$")

// Persian reply-preview labels → (catalog key, fallback).
private val REPLY_LABELS = mapOf(
    "📷 عکس" to Pair("channel.pv_photo", "عکس"),
    "📷 پاسخ به استوری" to Pair("channel.pv_story_reply", "پاسخ به استوری"),
    "🏷️ استیکر" to Pair("channel.pv_sticker", "استیکر"),
    "🔗 لینک" to Pair("systext.link", "لینک"),
    "🎤 پیام صوتی" to Pair("systext.voice_message", "پیام صوتی"),
    "🎵 موزیک" to Pair("systext.music", "موزیک"),
    "🎬 ویدیو" to Pair("channel.pv_video", "ویدیو"),
    "📎 فایل" to Pair("chatx.file", "فایل"),
    "💬 پیام" to Pair("systext.message", "پیام"),
)

// Bracketed media tags → (catalog key, fallback).
private val MEDIA_TAGS = mapOf(
    "[تصویر]" to Pair("fix.tg_tag_photo", "[تصویر]"),
    "[ویدیو]" to Pair("fix.tg_tag_video", "[ویدیو]"),
    "[رسانه]" to Pair("fix.tg_tag_media", "[رسانه]"),
)

/**
 * Any word not listed, including انجمن, falls through to the group wording.
 */
private fun spaceWord(s: String) = when (s) {
    "کانال" -> tr("systext.space_channel", "کانال")
    "سانترال" -> tr("systext.space_santral", "سانترال")
    "کلاس" -> tr("systext.space_class", "کلاس")
    else -> tr("systext.space_group", "انجمن")
}

/**
 * Slot text that is not recognized is returned as it is.
 */
private fun attSlot(s: String) = when (s) {
    "خروج" -> tr("systext.att_slot_out", "خروج")
    "ورود" -> tr("systext.att_slot_in", "ورود")
    "این تردد" -> tr("systext.att_this_entry", "این تردد")
    else -> s
}

private fun attWho(s: String) =
    if (s == "این کارت") tr("systext.att_this_card", "این کارت") else s

/**
 * The missed flag is checked first, so a missed video call never gets the plain video wording.
 */
private fun callKind(s: String, missed: Boolean = false) = when {
    missed && s == "تصویری" -> tr("systext.missed_video_call", "تماس بی\u200cپاسخ تصویری")
    missed -> tr("systext.missed_voice_call", "تماس بی\u200cپاسخ صوتی")
    s == "تصویری" -> tr("systext.video_call", "تماس تصویری")
    else -> tr("systext.voice_call", "تماس صوتی")
}

/** Map one persisted Persian system sentence to the active
 *  language, or null if it's not a recognized template. */
private fun localizeSystemBody(s: String): String? {
    // Patterns are tried in order and the first match returns. The emoji stays outside the
    // template, and only the count has its digits converted.
    RX_CALL_SECS.matchEntire(s)?.let {
        val (em, kind, n) = it.destructured
        return "$em " + tr("systext.call_secs", "%1 - %2 ثانیه")
            .replace("%1", callKind(kind)).replace("%2", sysAsciiDigits(n))
    }
    RX_CALL_CLOCK.matchEntire(s)?.let {
        val (em, kind, n) = it.destructured
        // The clock form uses no template; only the call-kind word is translated and the clock's
        // digits converted.
        return "$em ${callKind(kind)} - ${sysAsciiDigits(n)}"
    }
    RX_CALL_MISSED.matchEntire(s)?.let {
        val (em, kind) = it.destructured
        return "$em ${callKind(kind, missed = true)}"
    }
    RX_PROMOTED_BY.matchEntire(s)?.let {
        val (who, kind, name) = it.destructured
        // Any kind other than کانال uses the group key and template.
        return tr(
            if (kind == "کانال") "systext.channel_promoted_by" else "systext.group_promoted_by",
            if (kind == "کانال")
                "%1 شما را مدیر کانال «%2» کرد 🎖️"
            else
                "%1 شما را مدیر انجمن «%2» کرد 🎖️",
        ).replace("%1", who).replace("%2", name)
    }
    RX_PROMOTED.matchEntire(s)?.let {
        val (kind, name) = it.destructured
        // These single-value templates use %s rather than numbered placeholders.
        return tr(
            if (kind == "کانال") "systext.channel_promoted" else "systext.group_promoted",
            if (kind == "کانال")
                "شما مدیر کانال «%s» شدید 🎖️"
            else
                "شما مدیر انجمن «%s» شدید 🎖️",
        ).replace("%s", name)
    }
    RX_DEMOTED_BY.matchEntire(s)?.let {
        val (who, kind, name) = it.destructured
        return tr(
            if (kind == "کانال") "systext.channel_demoted_by" else "systext.group_demoted_by",
            if (kind == "کانال")
                "%1 شما را از مدیریت کانال «%2» خلع کرد"
            else
                "%1 شما را از مدیریت انجمن «%2» خلع کرد",
        ).replace("%1", who).replace("%2", name)
    }
    RX_DEMOTED.matchEntire(s)?.let {
        val (kind, name) = it.destructured
        return tr(
            if (kind == "کانال") "systext.channel_demoted" else "systext.group_demoted",
            if (kind == "کانال")
                "شما از مدیریت کانال «%s» خلع شدید"
            else
                "شما از مدیریت انجمن «%s» خلع شدید",
        ).replace("%s", name)
    }
    RX_ADDED.matchEntire(s)?.let {
        val (em, adder, name, kind, title) = it.destructured
        // A blank adder, whether empty or only whitespace, selects the passive "was added"
        // template without a %4.
        return em + " " + if (adder.isBlank()) {
            tr(
                "systext.member_added",
                "%1 به %2 «%3» اضافه شد",
            ).replace("%1", name).replace("%2", spaceWord(kind)).replace("%3", title)
        } else {
            tr(
                "systext.member_added_by",
                "%1، %2 رو به %3 «%4» اضافه کرد",
            ).replace("%1", adder).replace("%2", name)
                .replace("%3", spaceWord(kind)).replace("%4", title)
        }
    }
    RX_REMOVED.matchEntire(s)?.let {
        val (kicker, name, kind, title) = it.destructured
        // The door emoji is written back literally, since the pattern only matches with it.
        return "🚪 " + if (kicker.isBlank()) {
            tr(
                "systext.member_removed",
                "%1 از %2 «%3» حذف شد",
            ).replace("%1", name).replace("%2", spaceWord(kind)).replace("%3", title)
        } else {
            tr(
                "systext.member_removed_by",
                "%1، %2 رو از %3 «%4» حذف کرد",
            ).replace("%1", kicker).replace("%2", name)
                .replace("%3", spaceWord(kind)).replace("%4", title)
        }
    }
    RX_ATT_ALREADY.matchEntire(s)?.let {
        val (who, slot) = it.destructured
        // The warning emoji is always written back with its variation selector, whether or not the
        // input had one.
        return "⚠️ " + tr(
            "systext.att_already",
            "%1 — %2 امروز از قبل ثبت شده بود؛ دوباره ثبت نشد.",
        ).replace("%1", attWho(who)).replace("%2", attSlot(slot))
    }
    RX_ATT_FAILED.matchEntire(s)?.let {
        val (who, err) = it.destructured
        return "⛔️ " + tr(
            "systext.att_failed",
            "%1 — تردد ثبت نشد: %2",
        ).replace("%1", attWho(who)).replace("%2", err)
    }
    // Returning null tells callers to keep their own text.
    return null
}

/** Sender name of a system message: the Persian "سیستم" of a
 *  SYSTEM sender is localized, anything else is kept. */
fun localizeSystemSender(name: String, senderId: String): String =
    if (senderId == "SYSTEM" && name == "سیستم") tr("systext.system", "سیستم") else name

/** Assistant name: the Persian "دستیار" is localized; any other
 *  name is kept. */
fun localizedSystemName(name: String): String =
    if (name.trim() == "دستیار") tr("bot.assistant", "دستیار") else name

/** Localize a Persian system-message text the server emits;
 *  pass-through in fa and for unrecognized text. */
fun localizeSystemText(text: String): String {
    // In fa the text is returned as it is, without any parsing.
    if (AppLang.code.value == "fa") return text
    // Empty or long texts are never system sentences.
    if (text.isEmpty() || text.length > 300) return text
    // Any exception while matching or replacing makes the function return the original text.
    return try {
        RX_OUT_PREFIX.find(text)?.let { m ->
            val body = text.substring(m.range.last + 1)
            // The prefix is translated even when the body is not recognized; in that case the body
            // is appended unchanged.
            return tr(
                "systext.call_outgoing_prefix",
                "📤 تماس خروجی: ",
            ) + (localizeSystemBody(body) ?: body)
        }
        RX_IN_PREFIX.find(text)?.let { m ->
            val body = text.substring(m.range.last + 1)
            return tr(
                "systext.call_incoming_prefix",
                "📥 تماس ورودی: ",
            ) + (localizeSystemBody(body) ?: body)
        }
        // The lookup needs an exact trimmed match. The emoji is the part before the first space,
        // so "🏷️ استیکر" keeps "🏷️" and only the word is replaced.
        REPLY_LABELS[text.trim()]?.let { (key, fallback) ->
            val trimmed = text.trim()
            val emoji = trimmed.substringBefore(' ')
            return "$emoji ${tr(key, fallback)}"
        }
        // Media tags are replaced as a whole, brackets included.
        MEDIA_TAGS[text.trim()]?.let { (key, fallback) ->
            return tr(key, fallback)
        }
        // The trimmed text is matched, but when nothing matches the original untrimmed text is
        // returned.
        localizeSystemBody(text.trim()) ?: text
    } catch (_: Exception) {
        text
    }
}
