package ir.telvevo

/** Heuristic: a change-log string that contains Persian script is Persian text. */
private val PERSIAN_LETTERS = Regex("[\\u0600-\\u06FF]")

/** Converts Persian / Arabic-Indic digits to ASCII, keeping other characters as-is. */
private fun asciiDigitsOf(s: String): String =
    buildString {
        // Shifts each digit block onto ASCII, e.g. 0x06F3 - 0x06F0 + '0' gives '3'.
        for (ch in s) append(
            when (val c = ch.code) {
                in 0x06F0..0x06F9 -> c - 0x06F0 + '0'.code
                in 0x0660..0x0669 -> c - 0x0660 + '0'.code
                else -> c
            }.toChar(),
        )
    }

/** Change-log list for the chosen UI language; empty when no usable translation exists. */
fun localizedChangeLog(log: MultiLangChangeLog): List<String> {
    val code = AppLang.code.value
    // Persian returns its own list as-is, skipping the checks below.
    val primary =
        when (code) {
            "fa" -> return log.fa
            "ar" -> log.ar
            else -> log.en
        }
    if (primary.isEmpty()) return emptyList()
    // If we asked for a non-Arabic language but an entry is in Persian script (i.e. the
    // source had no translation for this language) -> no language-correct text to show.
    val wantedNonPersianButHasPersian =
        primary.any { PERSIAN_LETTERS.containsMatchIn(it) } &&
            code != "ar"
    // Arabic text shares this Unicode block, so only Arabic is exempt.
    if (wantedNonPersianButHasPersian) return emptyList()
    // A list identical to the Persian one is an untranslated copy.
    return if (primary != log.fa) primary else emptyList()
}

/** Normalises a raw file-size string for the current UI language (digits + unit names). */
fun localizedFileSize(s: String): String {
    if (AppLang.code.value == "fa") return s
    // The plain byte unit is replaced last because the longer unit names end with it.
    var out = asciiDigitsOf(s)
    // Translate Persian unit names for non-Persian users.
    out = out
        .replace("گیگابایت", "GB")
        .replace("مگابایت", "MB")
        .replace("کیلوبایت", "KB")
        .replace("بایت", "B")
    return out
}

/** Converts the server's Jalali YYYY/MM/DD or YYYY-MM-DD date to Gregorian for display. */
fun localizedReleaseDate(date: MultiLangDate): String {
    if (AppLang.code.value == "fa") return date.fa
    // A blank English date falls back to the Persian one.
    val raw = date.en.ifBlank { date.fa }
    val en = asciiDigitsOf(raw)
    // Try YYYY/MM/DD or YYYY-MM-DD Jalali format
    val m = Regex("""^(1[34]\d\d)[/-](\d{1,2})[/-](\d{1,2})""").find(en)
    // Only years 1300–1499 count as Jalali; anything else keeps its text with ASCII digits.
    if (m == null) return asciiDigitsOf(raw)
    val (y, mo, d) = m.destructured
    val greg =
        PersianDateConverter.persianToGregorian(
            y.toInt(),
            mo.toInt(),
            d.toInt(),
        )
    // A failed conversion returns the raw text, keeping any Persian digits.
    if (greg == null) return raw
    // Locale.US keeps the formatted digits ASCII.
    return java.text.SimpleDateFormat(
        "yyyy-MM-dd",
        java.util.Locale.US,
    ).format(greg)
}
