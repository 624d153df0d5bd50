/*
 * Checks the story composer's three send paths against the stub server: a new story from a picked
 * photo, an own story rebuilt from the server with one more item, and an own story emptied in the
 * editor. Each test signs in through the rule and opens the stories tab from the launcher. The
 * system picker and the story viewer are answered by handing results back to the home activity.
 * The test then waits for the user's item list on the server to change. items() reads that list
 * straight from the stub's routes, so the assertions check what was uploaded, not what the UI
 * shows.
 */
package ir.telvevo.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import ir.telvevo.StatusCache
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.waitUntil
import ir.telvevo.tr
import ir.telvevo.uploadStatusFile
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StatusRoutes
import java.io.File

/** Own stories from the stories tab: picked photos go through the composer to the server; "add" on the own story edits it. */
@RunWith(RobolectricTestRunner::class)
class StoryComposeTest {
    /**
     * Starts the stub server for each test and gives access to its sign-in and stored stories.
     */
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val ali = "09120000151"
    /**
     * The label of the composer's send button, looked up again on each use.
     */
    private val send get() = tr("story.send", "ارسال استوری")

    @After
    fun close() = AppDatabase.closeDatabase(app)

    /**
     * Writes a small 40×30 JPEG of one solid colour into the cache, so the picker's result points
     * at a real file. Each test passes a different colour.
     */
    private fun photo(name: String, color: Int) = File(app.cacheDir, name).apply {
        val bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    private fun storiesTab(): Activity {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Clears any story list cached by an earlier test, so the tab starts from this test's
        // server state.
        StatusCache.update(emptyList())
        val home = launchFromIcon()
        while (shadowOf(home).nextStartedActivityForResult != null) Unit // the launcher's start of home
        ComposeKit.click(home, "استوری")
        return home
    }

    /** The system picker's answer to the launch that the tab made last. */
    private fun pick(home: Activity, file: File) {
        // Takes the oldest recorded for-result start. storiesTab drained the queue, so this is the
        // picker launched by the last tap.
        val launched = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, launched.intent.action)
        // Delivers RESULT_OK with the file URI as data, to the same intent the tab launched.
        shadowOf(home).receiveResult(launched.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** Taps the own ring once the list has it, and answers for the viewer it opens with "add" (its onAddStory). */
    private fun addFromOwnViewer(home: Activity) {
        ComposeKit.waitForText(home, tr("story.me", "من"), 20_000)
        // The add label disappears once the own story is in the list. Each pass renders a frame
        // before checking, so the UI catches up while the test waits.
        waitUntil("the own story in the list") { ComposeKit.frame(home); !ComposeKit.hasText(home, tr("story.add", "افزودن استوری")) }
        ComposeKit.click(home, tr("story.me", "من"))
        var viewer: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // Polls because the viewer starts only after the click is processed. The first non-null
        // start after the tap is the viewer.
        waitUntil("the viewer started") { viewer = shadowOf(home).nextStartedActivityForResult; viewer != null }
        assertEquals("ir.telvevo.StoryViewerActivity", viewer!!.intent.component?.className)
        // Answers as the viewer does when the user chooses add: RESULT_OK with open_add_sheet set
        // to true. The composer then opens with the existing story in it.
        shadowOf(home).receiveResult(viewer!!.intent, Activity.RESULT_OK, Intent().putExtra("open_add_sheet", true))
    }

    /**
     * The user's current items on the stub, or an empty list when the user has no story there.
     */
    private fun items() = StatusRoutes.stories(stub.server)[ali]?.items.orEmpty()

    @Test
    fun aPickedPhotoIsComposedWithACaptionAndPosted() {
        stub.signIn(ali, "Ali")
        val home = storiesTab()
        ComposeKit.waitForText(home, tr("story.add", "افزودن استوری"), 20_000)
        ComposeKit.click(home, tr("story.add", "افزودن استوری"))
        // Taps add and answers the picker with a blue photo. The composer has appeared once its
        // send label shows.
        pick(home, photo("sea.jpg", 0xFF2196F3.toInt()))
        ComposeKit.waitForText(home, send, 20_000)
        ComposeKit.type(home, "Sea")
        ComposeKit.tapExact(home, send)
        // The upload runs in the background, so the test polls the stub until exactly one item is
        // there.
        waitUntil("the story on the server") { items().size == 1 }
        assertEquals("Sea", items().single().caption)
        assertEquals("image", items().single().mediaType)
        // The item stays in the database as the user's synced story.
        val mine = runBlocking { AppDatabase.getInstance(app).storyDao().getActiveItems(ali) }
        assertEquals("synced", mine.single().syncStatus)
    }

    @Test
    fun addingToTheOwnStoryRebuildsItFromTheServerAndSendsBoth() {
        stub.signIn(ali, "Ali")
        // Posted earlier (another install): the server has it, this database has no rows.
        runBlocking { uploadStatusFile(ali, "Ali", app, Uri.fromFile(photo("old.jpg", 0xFFFF5722.toInt())), 1L, caption = "Old") }
        // The server holds one item before the app has loaded anything.
        assertEquals(1, items().size)
        val home = storiesTab()
        addFromOwnViewer(home)
        ComposeKit.waitForText(home, send, 20_000)
        ComposeKit.click(home, tr("story.add", "افزودن استوری"))
        pick(home, photo("new.jpg", 0xFF4CAF50.toInt()))
        // The composer shows one delete label per item, so two labels mean the rebuilt old item
        // and the new pick are both in place. frame is wrapped in runCatching so that one failing
        // frame does not end the wait.
        waitUntil("two items in the composer") { runCatching { ComposeKit.frame(home) }; ComposeKit.texts(home).count { it == tr("common.delete", "حذف") } == 2 }
        ComposeKit.tapExact(home, send)
        // The old story is wiped on the server and both items go up again, the old one keeping its caption.
        waitUntil("both items on the server") { items().size == 2 }
        // Order matters here: the old item goes first with its caption, and the new one follows
        // with an empty caption.
        assertEquals(listOf("Old", ""), items().map { it.caption })
    }

    @Test
    fun sendingAnEditedStoryWithNoItemsLeftDeletesIt() {
        stub.signIn(ali, "Ali")
        runBlocking { uploadStatusFile(ali, "Ali", app, Uri.fromFile(photo("gone.jpg", 0xFF9C27B0.toInt())), 2L, caption = "Gone") }
        val home = storiesTab()
        addFromOwnViewer(home)
        // With one item in the composer, its single delete label removes it, and sending then
        // leaves no items.
        ComposeKit.waitForText(home, tr("common.delete", "حذف"), 20_000)
        ComposeKit.click(home, tr("common.delete", "حذف"))
        ComposeKit.tapExact(home, send)
        waitUntil("the story wiped on the server") { items().isEmpty() }
        // countActive checks that the local rows are gone as well as the server's items.
        assertEquals(0, runBlocking { AppDatabase.getInstance(app).storyDao().countActive(ali) })
    }
}
