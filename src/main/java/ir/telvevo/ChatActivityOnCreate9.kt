/*
 * Sends text shared into a chat. If its first URL is an Instagram video link and the video can be
 * grabbed, the video is uploaded as a chat file, the local copy is deleted, and the function
 * returns. Otherwise the text becomes a link-preview message when metadata is extracted, or stays
 * as raw text, and is inserted into the local database. Exceptions are logged and swallowed, so
 * callers get no failure signal.
 */
package ir.telvevo

import android.util.Log
import androidx.core.content.FileProvider

suspend fun sendSharedText(
    db: ir.telvevo.core.database.AppDatabase,
    uniqueId: String,
    usermobile: String,
    sharedText: String,
    act: ir.telvevo.ChatActivity,
    username: String,
    isGroup: Boolean,
    title: String,
    description: String,
    coverPath: String
) {
    try {
        // If there is no stored own mobile number, chatIdd stays empty instead of being resolved.
        val mach = db.userProfileDao().getMobileNumber() ?: ""
        val chatIdd = if (mach.isNotEmpty()) resolveChatId(mach, chatPeerId(uniqueId, usermobile)) else ""
        val myProfileS = db.userProfileDao().getUserProfile()

        // اگر لینکِ اشتراکی ویدیوی اینستاگرام بود، ویدیو دانلود و به‌صورت فایلِ چت فرستاده می‌شود؛
        // وگرنه پیش‌نمایشِ لینک ساخته می‌شود.
        val firstUrlInText = LinkPreviewExtractor.firstUrl(sharedText)
        Log.i("IGGrab", "🔎 مسیرِ Share | url=$firstUrlInText | اینستاگرام؟ ${InstagramVideoGrabber.isInstagramVideoLink(firstUrlInText)}")
        val igVideo = if (InstagramVideoGrabber.isInstagramVideoLink(firstUrlInText))
            // A null result from grab sends control to the preview path below.
            InstagramVideoGrabber.grab(act, firstUrlInText!!)
        else null
        if (igVideo != null) {
            try {
                // The authority must match a FileProvider declared by the app, or getUriForFile
                // throws and the inner catch logs it.
                val uri = FileProvider.getUriForFile(act, "${act.packageName}.provider", igVideo)
                uploadOneChatFile(
                    act,
                    uri,
                    isImageMime = false,
                    myName = myProfileS?.name ?: "",
                    myMobile = myProfileS?.mobile ?: "",
                    destName = username,
                    destMobile = usermobile,
                    destUniqueId = uniqueId,
                    chatId = "${myProfileS?.name}_${myProfileS?.mobile}",
                    otherChatPair = "${username}_${usermobile}",
                    messagesText = sharedText.replace(Regex("https?://\\S+"), "").trim(),
                    vIsGroup = isGroup,
                    isAutoSentFile = false,
                    replyToId = null,
                    isVoice = false,
                    voiceDurationMs = 0L
                )
                Log.i("IGGrab", "✅ ویدیوی اینستا به‌عنوانِ ویدیوی چت فرستاده شد")
            } catch (e: Exception) {
                Log.e("IGGrab", "ارسالِ ویدیو شکست خورد: ${e.message}")
            } finally {
                // The downloaded file is deleted whether or not the upload succeeded.
                igVideo.delete()
            }
            // Returning here keeps the shared text from also being stored as a separate message.
            return
        }
        // پیش‌نمایشِ لینک؛ اگر لینکی نبود یا پیش‌نمایشی به دست نیامد، خودِ متن فرستاده می‌شود
        val urlFound = LinkPreviewExtractor.firstUrl(sharedText)
        // There are three outcomes: no URL gives the raw text, a URL without metadata gives the
        // raw text, and a URL with metadata gives a built preview.
        val finalText = if (urlFound != null) {
            val meta = LinkPreviewExtractor.extract(urlFound)
            if (meta != null) {
                // متنی که کاربر جدا نوشته (بدون خودِ URL)
                val userText = sharedText.replace(Regex("https?://\\S+"), "").trim()
                // تصویر کوچک (Base64) برای قرار گرفتن در خودِ پیام
                val imageBase64 = if (meta.imageUrl.isBlank()) ""
                    else LinkPreviewExtractor.fetchThumbBase64(meta.imageUrl)
                buildLinkPreviewMessage(
                    urlFound, userText, meta.title, meta.description,
                    meta.imageUrl, imageBase64, meta.domain,
                    myProfileS?.name ?: "", myProfileS?.username ?: "", myProfileS?.mobile ?: ""
                )
            } else sharedText
        } else {
            sharedText
        }

        val messageToSend = ir.telvevo.core.database.ChatMessageEntity(
            senderId = uniqueId,
            title = title,
            description = description,
            coverPath = coverPath,
            receiver = username,
            receiverId = usermobile,
            mobile = usermobile,
            chatid = chatIdd,
            messages = finalText,
            isFile = true,
            timestamp = System.currentTimeMillis(),
            status = 0
        )
        db.chatMessageDao().insertMessage(messageToSend)
        android.util.Log.d("ShareText", "متن شیر شده ارسال شد")
    } catch (e: Exception) {
        Log.e("ChatActivity", "Error sending shared text: ${e.message}")
    }
}
