package ir.telvevo

/**
 * کارتِ سفارش: وضعیت، رستوران، فاکتور، مبلغِ کل، واحد، تاریخ، اقلام و یادداشت.
 */
data class OrderCardAttachment(
    /** وضعیتِ سفارش. */
    val status: String,
    val restaurant: String,
    val invoice: String,
    /** مبلغِ کلِ سفارش. */
    val total: String,
    /** واحدِ مبلغ. */
    val currency: String,
    val date: String = "",
    val items: List<OrderCardItem>,
    /** یادداشتِ سفارش. */
    val note: String = ""
)
