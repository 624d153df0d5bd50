/*
 * Defines the backup frequency choices. Each one pairs a translation key with a Persian fallback
 * label, and getEntries returns them in declaration order.
 */
package ir.telvevo;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BackupSchedule {
    DAILY("backup.sched_daily", "روزانه"),
    WEEKLY("backup.sched_weekly", "هفتگی"),
    MONTHLY("backup.sched_monthly", "ماهانه"),
    MANUAL("backup.sched_manual", "فقط هنگام ضربه زدن روی «پشتیبان\u200cگیری»"),
    OFF("backup.sched_off", "خاموش");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String labelFa;
    private final String labelKey;

    private BackupSchedule(String labelKey, String labelFa) {
        this.labelKey = labelKey;
        this.labelFa = labelFa;
    }

    public static EnumEntries<BackupSchedule> getEntries() {
        return $ENTRIES;
    }

    /**
     * Passes the key and the Persian text to AppLangKt.tr each time it is called, so the label is
     * not cached.
     */
    public final String getLabel() {
        return AppLangKt.tr(this.labelKey, this.labelFa);
    }
}
