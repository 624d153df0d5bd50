/*
 * Lists the kinds a chat file can be grouped under, with a cached entries list.
 */
package ir.telvevo;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ChatFileKind {
    WORD, EXCEL, POWERPOINT, PDF, ARCHIVE, AUDIO, VIDEO, IMAGE, APK, CONTACT, OTHER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
