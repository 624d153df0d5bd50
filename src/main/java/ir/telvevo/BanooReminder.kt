package ir.telvevo

/** The reply of /api/banoo/me as the reminder dialog reads it. */
data class BanooReminder(
    val hasBanoo: Boolean,
    val nextStart: String = "",
    val reminderDays: Int = 2,
)
