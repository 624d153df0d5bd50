package ir.telvevo;

import coil3.util.FileSystemsKt;

import kotlin.enums.EnumEntries;

/**
 * getEntries returns all four routes in declaration order.
 */
public enum AudioRoute {
    EARPIECE,
    SPEAKER,
    BLUETOOTH,
    WIRED;

    private static final EnumEntries $ENTRIES = FileSystemsKt.enumEntries(values());

    public static EnumEntries<AudioRoute> getEntries() {
        return $ENTRIES;
    }
}
