package ir.telvevo

import android.content.Context

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ذخیرهٔ یک فایلِ چتِ کش‌شده در «حافظهٔ عمومی» + اعلانِ سبکِ نتیجه (**شد** / **نشد**).
 */
private suspend fun saveChatFileAndReport(saveCtx: Context, local: File, name: String, mime: String) {
    val ok = saveLocalChatFileToPublic(saveCtx, local, name, mime)
    // Only the status notice moves to Main; the save runs on the caller's dispatcher.
    withContext(Dispatchers.Main) { showSaveResult(ok, mime) }
}
