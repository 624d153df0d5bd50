package ir.telvevo

/**
 * nameEn may be omitted; display then always falls back to nameFa.
 */
data class SimpleCategory(val slug: String, val nameFa: String, val nameEn: String = "") {
    /** Shows the English name unless the app language is Farsi or the English
     *  name is blank; otherwise the Persian name. */
    val display: String
        get() = if (AppLang.code.value == "fa" || nameEn.isBlank()) nameFa else nameEn
}
