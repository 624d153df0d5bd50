/*
 * Two drawing tools, pen and eraser, with their Kotlin entries list built once.
 */
package ir.telvevo.whiteboard;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

enum Tool {
    PEN,
    ERASER;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
