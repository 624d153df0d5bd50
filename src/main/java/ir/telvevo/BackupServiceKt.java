package ir.telvevo;

import kotlin.text.StringsKt__StringsJVMKt;

public final class BackupServiceKt {
    /**
     * Matches either the fixed Persian prefix or the translated backup.error_prefix,
     * case-sensitively.
     */
    public static final boolean isBackupError(String msg) {
        return StringsKt__StringsJVMKt.startsWith(msg, "خطا", false) || StringsKt__StringsJVMKt.startsWith(msg, AppLangKt.tr("backup.error_prefix", "خطا"), false);
    }
}
