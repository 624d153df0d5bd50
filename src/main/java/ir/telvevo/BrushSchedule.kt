package ir.telvevo

/** وضعیت برنامهٔ مسواک. */
data class BrushSchedule(
    val isKid: Boolean = false,
    val kidId: String = "",
    val name: String = "",
    val emoji: String = "🦷",
    val morningMin: Int = 450,           // دقیقه از نیمه‌شب
    val nightMin: Int = 1230,
    val tol: Int = 90,
    val days: List<Int> = emptyList(),
    val stars: Int = 0,
    val streak: Int = 0
)
