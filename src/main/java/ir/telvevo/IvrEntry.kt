package ir.telvevo

/**
 * Equality compares digit, ext and label, so differing labels make distinct entries.
 */
data class IvrEntry(
    val digit: String,
    val ext:   String,   // شماره داخلی
    val label: String    // نام نمایشی
)
