package ir.telvevo;

import coil3.util.FileSystemsKt;

import kotlin.enums.EnumEntries;

enum ChatPickerTab {
    STICKER,
    GIF,
    FAVORITES;

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntries $ENTRIES = FileSystemsKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
