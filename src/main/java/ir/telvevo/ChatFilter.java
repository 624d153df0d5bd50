/*
 * Chat list filters. Each filter has a translation key and built-in fallback text for its label.
 */
package ir.telvevo;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

enum ChatFilter {
    ALL("chats.filter_all", "\u0647\u0645\u0647"),
    UNREAD("chats.filter_unread", "\u062e\u0648\u0627\u0646\u062f\u0647\u200c\u0646\u0634\u062f\u0647"),
    PINNED("chats.filter_pinned", "\u067e\u06cc\u0646\u200c\u0634\u062f\u0647"),
    GROUPS("chats.filter_groups", "\u06af\u0631\u0648\u0647\u200c\u0647\u0627");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String key;
    private final String fa;

    ChatFilter(@NonNull String key, @NonNull String fa) {
        this.key = key;
        this.fa = fa;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public final String getLabel() {
        // Returns the label translated through AppLangKt.tr, using the fallback text when the key
        // can't be resolved.
        return AppLangKt.tr(key, fa);
    }
}
