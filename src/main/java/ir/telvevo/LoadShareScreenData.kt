/*
 * Fills the share screen's target lists. Local contacts become direct-chat rows ranked by
 * interaction score, and the groups, channels and classes lists are requested from server URLs.
 * The user's mobile is written first because the group and channel URLs read it back from
 * userMobile. Each list is assigned to its MutableState as soon as it is built, so contacts appear
 * before any network result.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.core.network.ServerConfig

suspend fun loadShareScreenData(
    db: AppDatabase, context: Context,
    userMobile: MutableState<String>,
    dmChats: MutableState<List<ChatMessageEntity>>,
    groupTargets: MutableState<List<Triple<String, String, String>>>,
    channelTargets: MutableState<List<Triple<String, String, String>>>,
    classTargets: MutableState<List<Triple<String, String, String>>>
) {
    // پروفایل کاربر فعلی — mobile رو ست کن
    val userProfile = db.userProfileDao().getUserProfile()
    // With no profile the mobile stays empty, which makes the groups URL below drop its mobile
    // query.
    userMobile.value = userProfile?.mobile ?: ""

    val baseUrl = ServerConfig.getBaseUrl(context)
    val token = db.userProfileDao().getToken() ?: ""

    // آمار تعامل‌ها — بازه‌های ۷، ۳۰ و ۹۰ روزه. اگر کوئری خطا
    // بده، بی‌صدا به «بدون امتیاز» برمی‌گردیم.
    val now = System.currentTimeMillis()
    // Each window ends now, e.g. 7 × 86,400,000 ms = 604,800,000 ms back for the 7-day bound.
    val scoreByMobile = try {
        db.chatMessageDao().getInteractionScores(
            now - 7L * 86_400_000L,
            now - 30L * 86_400_000L,
            now - 90L * 86_400_000L
        ).associateBy { it.mobile }
    } catch (e: Exception) {
        emptyMap()
    }

    // Contacts with a blank mobile, or one starting with @, # or $, are dropped.
    val contacts = db.contactDao().getAllContactsForBackup()
        .filter { c ->
            c.mobile.isNotBlank() &&
            !c.mobile.startsWith("@") &&
            !c.mobile.startsWith("#") &&
            !c.mobile.startsWith("$") &&
            // رکوردهای تمام‌رقمی با ۱۳ رقم یا بیشتر شمارهٔ واقعی
            // نیستند و نباید در «ارسال به» نشون داده بشن
            !(c.mobile.length >= 13 && c.mobile.all { it.isDigit() })
        }

    // Each contact becomes a placeholder chat keyed "direct_chat_<mobile>". Rows sort by score,
    // then by latest interaction time, then by name, and unscored contacts count as 0.
    dmChats.value = contacts.map { c ->
        val chatId = "direct_chat_${c.mobile}"
        // A contact whose first and last names are both blank shows its mobile instead.
        val name = "${c.firstName} ${c.lastName}".trim().ifBlank { c.mobile }
        ChatMessageEntity(
            adId = chatId, adTitle = "", adDescription = "", adCoverPath = "", message = "",
            senderMobile = c.mobile, conversationMobile = c.mobile, senderName = name, isFromMe = false,
            timestamp = scoreByMobile[c.mobile]?.lastTs ?: 0L
        )
    }.sortedWith(
        compareByDescending<ChatMessageEntity> { scoreByMobile[it.senderMobile]?.score ?: 0 }
            .thenByDescending { it.timestamp }
            .thenBy { it.senderName }
    )

    // گروه‌ها
    groupTargets.value = fetchShareTargets(
        buildString {
            val m = userMobile.value
            if (m.isNotEmpty()) {
                val encoded = java.net.URLEncoder.encode(m, "UTF-8")
                append("${baseUrl}/api/groups?mobile=$encoded")
            } else {
                append("${baseUrl}/api/groups")
            }
        },
        token, "groups", "group_id", "group"
    )

    // کانال‌ها
    channelTargets.value = fetchShareTargets(
        buildString {
            val m = userMobile.value
            // Unlike groups, the mobile is always sent here, even when it is empty.
            val encoded = java.net.URLEncoder.encode(m, "UTF-8")
            append("${baseUrl}/api/channels/mine?mobile=$encoded")
        },
        token, "channels", "channel_id", "channel"
    )

    // کلاس‌ها — endpoint بدون mobile
    classTargets.value = fetchShareTargets(
        "${baseUrl}/api/class/list",
        token, "classes", "class_id", "class"
    )
}
