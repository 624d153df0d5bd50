/*
 * Streams one conversation's messages from the Room DAO into a StateFlow through a movable
 * offset/limit window, so only 50 or 100 rows are loaded at a time. loadMessages resets the window
 * and starts a collector in which flatMapLatest re-queries the DAO whenever the window changes.
 * Each result is deduplicated, mapped to ChatMessage, reduced to the newest row per LiveLoc name,
 * sorted newest first and published. focusAround, loadMore and loadNewer only change the window,
 * and they do nothing useful until loadMessages has started the collector. They share the sliding
 * flag with the collector, so one window change must be emitted before the next is accepted.
 */
package ir.telvevo

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * ViewModel مدیریت UI Chat
 * ✅ Offset Pagination واقعی با Room
 * ✅ صفحه‌بندی (Pagination) برای جلوگیری از لود کردن تمام دیتابیس
 * ✅ نمایش فقط 50 پیام در ابتدا
 * ✅ مدیریت StateFlow و Coroutines
 */
class ChatViewModel(private val db: AppDatabase) : ViewModel() {

    /**
     * Holds the running collector so that a later loadMessages or onCleared can cancel it before
     * anything else starts.
     */
    private var loadJob: Job? = null

    // State برای مدیریت offset Pagination
    data class Window(val offset: Int, val limit: Int)

    companion object {
        /**
         * PAGE_SIZE is both the initial limit and the step by which the window offset moves.
         */
        private const val PAGE_SIZE = 50
        /**
         * Once paging starts, every query asks for 100 rows, which is two pages.
         */
        private const val WINDOW_SIZE = PAGE_SIZE * 2
    }

    /**
     * Rewritten on every emission, and loadMore stops once it is set; for example, a limit of 100
     * that returns 73 rows sets it to true.
     */
    private var reachedOldest = false   // fetched < limit → no more older messages beyond current window
    /**
     * Set by each window change and cleared only when the collector receives the matching result,
     * so rapid scroll callbacks cannot stack several steps before the query answers.
     */
    private var sliding = false         // true while a window change is pending

    private val _messages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val messages: StateFlow<List<ChatMessage>> = _messages

    /**
     * Only decides whether loadMessages writes its reload log line.
     */
    private var isFirstLoad = true

    /**
     * Drives the DAO query: each new value makes flatMapLatest drop the previous query flow.
     */
    private val window = MutableStateFlow(Window(0, PAGE_SIZE))

    // ★ true when the window offset is 0 (newest messages)
    private val _atNewestEnd = MutableStateFlow(true)
    val atNewestEnd: StateFlow<Boolean> = _atNewestEnd

    /**
     * Puts the window 50 rows before position: position 230 gives offset 180 and limit 100, while
     * position 20 is clamped to offset 0.
     */
    fun focusAround(position: Int) {
        val newWindow = Window(offset = maxOf(0, position - PAGE_SIZE), limit = WINDOW_SIZE)
        // MutableStateFlow does not emit an equal value, so setting sliding here without a real
        // change would leave it true with no emission to clear it.
        if (newWindow == window.value) return
        sliding = true
        window.value = newWindow
    }

    fun loadMessages(conversationMobile: String) {
        if (!isFirstLoad) {
            Log.d("ChatViewModel", "\u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0645\u062c\u062f\u062f \u067e\u06cc\u0627\u0645\u200c\u0647\u0627")
        }
        // The old collector is cancelled before the state is reset, so a previous conversation's
        // results cannot overwrite the new one.
        loadJob?.cancel()
        window.value = Window(0, PAGE_SIZE)
        reachedOldest = false
        sliding = false
        _atNewestEnd.value = true  // fresh load always starts at newest

        loadJob = viewModelScope.launch(Dispatchers.IO + SupervisorJob()) {
            try {
                // The DAO query runs on IO, and debounce(150) keeps only the last result of a
                // quick burst of window changes or table updates.
                window
                    .flatMapLatest { win ->
                        db.chatMessageDao().getMessagesForConversationWindow(
                            conversationMobile,
                            win.limit,
                            win.offset
                        )
                    }
                    .debounce(150)
                    .flowOn(Dispatchers.IO)
                    .catch { e ->
                        if (e is LinkageError) throw e // نباید گرفته شود — سیستم باید مطلع شود
                        // After an upstream error, the list becomes empty and the flow completes,
                        // so later window changes are not collected until loadMessages runs again.
                        // The empty list also sets reachedOldest, because 0 is less than the
                        // limit.
                        Log.e("ChatViewModel", "\u062e\u0637\u0627 \u062f\u0631 Flow \u067e\u06cc\u0627\u0645\u200c\u0647\u0627: " + e.message)
                        emit(emptyList())
                    }
                    .collect { fetched ->
                        val currentWindow = window.value
                        // These flags are taken from window.value at delivery time, not from the
                        // window that produced the query.
                        reachedOldest = fetched.size < currentWindow.limit
                        _atNewestEnd.value = currentWindow.offset == 0
                        sliding = false
                        Log.d("ChatViewModel", "\u067e\u0646\u062c\u0631\u0647: ${fetched.size} \u067e\u06cc\u0627\u0645 (offset=${currentWindow.offset})")
                        // ✅ deduplication by messageId, or timestamp + sender when messageId is blank
                        val seen = HashSet<String>()
                        var list = fetched
                            .filter { e ->
                                val key = e.messageId.ifBlank { "${e.timestamp}_${e.senderMobile}" }
                                // HashSet.add returns false for a repeated key, so only the first
                                // row with that key is kept; two rows with blank ids, the same
                                // timestamp and the same sender count as one.
                                seen.add(key)
                            }
                            .map { e ->
                                ChatMessage(
                                    content = e.message,
                                    isFromMe = e.isFromMe,
                                    timestamp = e.timestamp,
                                    messageId = e.messageId,
                                    messageStatus = e.messageStatus,
                                    scheduledAt = e.scheduledAt,
                                    imagePath = e.imagePath,
                                    senderName = e.senderName,
                                    senderMobile = e.senderMobile,
                                    reaction = e.reaction,
                                    otherReaction = e.otherReaction,
                                    allReactions = e.allReactions,
                                    imgGroupId = e.imgGroupId,
                                    isEdited = e.isEdited,
                                    replyToMessageId = e.replyToMessageId,
                                    replyToSenderName = e.replyToSenderName,
                                    replyToText = e.replyToText,
                                    fileServerSha256 = e.fileServerSha256,
                                    fileServerMissing = e.fileServerMissing,
                                    localVideoPath = e.localVideoPath,
                                    thumbPath = e.thumbPath,
                                    previewLocalPath = e.previewLocalPath,
                                    liveLocationCount = e.liveLocationCount,
                                    deliveryTime = e.deliveryTime,
                                    previewTitle = e.previewTitle,
                                    previewDescription = e.previewDescription,
                                    previewImageUrl = e.previewImageUrl,
                                    previewDomain = e.previewDomain,
                                    viewOnceOpened = e.viewOnceOpened,
                                    viewOnce = e.viewOnce,
                                    voicePlayed = e.voicePlayed,
                                    viewCount = e.viewCount,
                                )
                            }
                        // ✅ deduplicate LiveLoc messages — only the latest update per LiveLoc name is kept.
                        run {
                            // Rows whose content starts with LiveLoc_ are grouped by the text
                            // before "::". LiveLoc_a::1 at t=10 and LiveLoc_a::2 at t=20 leave
                            // only the t=20 row. With equal timestamps, the first row wins.
                            val liveLocByName = mutableMapOf<String, ChatMessage>()
                            val nonLiveLoc = mutableListOf<ChatMessage>()
                            list.forEach { msg ->
                                val name = if (msg.content.startsWith("LiveLoc_")) {
                                    msg.content.substringBefore("::")
                                } else ""
                                if (name.isNotEmpty()) {
                                    val existing = liveLocByName[name]
                                    if (existing == null || msg.timestamp > existing.timestamp) {
                                        liveLocByName[name] = msg
                                    }
                                } else {
                                    nonLiveLoc.add(msg)
                                }
                            }
                            // The order after merging does not matter, because the sort below sets
                            // the final order.
                            val merged = nonLiveLoc.toMutableList()
                            merged.addAll(liveLocByName.values)
                            list = merged
                        }
                        // Newest first, with ties on timestamp broken by messageId in descending
                        // order so the order is stable between emissions.
                        val sorted = list.sortedWith(compareByDescending<ChatMessage> { it.timestamp }.thenByDescending { it.messageId })
                        _messages.value = sorted
                        isFirstLoad = false
                    }
            } catch (e: Exception) {
                // Cancellation from a reload or from onCleared ends here with only a log line and
                // is not rethrown.
                if (e is CancellationException) {
                    Log.d("ChatViewModel", "\u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u067e\u06cc\u0627\u0645\u200c\u0647\u0627 \u0644\u063a\u0648 \u0634\u062f")
                } else {
                    Log.e("ChatViewModel", "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u067e\u06cc\u0627\u0645\u200c\u0647\u0627: " + e.message)
                }
            }
        }
    }

    /**
     * The first call widens (0,50) to (0,100) without moving; each later call steps back 50 rows,
     * (0,100) to (50,100) to (100,100), until reachedOldest is set.
     */
    fun loadMore() {
        if (sliding) return
        val cur = window.value
        val next = when {
            cur.limit < WINDOW_SIZE -> Window(0, WINDOW_SIZE)             // upgrade to 100 at top
            reachedOldest -> return
            else -> Window(cur.offset + PAGE_SIZE, WINDOW_SIZE)
        }
        // The same StateFlow conflation applies as in focusAround: an unchanged window must not
        // set sliding.
        if (next == cur) return
        sliding = true
        window.value = next
    }

    /**
     * Moves the window toward newer rows, (100,100) to (50,100) to (0,100); an offset of 30 is
     * clamped to 0.
     */
    fun loadNewer() {
        if (sliding) return
        val cur = window.value
        if (cur.offset <= 0) return  // already at newest
        sliding = true
        window.value = Window(maxOf(0, cur.offset - PAGE_SIZE), WINDOW_SIZE)
    }

    override fun onCleared() {
        // viewModelScope is cancelled by the framework when the ViewModel is cleared; the explicit
        // cancel also covers the job's own SupervisorJob.
        loadJob?.cancel()
        super.onCleared()
        Log.d("ChatViewModel", "\u067e\u0627\u06a9\u0633\u0627\u0632\u06cc ViewModel")
    }

    // راه‌اندازی مجدد سرویس سوکت: توقف و شروع دوباره پس از ۵۰۰ میلی‌ثانیه
    fun restartWebSocketService(context: Context) {
        // The service is stopped at once and started 500 ms later; if the ViewModel is cleared
        // during that delay, viewModelScope is cancelled and the start never happens.
        WebSocketService.stopService(context)
        viewModelScope.launch {
            delay(500)
            WebSocketService.startService(context)
        }
    }

    class Factory(private val db: AppDatabase) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // ChatViewModel is only created when the requested class is assignable from it, and
            // every instance receives the factory's database.
            if (modelClass.isAssignableFrom(ChatViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ChatViewModel(db) as T
            }
            // Any other ViewModel class requested through this factory fails here.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
