package ir.telvevo

/**
 * کش سراسری شماره→کاربر برای PhoneChatButtons: هر شماره فقط یک‌بار جستجو می‌شود؛
 * شمارهٔ پیدانشده هم ثبت می‌شود تا دوباره جستجو نشود، ولی جستجوی ناموفق (خطا) ثبت نمی‌شود.
 */
internal object PhoneUserCache {
    private val NONE = UserInfo("", "", false, "")
    private val map = java.util.concurrent.ConcurrentHashMap<String, UserInfo>()

    suspend fun lookup(phone: String, context: android.content.Context): UserInfo? {
        // ConcurrentHashMap rejects null values, so a miss is stored as NONE and recognised by
        // identity.
        map[phone]?.let { return if (it === NONE) null else it }
        val found = try { searchUserByPhone(phone, context) } catch (_: Exception) { return null }
            ?.takeIf { it.mobile.isNotBlank() && it.mobile.filter { c -> c.isDigit() }.takeLast(9) == phone.takeLast(9) }
        map[phone] = found ?: NONE
        return found
    }
}
