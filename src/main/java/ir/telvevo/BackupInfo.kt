package ir.telvevo

/** خلاصهٔ بکاپ: شمار چت‌ها، علاقه‌مندی‌ها، مخاطبان و بقیهٔ داده‌های ذخیره‌شده. */
data class BackupInfo(
    val hasBackup: Boolean,
    val chatCount: Int = 0,
    val favCount: Int = 0,
    val contactCount: Int = 0,
    val mediaFavCount: Int = 0,
    val encrypted: Boolean = false,
    val modifiedAt: Long = 0L,
    /** تعداد تاریخچهٔ تماس */
    val callCount: Int = 0,
    /** تعداد پیش‌نویس‌ها */
    val draftCount: Int = 0,
)
