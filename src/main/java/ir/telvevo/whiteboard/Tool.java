package ir.telvevo.whiteboard;

import coil3.util.FileSystemsKt;

import kotlin.enums.EnumEntries;

enum Tool {
    PEN,
    ERASER;

    /**
     * Built once from values(), so the order stays PEN then ERASER.
     */
    private static final EnumEntries ENTRIES = FileSystemsKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
