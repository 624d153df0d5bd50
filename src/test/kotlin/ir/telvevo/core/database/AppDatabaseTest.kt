/*
 * Opens the app's Room database the way the app does and runs each DAO family against it. It
 * covers the per-server file and schema check, chat messages from insert through home list, unread
 * counts, read marks and delete, re-insert merging, sync cursor backfill, the pending-action and
 * outbox queues, profile, contacts, mute settings and the guard schedule. @Before stores a local
 * server and resets ServerConfig's cached statics so that getInstance picks that server. @After
 * closes the instance so each test opens its own.
 */
package ir.telvevo.core.database

import android.content.Context
import androidx.room.util.toSQLiteConnection
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The database as the app opens it (AppDatabase.getInstance with the logged-in mobile, on the
 * server chosen in ServerConfig) and the DAO paths that the jobs run on it. A plain Application keeps
 * these tests apart from the app's start-up, which opens the database on its own.
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * A getter, so each use reads the current Robolectric application, which is new for each test.
     */
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The mobile becomes part of the database file name checked below and the sender of the
     * messages marked as mine.
     */
    private val mobile = "09120000001"
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // The app is pointed at a custom server the way the test set-up points it at the stand-in.
        ctx.getSharedPreferences("server_config", Context.MODE_PRIVATE).edit()
            .putString("selected_server", "http://127.0.0.1:18080").commit()
        // ServerConfig keeps its prefs and base URL in static fields. Nulling both by reflection
        // makes the next read see the server just stored rather than a value cached by an earlier
        // test.
        ServerConfig::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
        ServerConfig::class.java.getDeclaredField("cachedBaseUrl").apply { isAccessible = true }.set(null, null)
        // This must follow the reset, because the file name carries the server's host, as the
        // first test checks.
        db = AppDatabase.getInstance(ctx, mobile)
    }

    @After
    fun close() = AppDatabase.closeDatabase(ctx)

    @Test
    fun opensPerServerFileWithItsRealSchema() {
        // A custom server gets its own file per host; the two product servers share the plain name.
        assertTrue(ctx.databaseList().toList().toString(), "telvevo_db_${mobile}_127.0.0.1" in ctx.databaseList())
        // onValidateSchema compares the tables on disk with those Room generated for the entities.
        // When it fails, the expected and found text becomes the assertion message.
        val connection = toSQLiteConnection(db.openHelper.writableDatabase)
        val result = (db as AppDatabase_Impl).createOpenDelegate().onValidateSchema(connection)
        assertTrue(result.expectedFoundMsg ?: "", result.isValid)
    }

    @Test
    fun chatMessagesFromInsertToHomeListReadAndDelete() = runBlocking {
        val dao = db.chatMessageDao()
        // Every message is in chat-1 with the same peer. fromMe picks the sender, and the
        // timestamp also names the message, giving m1000, m2000 and m3000.
        fun msg(ts: Long, fromMe: Boolean, text: String) = ChatMessageEntity(
            messageId = "m$ts", adId = "", adTitle = "", adDescription = "", adCoverPath = "",
            senderName = if (fromMe) "me" else "Sara", senderMobile = if (fromMe) mobile else "09125550000",
            conversationMobile = "09125550000", chatId = "chat-1", message = text, isFromMe = fromMe, timestamp = ts,
        )
        dao.insertMessage(msg(1000, false, "hi"))
        dao.insertMessage(msg(2000, true, "hello"))
        dao.insertMessage(msg(3000, false, "how are you"))

        // insertMessage derives the conversation key from the chat id; the window is newest first.
        assertEquals(listOf(3000L, 2000L), dao.getMessagesForConversationWindow("chat-1", 2, 0).first().map { it.timestamp })
        // Home holds one row per chat with its latest message, so three inserts give a single row
        // with the 3000 text.
        val home = dao.getAllChats().first()
        assertEquals(listOf("how are you"), home.map { it.message })
        // The count of 2 is the two incoming messages at 1000 and 3000; my own message at 2000 is
        // not counted.
        assertEquals(mapOf("09125550000" to 2), dao.observeUnreadCountsByConversation().first())

        // Marking incoming read up to 1000 clears only the first, leaving the 3000 message as the
        // one unread.
        dao.markIncomingReadUpTo("chat-1", 1000)
        assertEquals(1, dao.getUnreadCountForConversationNow("chat-1"))
        // Single-message updates find the row by its timestamp.
        assertEquals(1, dao.updateMessageStatus(2000, ChatMessageEntity.MESSAGE_STATUS_DELIVERED))
        dao.setMyReaction(3000, "👍")
        assertEquals("👍", dao.getMessageByTimestamp(3000)?.reaction)

        dao.deleteConversationByChatId("chat-1", "09125550000")
        assertEquals(0, dao.countMessagesForConversation("chat-1"))
    }

    @Test
    fun reInsertKeepsCachedPathsAndDropsConsumedViewOnce() = runBlocking {
        val dao = db.chatMessageDao()
        val first = ChatMessageEntity(messageId = "v1", adId = "", adTitle = "", adDescription = "", adCoverPath = "",
            senderName = "Sara", senderMobile = "09125550000", chatId = "chat-2", message = "img", isFromMe = false,
            timestamp = 5000, imagePath = "/p.jpg", viewOnce = true)
        dao.insertMessage(first)
        // The second insert reuses the stored row id with a null image path, and the stored /p.jpg
        // survives, so a copy without a path keeps the cached file.
        dao.insertMessage(first.copy(id = dao.getMessageByMessageId("v1")!!.id, imagePath = null))
        assertEquals("/p.jpg", dao.getMessageByMessageId("v1")?.imagePath)

        // A re-delivered copy of an opened view-once message is dropped.
        dao.markViewOnceOpened("v1")
        dao.insertMessage(first)
        // One row remains and it is still marked opened, so the third insert neither added a copy
        // nor reset the flag.
        assertEquals(listOf(true), dao.getAllMessagesForConversationOnce("chat-2").map { it.viewOnceOpened })
    }

    @Test
    fun cursorBackfillKeepsSyncProgressAlreadyStored() = runBlocking {
        fun msg(ts: Long, peer: String) = ChatMessageEntity(messageId = "s$ts", adId = "", adTitle = "", adDescription = "",
            adCoverPath = "", senderName = "Sara", senderMobile = peer, conversationMobile = peer, chatId = "chat-$peer",
            message = "hi", isFromMe = false, timestamp = ts)
        db.chatMessageDao().insertMessage(msg(1000, "09125550000"))
        db.chatMessageDao().insertMessage(msg(2000, "09125550001"))
        val cursors = db.chatSyncCursorDao()
        // The first peer already has a cursor at ts 5000 and seq 7, beyond its only message at
        // 1000.
        cursors.upsert(ChatSyncCursorEntity("09125550000", maxSyncedTs = 5000, maxSyncedSeq = 7))
        // Only the chat without a cursor gets one; the synced chat keeps its timestamp and seq.
        cursors.backfillFromChatMessages()
        // The second peer gets its newest message time, 2000, with seq 0. The stored cursor keeps
        // 5000 and 7 rather than dropping to 1000.
        assertEquals(listOf(Triple("09125550000", 5000L, 7L), Triple("09125550001", 2000L, 0L)),
            cursors.getAll().sortedBy { it.chatId }.map { Triple(it.chatId, it.maxSyncedTs, it.maxSyncedSeq) })
    }

    @Test
    fun pendingActionsAndOutboxQueue() = runBlocking {
        val pending = db.pendingActionDao()
        val id = pending.insert(PendingActionEntity(actionJson = """{"type":"edit"}"""))!!
        assertEquals(listOf("""{"type":"edit"}"""), pending.getAll()!!.map { it.actionJson })
        pending.delete(id)
        assertTrue(pending.getAll()!!.isEmpty())

        val outbox = db.outboxDao()
        val rowId = outbox.insert(OutboxRequestEntity(method = "POST", url = "/api/x", body = "{}", kind = "test"))!!
        // One failure raises retryCount from 0 to 1 and stores the error text.
        outbox.markFailure(rowId, "timeout")
        val row = outbox.getById(rowId)!!
        assertEquals(1 to "timeout", row.retryCount to row.lastError)
        outbox.delete(rowId)
        assertEquals(0, outbox.count())
    }

    @Test
    fun profileContactsAndChatSettings() = runBlocking {
        val profile = db.userProfileDao()
        profile.insertUserProfile(UserProfileEntity(name = "Ali", mobile = mobile, avatarUri = null, token = "t1"))
        assertEquals("t1", profile.getToken())
        profile.updateToken(null)
        assertNull(profile.getToken())

        db.contactDao().insertContact(ContactEntity(mobile = "09125550000", firstName = "Sara", lastName = " "))
        // The blank last name " " is left out, so the display name is just Sara.
        assertEquals(listOf("Sara"), db.contactDao().getAllContactsForBackup().map { it.getDisplayName() })

        val settings = db.chatNotificationSettingsDao()
        settings.saveSettings(ChatNotificationSettings("__mobile_thread__", "09125550000", isMuted = true, mutedUntil = 10_000))
        val s = settings.getSettings("__mobile_thread__", "09125550000")!!
        // The mute end is exclusive: still muted at 9999, no longer muted at 10000.
        assertTrue(s.isMutedNow(9_999))
        assertFalse(s.isMutedNow(10_000))
    }

    @Test
    fun guardScheduleIsReplacedWhole() = runBlocking {
        val dao = db.guardScheduleDao()
        dao.replaceAll(listOf(GuardScheduleEntity("cp1", "guard", "Gate", "08:00", "0,1", 30)))
        dao.replaceAll(listOf(GuardScheduleEntity("cp2", "guard", "Roof", "09:00", "2", 60)))
        // replaceAll drops the earlier rows, so after two calls only cp2 is left and the count is
        // 1.
        assertEquals(listOf("cp2"), dao.all().map { it.cpId })
        assertEquals(1, dao.count())
    }
}
