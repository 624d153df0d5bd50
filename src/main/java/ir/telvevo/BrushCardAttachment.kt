package ir.telvevo

/** ضمیمهٔ ساخت/ویرایش زمان‌بندی مسواک. */
data class BrushCardAttachment(
    val name: String,
    val emoji: String,
    val morningTime: String,
    val nightTime: String,
    val days: String,
    val isEdit: Boolean,
    /** هدف پاداش */
    val rewardGoal: Int = 0,
    val rewardText: String = "",
    val rewardIcon: String = "",
    val rewardProgress: Int = 0
)
