/*
 * Formats a byte count as a size in 1024-based units.
 */
package ir.telvevo;

import kotlin.ranges.RangesKt;

public final class ChatUtilsKt {
    public static final String formatFileSize(long bytes) {
        if (bytes <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB", "PB", "EB"};
        // For example, 1536 bytes gives about 1.06, so i is 1 and the result is "1.5 KB".
        double dig = Math.log10(bytes) / Math.log10(1024.0);
        int i = RangesKt.coerceIn((int) dig, 0, units.length - 1);
        return String.format(ChatActivityKt.digitLocale(), "%.1f %s", bytes / Math.pow(1024.0, i), units[i]);
    }
}
