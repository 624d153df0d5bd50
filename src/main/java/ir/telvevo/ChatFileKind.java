package ir.telvevo;

import coil3.util.FileSystemsKt;

import kotlin.enums.EnumEntries;

public enum ChatFileKind {
    WORD, EXCEL, POWERPOINT, PDF, ARCHIVE, AUDIO, VIDEO, IMAGE, APK, CONTACT, OTHER;

    /**
     * Built once from values(), so the entries follow declaration order.
     */
    private static final EnumEntries $ENTRIES = FileSystemsKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
