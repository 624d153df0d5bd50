/*
 * Lists the four media kinds that PickerTab filters by; getEntries returns them as a Kotlin
 * EnumEntries list.
 */
package ir.telvevo;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum MediaType {
    IMAGE,
    VIDEO,
    AUDIO,
    FILE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
