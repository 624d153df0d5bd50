/*
 * Lists five shared-media kinds, and getEntries returns them cached in declaration order.
 */
package ir.telvevo;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum SharedMediaKind {
    MEDIA,
    FILE,
    LINK,
    MUSIC,
    VOICE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
