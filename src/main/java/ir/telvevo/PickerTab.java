/*
 * Defines the five tabs of a media picker, each holding a label key, an inline label string and an
 * optional MediaType. ALL is the only tab whose type is null; the other four map one-to-one onto
 * the four MediaType values.
 */
package ir.telvevo;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PickerTab {
    ALL("picker.tab_all", "\u0647\u0645\u0647", null),
    IMAGES("picker.tab_images", "\u062a\u0635\u0627\u0648\u06cc\u0631", MediaType.IMAGE),
    VIDEOS("picker.tab_videos", "\u0648\u06cc\u062f\u06cc\u0648", MediaType.VIDEO),
    AUDIO("picker.tab_audio", "\u0635\u0648\u062a\u06cc", MediaType.AUDIO),
    FILES("picker.tab_files", "\u0641\u0627\u06cc\u0644", MediaType.FILE);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String labelFa;
    private final String labelKey;
    private final MediaType type;

    PickerTab(String labelKey, String labelFa, MediaType type) {
        this.labelKey = labelKey;
        this.labelFa = labelFa;
        this.type = type;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * The label is computed on each call from labelKey, with labelFa as the second argument,
     * rather than being stored once.
     */
    public final String getLabel() { return AppLangKt.tr(labelKey, labelFa); }

    /**
     * Null only for ALL, so callers must handle the null before using the type.
     */
    @org.jetbrains.annotations.Nullable
    public final MediaType getType() { return type; }
}
