/*
 * Lists the four audio output routes, which getEntries returns in declaration order.
 */
package ir.telvevo;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum AudioRoute {
    EARPIECE,
    SPEAKER,
    BLUETOOTH,
    WIRED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AudioRoute> getEntries() {
        return $ENTRIES;
    }
}
