/*
 * Four status values, OK, WAIT, BAD and NONE, with getEntries returning them in declaration order.
 */
package ir.telvevo;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum TrunkTone {
    OK,
    WAIT,
    BAD,
    NONE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
