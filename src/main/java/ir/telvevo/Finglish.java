package ir.telvevo;

import java.util.Locale;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * قواعد نام کاربری (slug).
 *
 * الگوی نهایی: ^[a-z][a-z0-9_]{4,31}$  (حداقل ۵ کاراکتر؛ اولی حرف انگلیسی)
 */
public final class Finglish {

    public static final int $stable = 8;

    /**
     * Matches 5 to 32 characters in total.
     */
    private static final Regex slugRegex = new Regex("^[a-z][a-z0-9_]{4,31}$");

    private Finglish() {}

    public static final Finglish INSTANCE = new Finglish();

    /** آیا ورودی عیناً با الگوی slug جور است. */
    public final boolean isValid(String key) {
        key.getClass();
        return slugRegex.matches(key);
    }

    /**
     * ارقام فارسی/عربی به لاتین، فاصله/خط تیره/نقطه/نیم‌فاصله به «_» تبدیل می‌شوند؛
     * نویسه‌های غیرمجاز و «_» آغازین یا تکراری حذف می‌شوند؛ حداکثر ۳۲ نویسه.
     */
    public final String sanitizeInput(String input) {
        input.getClass();
        StringBuilder sb = new StringBuilder(input.length());
        String lower = input.toLowerCase(Locale.ROOT);
        lower.getClass();
        int length = lower.length();
        for (int i = 0; i < length; i++) {
            char c = lower.charAt(i);
            char normalized;
            if (c == ' ' || c == '-' || c == '.' || c == '\u200c') {
                normalized = '_';
            } else {
                // Extended Arabic-Indic digits U+06F0..U+06F9 minus 0x6C0 give '0'..'9'.
                if ('\u06f0' <= c && c < '\u06fa') {
                    normalized = (char) (c - 1728);
                } else if ('\u0660' <= c && c < '\u066a') {
                    // Arabic-Indic digits U+0660..U+0669 minus 0x630 give '0'..'9'.
                    normalized = (char) (c - 1584);
                } else {
                    normalized = c;
                }
            }
            // '{' follows 'z' and ':' follows '9', so these are inclusive a-z and 0-9 ranges.
            // Other letters, Persian ones included, are dropped.
            boolean isAzLower = 'a' <= normalized && normalized < '{';
            boolean isDigit = '0' <= normalized && normalized < ':';
            boolean isUnderscore = normalized == '_';
            if (isAzLower || isDigit || isUnderscore) {
                // An underscore is dropped when it would come first or follow another one, though
                // a trailing underscore is kept. For example, "  Ali..Reza" becomes "ali_reza".
                boolean blocked = normalized == '_' && (sb.length() == 0 || StringsKt.last(sb) == '_');
                if (!blocked) sb.append(normalized);
            }
        }
        // The output can still be too short or start with a digit, so check it with isValid.
        return StringsKt.take(32, sb.toString());
    }
}
