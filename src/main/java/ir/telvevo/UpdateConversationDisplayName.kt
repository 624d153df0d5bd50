package ir.telvevo

import ir.telvevo.core.database.AppDatabase

// همگام‌سازی نام
/**
 * نام جدید را در هر دو لایهٔ ذخیرهٔ نام برای طرف مکالمه (convMobile) به‌روز می‌کند:
 * ۱) displayName مکالمهٔ همین طرف (مستقیماً بر اساس peerMobile).
 * ۲) نام مخاطبِ محلیِ طرف در جدول contact (اگر قبلاً مخاطب بوده).
 * اگر مرحلهٔ اول خطا بدهد، مرحلهٔ دوم انجام نمی‌شود.
 */
suspend fun updateConversationDisplayName(db: AppDatabase, convMobile: String, fresh: String) {
    // All exceptions are swallowed, so callers never learn which updates happened. Only an
    // existing contact is touched, and its lastName is cleared.
    try {
        // ۱) displayName مکالمه
        db.conversationDao().updateDisplayNameByPeer(convMobile, fresh)
        // ۲) نام مخاطبِ محلیِ طرف (اگر قبلاً مخاطب بوده)؛ ذخیره فقط وقتی واقعاً تغییر کرده باشد
        db.contactDao().getContact(convMobile)?.let { cur ->
            if (cur.firstName != fresh) db.contactDao().upsertContact(cur.copy(firstName = fresh, lastName = ""))
        }
    } catch (e: Exception) {}
}
