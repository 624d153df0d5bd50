/*
 * Converts nullable Double values to and from String, and passes null through unchanged in both
 * directions.
 */
package ir.telvevo.core.database;

import kotlin.text.StringsKt;

public final class LocationConverter {
    public final String fromDouble(Double value) {
        if (value != null) {
            return String.valueOf(value.doubleValue());
        }
        return null;
    }

    /**
     * Unparseable text gives null instead of an exception. For example, "12.5" becomes 12.5 and
     * "abc" becomes null.
     */
    public final Double toDouble(String text) {
        if (text != null) {
            return StringsKt.toDoubleOrNull(text);
        }
        return null;
    }
}
