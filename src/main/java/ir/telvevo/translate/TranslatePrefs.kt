/*
 * Stores the user's own translation language and the peer's language in a private
 * SharedPreferences file, and supplies the list of languages the user can pick from. load reads
 * both codes and falls back to fa and en when a key is absent. save writes both codes in a single
 * edit. Both go through the application context to reach the same file. Display labels come from
 * tr at each read, and hasVoiceOutput checks a separate set: ar and tr can be picked but have no
 * voice output.
 */
package ir.telvevo.translate

import android.content.Context
import ir.telvevo.tr

object TranslatePrefs {

    private const val NAME = "translate_settings"
    private const val KEY_MY_LANG = "my_language"
    private const val KEY_PEER_LANG = "peer_language"

    const val DEFAULT_MY = "fa"
    const val DEFAULT_PEER = "en"

    /** زبان‌هایی که خروجی صوتی ترجمه برایشان پشتیبانی می‌شود. */
    private val VOICE_CAPABLE = setOf(
        "en", "es", "pt", "fr", "ja", "ru", "zh", "de", "ko", "hi", "id", "vi", "it", "fa"
    )

    /** آیا برای این زبان خروجی صوتی پشتیبانی می‌شود؟ */
    fun hasVoiceOutput(lang: String): Boolean = lang in VOICE_CAPABLE

    /** فهرست زبان‌های قابل انتخاب به همراه نام نمایشی هر کدام. */
    val LANGUAGES: List<Pair<String, String>>
        get() = listOf(
            "fa" to tr("translate.lang_fa", "فارسی"),
            "en" to tr("translate.lang_en", "انگلیسی"),
            "ar" to tr("translate.lang_ar", "عربی"),
            "tr" to tr("translate.lang_tr", "ترکی"),
            "fr" to tr("translate.lang_fr", "فرانسوی"),
            "de" to tr("translate.lang_de", "آلمانی"),
            "es" to tr("translate.lang_es", "اسپانیایی"),
            "ru" to tr("translate.lang_ru", "روسی"),
            "zh" to tr("translate.lang_zh", "چینی"),
            "hi" to tr("translate.lang_hi", "هندی"),
            "it" to tr("translate.lang_it", "ایتالیایی"),
            "ja" to tr("translate.lang_ja", "ژاپنی"),
            "ko" to tr("translate.lang_ko", "کره‌ای"),
            "pt" to tr("translate.lang_pt", "پرتغالی")
        )

    /**
     * Scans a freshly built LANGUAGES list on each call. An unknown code such as "xx" is returned
     * as is.
     */
    fun displayName(code: String): String =
        LANGUAGES.firstOrNull { it.first == code }?.second ?: code

    /**
     * Holds the two codes that load returns and that TranslateSocketBridge.sendStart sends as
     * my_language and peer_language.
     */
    data class LanguagePair(val myLang: String, val peerLang: String)

    fun load(context: Context): LanguagePair {
        val prefs = context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        /**
         * The elvis fallbacks only matter when the stored value itself is null, since missing keys
         * already yield the defaults.
         */
        return LanguagePair(
            myLang = prefs.getString(KEY_MY_LANG, DEFAULT_MY) ?: DEFAULT_MY,
            peerLang = prefs.getString(KEY_PEER_LANG, DEFAULT_PEER) ?: DEFAULT_PEER
        )
    }

    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so a load
     * right after save sees the new pair.
     */
    fun save(context: Context, myLang: String, peerLang: String) {
        context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_MY_LANG, myLang)
            .putString(KEY_PEER_LANG, peerLang)
            .apply()
    }
}
