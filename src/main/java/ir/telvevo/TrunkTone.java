package ir.telvevo;

import coil3.util.FileSystemsKt;

import kotlin.enums.EnumEntries;

/**
 * The declaration order is the order getEntries returns.
 */
public enum TrunkTone {
    OK,
    WAIT,
    BAD,
    NONE;

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntries $ENTRIES = FileSystemsKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
