/*
 * Covers stories across two accounts that share one device. One user uploads with
 * uploadStatusFile, the other fetches and opens the story, and the first then reads back who
 * viewed it. signIn switches users by reopening the database under the new mobile, storing the
 * profile and token, and clearing StatusCache, so each phase starts from that user's data. Suspend
 * calls go through await, which runs them on the IO dispatcher while the test thread keeps Compose
 * running. Separate tests check that a stale-mobile broadcast refetches one user's stories, and
 * that the owner can delete the whole story from the viewer.
 */
package ir.telvevo.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import ir.telvevo.StatusCache
import ir.telvevo.StatusCheckReceiver
import ir.telvevo.StatusUser
import ir.telvevo.StoryViewerActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.fetchStatusViewers
import ir.telvevo.fetchStatuses
import ir.telvevo.saveToken
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.tapThrough
import ir.telvevo.tr
import ir.telvevo.uploadStatusFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StatusRoutes
import java.io.File

/** Stories: posted in chunks by one user, seen by a contact in StoryViewerActivity from the stories tab, the viewed mark back to both. */
@RunWith(RobolectricTestRunner::class)
class StoryTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val ali = "09120000141"
    private val sara = "09120000142"

    /**
     * Gets the account on the stub, names it and issues a token, then makes this device that user.
     * The database is closed first so that getInstance opens it for the new mobile. Then the
     * profile is inserted with the token, the token is saved, and the previous user's story cache
     * is emptied.
     */
    private fun signIn(mobile: String, name: String) {
        val user = stub.server.store.account(mobile)
        user.profile.addProperty("name", name)
        val token = stub.server.store.issueToken(user)
        AppDatabase.closeDatabase(app)
        val db = AppDatabase.getInstance(app, mobile)
        runBlocking { db.userProfileDao().insertUserProfile(UserProfileEntity(name = name, mobile = mobile, avatarUri = null, token = token)) }
        saveToken(app, token)
        StatusCache.update(emptyList())
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    /** Runs suspend work off the main thread while the main looper keeps running. */
    private fun <T> await(what: String, block: suspend () -> T): T {
        // Uses a fresh IO scope, so the work does not depend on the main looper. The loop below
        // keeps that looper turning, so a block that needs the main thread can still make
        // progress.
        val job: Deferred<T> = CoroutineScope(Dispatchers.IO).async { block() }
        val end = System.currentTimeMillis() + 20_000
        while (!job.isCompleted) {
            if (System.currentTimeMillis() > end) error("timed out: $what")
            // Each pass lets Compose idle for 50, then sleeps 20 ms of real time, until the job
            // completes or the 20 s deadline passes.
            ComposeKit.idle(50); Thread.sleep(20)
        }
        // The job has already completed, so runBlocking only unwraps its result or rethrows its
        // failure.
        return runBlocking { job.await() }
    }

    /**
     * Polls like await, but for a plain condition with a 15 s deadline. The check runs before the
     * first idle, so a condition that is already true returns at once.
     */
    private fun waitUntil(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!check()) {
            if (System.currentTimeMillis() > end) error("timed out: $what")
            ComposeKit.idle(50); Thread.sleep(20)
        }
    }

    /** From the launcher: the home screen's stories tab, where a tap on a ring opens the viewer (StoryOpenAction). */
    private fun storiesTab(): Activity {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val home = launchFromIcon()
        ComposeKit.click(home, "استوری")
        return home
    }

    @Test
    fun aStoryPostedByOneUserIsSeenByAContactAndTheViewedMarkComesBack() {
        // Ali posts a photo story: compressed, uploaded in chunks, then created.
        signIn(ali, "Ali")
        val photo = File(app.cacheDir, "beach.jpg")
        // A solid-colour 64×48 JPEG gives the upload a real image file to compress and send.
        val bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF2196F3.toInt()) }
        photo.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The 1L is the key passed to uploadStatusFile; the other tests pass 2L and 3L.
        val posted = await("upload") { uploadStatusFile(ali, "Ali", app, Uri.fromFile(photo), 1L, caption = "Sea") }
        assertNotNull(posted)
        // The same stub object is read again below, to see the contact's view arrive.
        val story = StatusRoutes.stories(stub.server)[ali]!!
        assertEquals(1, story.items.size)

        // Sara's list has Ali's story, not yet viewed; opening it downloads the photo and marks it viewed.
        signIn(sara, "Sara")
        // Fetched directly for the contact: exactly one entry must be the poster's, not the
        // contact's own, with one item not yet viewed.
        val aliForSara = await("fetch") { fetchStatuses(app, sara) }!!.single { it.mobile == ali }
        assertFalse(aliForSara.isMine)
        assertFalse(aliForSara.statuses.single().viewed)
        // The poster's ring in the tab opens StoryViewerActivity; once the caption shows, the item
        // has loaded.
        val viewer = tapThrough(storiesTab(), "Ali") as StoryViewerActivity
        ComposeKit.waitForText(viewer, "Sea")
        // The viewer reports the view by itself; the wait ends when the contact's mobile is in the
        // item's viewedBy on the server.
        waitUntil("the view reaches the server") { story.items.single().viewedBy.contains(sara) }
        assertTrue(await("refetch") { fetchStatuses(app, sara) }!!.single { it.mobile == ali }.statuses.single().viewed)
        viewer.finish()

        // Ali's own list shows Sara among the item's viewers (what the viewers sheet of his viewer fetches).
        signIn(ali, "Ali")
        val mine = await("own fetch") { fetchStatuses(app, ali) }!!.single { it.isMine }
        // Uses the id of the owner's single item. The viewer list must hold exactly the contact.
        val seen = await("viewers") { fetchStatusViewers(app, mine.statuses.single().id) }!!
        assertEquals(listOf(sara), seen.map { it.mobile })
    }

    @Test
    fun staleMobilesAreDroppedAndFetchedAgain() {
        signIn(ali, "Ali")
        val photo = File(app.cacheDir, "cat.jpg")
        photo.outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        assertNotNull(await("upload") { uploadStatusFile(ali, "Ali", app, Uri.fromFile(photo), 2L, caption = "Cat") })
        signIn(sara, "Sara")
        // The cache still holds an old, empty entry for Ali and one for a number the server no longer has.
        StatusCache.update(listOf(StatusUser(ali, "Ali", "", false, emptyList(), updatedAt = 1L), StatusUser("09120000149", "Gone", "", false, emptyList())))
        val shown = androidx.compose.runtime.mutableStateOf<List<StatusUser>>(emptyList())
        // Built directly with a main-dispatcher scope, the contact as the current user, and a
        // state that the receiver writes its list into. The test reads shown.
        val receiver = StatusCheckReceiver(CoroutineScope(Dispatchers.Main), app, androidx.compose.runtime.mutableStateOf(sara), shown)
        // The intent names only the poster as stale, so only that user is expected to be fetched
        // again.
        receiver.onReceive(app, Intent().putStringArrayListExtra("stale_mobiles", arrayListOf(ali)))
        waitUntil("the refetched story") { shown.value.any { it.mobile == ali && it.statuses.size == 1 } }
        assertEquals("Cat", shown.value.single { it.mobile == ali }.statuses.single().caption)
    }

    @Test
    fun theOwnerDeletesTheWholeStoryFromTheViewer() {
        signIn(ali, "Ali")
        val photo = File(app.cacheDir, "dog.jpg")
        photo.outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        assertNotNull(await("upload") { uploadStatusFile(ali, "Ali", app, Uri.fromFile(photo), 3L, caption = "Dog") })
        val home = storiesTab()
        // The own story has reached the list once the add label is gone.
        waitUntil("the own story in the list") { ComposeKit.frame(home); !ComposeKit.hasText(home, tr("story.add", "افزودن استوری")) }
        val own = tapThrough(home, tr("story.me", "من")) as StoryViewerActivity
        ComposeKit.waitForText(own, "Dog")
        ComposeKit.click(own, tr("story.delete_whole_story", "حذف کل استوری"))
        // Deleting asks for confirmation first; the second tap confirms.
        ComposeKit.waitForText(own, tr("story.yes_delete", "بله، حذف کن"))
        ComposeKit.click(own, tr("story.yes_delete", "بله، حذف کن"))
        waitUntil("the viewer closes") { own.isFinishing }
        // The viewer finishes with story_deleted set to true in its result, and the stub holds no
        // items for the owner.
        assertTrue(shadowOf(own).resultIntent.getBooleanExtra("story_deleted", false))
        assertTrue(StatusRoutes.stories(stub.server)[ali]!!.items.isEmpty())
    }
}
