package ir.telvevo

/**
 * یک نوبتِ فعّال روی دستگاهِ خودِ کاربر.
 * role=customer رزروِ خودِ او در یک ساز، role=owner رزروِ مشتری در سازِ خودِ او.
 * date=YYYY-MM-DD؛ startMin=دقیقهٔ روز.
 */
data class NobatBooking(
    val bookingId: String = "",
    val role: String = "customer",
    val bizTitle: String = "",
    val staffName: String = "",
    val service: String = "",
    val date: String = "",
    val time: String = "",
    val startMin: Int = 0,
    val customerName: String = ""
)
