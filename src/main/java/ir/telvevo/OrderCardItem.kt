package ir.telvevo

/**
 * ردیفِ یک قلمِ سفارش: نام، تعداد و متنِ قیمت.
 */
data class OrderCardItem(
    val name: String,
    val qty: Int,
    val price: String
)
