package ir.telvevo

/** Rich found-item card content. */
data class ReportItemCardAttachment(
    val kind: String = "",
    val itemTitle: String = "",
    val finderMobile: String = "",
    val safetyTipsHeader: String = "",
    val safetyTips: List<String> = emptyList(),
)
