/*
 * Turns vCard text into VCardContact values. parseVCards first normalizes line endings, unfolds
 * continuation lines and joins quoted-printable soft breaks. It then walks the lines, collecting a
 * name, organization, title and VCardRow entries between BEGIN and END markers. Each value is run
 * through decodeQP when flagged, then through unescapeVal. Type parameters become labels through
 * vcardTypeLabel, and grouped rows take their label from a matching X-ABLABEL line once the card
 * ends.
 */
package ir.telvevo

import java.util.Locale
import java.util.regex.Pattern

private fun decodeQP(s: String): String {
    // Soft line breaks (= at line end) are removed first so they are not read as escapes, e.g.
    // "ab=\ncd" becomes "abcd".
    val stripped = Pattern.compile("=\r?\n").matcher(s).replaceAll("")
    val bytes = mutableListOf<Byte>()
    var i = 0
    while (i < stripped.length) {
        // An escape needs both hex digits present, so a lone or trailing = is kept as a literal
        // byte.
        if (stripped[i] == '=' && i + 2 < stripped.length &&
            isHexDigit(stripped[i + 1]) && isHexDigit(stripped[i + 2])
        ) {
            bytes.add(stripped.substring(i + 1, i + 3).toInt(16).toByte())
            i += 3
        } else bytes.add(stripped[i++].code.toByte())
    }
    // Bytes are collected before UTF-8 decoding, so several =XX escapes can form one multi-byte
    // character.
    return String(bytes.toByteArray(), Charsets.UTF_8)
}

/**
 * Accepts ASCII hex digits only, in either case.
 */
private fun isHexDigit(c: Char) = c in '0'..'9' || c in 'a'..'f' || c in 'A'..'F'

/** Parse a .vcf file (one or many vCards) into a list of contacts. */
fun parseVCards(text: String): List<VCardContact> {
    // CRLF is replaced before lone CR, so each CRLF yields one newline rather than two.
    val norm = text.replace("\r\n", "\n").replace("\r", "\n")
    // A newline followed by a space or tab is a folded continuation, and removing both rejoins the
    // logical line.
    val unfolded = Pattern.compile("\n[ \t]").matcher(norm).replaceAll("")
        .split("\n").toMutableList()
    // join quoted-printable soft line breaks (current line ends with =)
    val joined = mutableListOf<String>()
    var idx = 0
    while (idx < unfolded.size) {
        var cur = unfolded[idx]
        // Only lines mentioning QUOTED-PRINTABLE absorb following lines: each trailing = is
        // dropped and the next line is appended, e.g. "NOTE;ENCODING=QUOTED-PRINTABLE:a=" then "b"
        // gives "...:ab".
        if (cur.contains("QUOTED-PRINTABLE", true)) {
            while (cur.endsWith("=") && idx + 1 < unfolded.size) {
                cur = cur.dropLast(1) + unfolded[idx + 1]
                idx++
            }
        }
        joined.add(cur)
        idx++
    }

    val contacts = mutableListOf<VCardContact>()
    var name = ""; var org = ""; var title = ""
    var rows = mutableListOf<VCardRow>()
    // Maps a group prefix, as in item1.TEL, to its X-ABLABEL text. It is applied only at END:VCARD
    // because the label line may come after the rows it names.
    val groupLabels = HashMap<String, String>()
    var inCard = false

    for (line in joined) {
        if (line.isEmpty()) continue
        val upper = line.uppercase()
        if (upper.startsWith("BEGIN:VCARD")) {
            inCard = true; name = ""; org = ""; title = ""
            // A card that had no END:VCARD is discarded when the next BEGIN resets this state.
            rows = mutableListOf(); groupLabels.clear(); continue
        }
        if (upper.startsWith("END:VCARD")) {
            if (inCard) {
                val finalRows = rows.map { row ->
                    val groupLabel = groupLabels[row.group]
                    if (row.group.isNotEmpty() && groupLabel != null) {
                        // A tel row whose group label contains WhatsApp, in any case and with
                        // optional whitespace, becomes kind wa.
                        val kd = if (row.kind == "tel" && Pattern.compile("whats\\s*app", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE).matcher(groupLabel).find()) "wa" else row.kind
                        row.copy(label = groupLabel, kind = kd)
                    } else row
                }
                // Cards with neither a name nor any rows are dropped.
                if (name.isNotEmpty() || finalRows.isNotEmpty())
                    contacts.add(VCardContact(name, org, title, finalRows))
            }
            inCard = false; continue
        }
        if (!inCard) continue
        val colon = line.indexOf(':')
        if (colon < 0) continue
        val nameStr = line.substring(0, colon)
        var value = line.substring(colon + 1)
        val parts = ArrayList(nameStr.split(";"))
        val prop0 = if (parts.isNotEmpty()) parts.removeAt(0) else ""
        val dot = prop0.indexOf('.')
        // Because dot must be greater than 0, a group needs at least one character before the dot.
        val group = if (dot > 0) prop0.substring(0, dot) else ""
        val prop = (if (dot > 0) prop0.substring(dot + 1) else prop0).uppercase()
        var qp = false
        val types = mutableListOf<String>()
        for (pRaw in parts) {
            val pUp = pRaw.uppercase()
            when {
                pUp.contains("QUOTED-PRINTABLE") -> qp = true
                // TYPE=work,voice adds work and voice, lowercased for the vcardTypeLabel lookup.
                pUp.startsWith("TYPE=") -> pUp.substring(5).split(",").forEach {
                    if (it.isNotBlank()) types.add(it.lowercase())
                }
                pUp.isBlank() -> {}
                pUp.startsWith("CHARSET=") -> {}
                pUp.startsWith("ENCODING=") -> {}
                else -> types.add(pUp.lowercase())     // bare param = type
            }
        }
        // Quoted-printable decoding runs before unescaping because the escapes themselves may be
        // encoded.
        if (qp) value = decodeQP(value)
        value = unescapeVal(value)
        // A value that is empty after trimming adds nothing, not even a name.
        if (value.isEmpty()) continue
        // first known type label (skipping pref/voice), else the given default
        fun typeFa(def: String) = types.firstNotNullOfOrNull {
            if (it != "pref" && it != "voice") vcardTypeLabel(it) else null
        } ?: def

        when (prop) {
            "FN" -> name = value
            "N" -> if (name.isEmpty()) {
                // With blanks removed, the second part is placed before the first, e.g. Doe;John
                // gives "John Doe". An FN line that comes later still overrides it.
                val np = value.split(";").filter { it.isNotBlank() }
                name = ((if (np.size > 1) np[1] + " " else "") + (np.getOrNull(0) ?: "")).trim()
            }
            "X-ABLABEL" -> if (group.isNotEmpty()) groupLabels[group] = value
            "X-ABADR" -> {}
            "ORG" -> org = value.split(";").filter { it.isNotBlank() }.joinToString(" — ")
            "TITLE" -> title = value
            "TEL" -> rows.add(VCardRow(typeFa(tr("vcard.phone", "تلفن")), value, "tel", group))
            "EMAIL" -> rows.add(VCardRow(typeFa(tr("vcard.email", "ایمیل")), value, "mail", group))
            "URL" -> rows.add(VCardRow(tr("vcard.website", "وبسایت"), value, "url", group))
            "ADR" -> rows.add(VCardRow(typeFa(tr("vcard.address", "نشانی")),
                value.split(";").filter { it.isNotBlank() }
                    .joinToString(if (AppLang.code.value == "fa") "، " else ", "), "text", group))
            "NOTE" -> rows.add(VCardRow(tr("vcard.note", "یادداشت"), value, "text", group))
            "BDAY" -> rows.add(VCardRow(tr("vcard.birthday", "تولد"), value, "text", group))
            "X-WHATSAPP" -> rows.add(VCardRow(tr("vcard.whatsapp", "واتساپ"), value, "wa", group))
            "X-TELEGRAM" -> rows.add(VCardRow(tr("vcard.telegram", "تلگرام"), value, "text", group))
            "X-SOCIALPROFILE" -> rows.add(VCardRow(typeFa(tr("vcard.social", "شبکهٔ اجتماعی")), value, "url", group))
        }
    }
    return contacts
}

private fun unescapeVal(s: String): String {
    // Escaped newlines (\n or \N) become spaces, and the escaped comma, semicolon and backslash
    // are then restored.
    val r = Pattern.compile("\\\\n", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE).matcher(s).replaceAll(" ")
    return r.replace("\\,", ",").replace("\\;", ";").replace("\\\\", "\\").trim()
}

/**
 * Returns null for unknown types, so typeFa falls back to its default.
 */
private fun vcardTypeLabel(t: String): String? = when (t) {
    "cell", "mobile", "iphone" -> tr("vcard.mobile", "موبایل")
    "home" -> tr("vcard.home", "منزل")
    "work" -> tr("vcard.work", "محلِ کار")
    "fax" -> tr("vcard.fax", "فکس")
    "pager" -> tr("vcard.pager", "پیجر")
    "main" -> tr("vcard.main", "اصلی")
    "other" -> tr("vcard.other", "دیگر")
    else -> null
}
