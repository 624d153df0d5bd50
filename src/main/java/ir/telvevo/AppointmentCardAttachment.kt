package ir.telvevo

/**
 * Data of one appointment card: viewer, status, business, date text,
 * customer name and mobile, and tracking code.
 */
data class AppointmentCardAttachment(
    val viewer: String = "",
    val status: String = "",
    val biz: String = "",
    val whenFa: String = "",
    val customerName: String = "",
    val customerMobile: String = "",
    val track: String = ""
)
