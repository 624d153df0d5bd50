package ir.telvevo;

import androidx.compose.foundation.text.KeyboardOptions;

/** کیبورد مخصوص اسلاگ (Finglish). */
public final class FinglishKt {

    public static final KeyboardOptions slugKeyboardOptions() {
        // Returns a new options object on every call.
        return new KeyboardOptions(2, 0, 120);
    }
}
