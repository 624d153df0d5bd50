package ir.telvevo;

import coil3.util.FileSystemsKt;

import kotlin.enums.EnumEntries;

public enum SharedMediaKind {
    MEDIA,
    FILE,
    LINK,
    MUSIC,
    VOICE;

    /**
     * Built once from values(), so the entries follow declaration order.
     */
    private static final EnumEntries $ENTRIES = FileSystemsKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
