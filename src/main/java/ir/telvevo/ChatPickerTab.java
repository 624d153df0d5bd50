/*
 * Tabs of the chat sticker/GIF picker, with a cached entries list.
 */
package ir.telvevo;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

enum ChatPickerTab {
    STICKER,
    GIF,
    FAVORITES;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
