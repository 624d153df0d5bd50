/*
 * On dispose, saves the highest seen incoming message timestamp for this user through
 * ChatPaginationStore, using an IO coroutine.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

class `ChatActivityKt$ChatScreen$lambda$261$0$$inlined$onDispose$1`(
    private val context: Context,
    private val maxSeenIncomingTsDelegate: MutableState<Long>,
    private val usermobile: String
) : DisposableEffectResult {
    override fun dispose() {
        val toSave = `ChatScreen$lambda$251`(maxSeenIncomingTsDelegate)
        // A value of zero or below skips the write entirely, so no watermark of 0 is stored.
        if (toSave > 0L) {
            // The application context is used so the coroutine does not hold the screen's context.
            val bgCtx = context.applicationContext
            val uMobile = usermobile
            kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                ChatPaginationStore.saveSeenWatermark(bgCtx, uMobile, toSave)
            }
        }
    }
}
