package ir.telvevo

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import java.util.Locale

/**
 * قواعد نام کاربری (slug).
 *
 * الگوی نهایی: ^[a-z][a-z0-9_]{4,31}$  (حداقل ۵ کاراکتر؛ اولی حرف انگلیسی)
 */
object Finglish {

    /**
     * Matches 5 to 32 characters in total.
     */
    private val slugRegex = Regex("^[a-z][a-z0-9_]{4,31}$")

    /** آیا ورودی عیناً با الگوی slug جور است. */
    fun isValid(key: String): Boolean = slugRegex.matches(key)

    /**
     * ارقام فارسی/عربی به لاتین، فاصله/خط تیره/نقطه/نیم‌فاصله به «_» تبدیل می‌شوند؛
     * نویسه‌های غیرمجاز و «_» آغازین یا تکراری حذف می‌شوند؛ حداکثر ۳۲ نویسه.
     */
    fun sanitizeInput(input: String): String {
        val sb = StringBuilder(input.length)
        for (c in input.lowercase(Locale.ROOT)) {
            val normalized = when {
                c == ' ' || c == '-' || c == '.' || c == '\u200c' -> '_'
                // Extended Arabic-Indic digits U+06F0..U+06F9 minus 0x6C0 give '0'..'9'.
                c in '\u06f0'..'\u06f9' -> c - 1728
                // Arabic-Indic digits U+0660..U+0669 minus 0x630 give '0'..'9'.
                c in '\u0660'..'\u0669' -> c - 1584
                else -> c
            }
            // Other letters, Persian ones included, are dropped.
            if (normalized in 'a'..'z' || normalized in '0'..'9' || normalized == '_') {
                // An underscore is dropped when it would come first or follow another one, though
                // a trailing underscore is kept. For example, "  Ali..Reza" becomes "ali_reza".
                val blocked = normalized == '_' && (sb.isEmpty() || sb.last() == '_')
                if (!blocked) sb.append(normalized)
            }
        }
        // The output can still be too short or start with a digit, so check it with isValid.
        return sb.toString().take(32)
    }
}

/** کیبورد مخصوص اسلاگ (Finglish). */
fun slugKeyboardOptions(): KeyboardOptions =
    // Returns a new options object on every call.
    KeyboardOptions(capitalization = KeyboardCapitalization.None, autoCorrectEnabled = false, keyboardType = KeyboardType.Ascii)
