package ir.telvevo.core.database

// ─────────────────────────────────────────────────────────────────────────────
//  OrderEntity — ذخیره محصول سفارشی
// ─────────────────────────────────────────────────────────────────────────────
data class OrderEntity(
    val id: Long = 0,
    // محصول
    val itemId: String,
    val name: String,
    val category: String,
    val businessType: String,
    val invoiceNumber: String,
    val price: String,
    val description: String,
    var quantity: Int,
    // فروشنده
    val restaurantName: String,
    val restaurantUniqueId: String,
    val restaurantAddress: String,
    val restaurantPhone: String,
    val restaurantMobile: String,
    // سفارش‌گیرنده
    val sellerUsername: String,
    val sellerMobile: String,
    val latitude: Double?,
    val longitude: Double?,
    // مجموع
    var totalPrice: String,
    // زمان
    val orderDate: Long = System.currentTimeMillis(),
    val orderCustomDate: String = "",
    val orderCustomTime: String = "",
)
