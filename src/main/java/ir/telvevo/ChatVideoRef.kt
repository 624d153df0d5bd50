package ir.telvevo

import java.io.File

/**
 * یک ویدئوی چت برای پخش در پخشگرِ تمام‌صفحه.
 */
data class ChatVideoRef(
    val messageId: String,
    /** فایل کشِ محلی، اگر روی دستگاه هست */
    val localPath: String?,
    /** لینک دانلودِ سرور */
    val remoteUrl: String?,
    val timestamp: Long,
) {
    /** بهترین منبعِ پخش: فایل محلی اگر هست، وگرنه لینک سرور */
    val playableSource: String? get() =
        localPath?.takeIf { File(it).exists() } ?: remoteUrl
}
