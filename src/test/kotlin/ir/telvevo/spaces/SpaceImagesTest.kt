/*
 * Tests image uploads from the info screens of a group, a channel and a class. Each test seeds a
 * space owned by the user, then reaches its info screen: the group through the spaces tab, the
 * others through the home list. It clicks the change button and answers the for-result launch with
 * a small JPEG written to the cache dir. It then waits until the server's record holds a path and
 * checks that the path names a file in the stub store. The channel test also deletes the cover and
 * waits for the field to empty.
 */
package ir.telvevo.spaces

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import ir.telvevo.ChannelInfoActivity
import ir.telvevo.ClassInfoActivity
import ir.telvevo.GroupInfoActivity
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.StubServerRule
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.spaceChatFromHome
import ir.telvevo.testutil.tapThrough
import ir.telvevo.testutil.titleThrough
import ir.telvevo.testutil.waitUntil
import ir.telvevo.tr
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.SpacesRoutes
import java.io.File

/** An admin changes a group's avatar and a channel's cover from their info screens; the server keeps the files. */
@RunWith(RobolectricTestRunner::class)
class SpaceImagesTest {
    @get:Rule val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val me = "09120000301"

    @Before
    fun signIn() {
        stub.signIn(me)
    }

    @After
    fun close() = AppDatabase.closeDatabase(app)

    /**
     * Writes a 60x40 single-colour JPEG at quality 90 into the cache dir and returns the file, a
     * real image for the picker answer.
     */
    private fun photo(name: String) = File(app.cacheDir, name).apply {
        val bmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF4CAF50.toInt()) }
        outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** The system picker's answer to the launch that the screen made last. */
    private fun pick(screen: Activity, file: File) {
        // Takes the for-result launch the change button made; the click must have made one for
        // receiveResult to match.
        val launched = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(launched.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** From the launcher: the spaces tab's row of the group opens its chat, and the chat's title its info. */
    private fun openGroup(group: SpacesRoutes.Space): Activity {
        val home = launchFromIcon()
        ComposeKit.click(home, tr("nav.spaces", "فضاها"))
        return titleThrough(tapThrough(home, group.name), group.name)
    }

    /** From the launcher: the space's row on the home list opens its chat, and the chat's title its info. */
    private fun openFromHome(space: SpacesRoutes.Space) = titleThrough(spaceChatFromHome(space.id, space.name, me), space.name)

    /**
     * The leading slash is dropped before the path goes to the store's file lookup.
     */
    private fun stored(path: String) = stub.server.store.file(path.removePrefix("/")).isFile

    @Test
    fun theOwnerUploadsTheGroupAvatar() {
        val group = SpacesRoutes.state(stub.server).create("group", me, "Kuh")
        // The cast fails early if the title opened another type of screen.
        val screen = openGroup(group) as GroupInfoActivity
        ComposeKit.waitForText(screen, "Kuh", 20_000)
        ComposeKit.click(screen, tr("space.change_avatar", "تغییر تصویر"))
        pick(screen, photo("kuh.jpg"))
        // The avatar path is expected to fill once the upload lands; waitUntil polls for up to 20
        // s.
        waitUntil("the group's avatar on the server") { group.avatar.isNotEmpty() }
        assertTrue(stored(group.avatar))
        // Polled rather than read once, since the toast comes after the upload's reply.
        waitUntil("the uploaded toast") { ShadowToast.getTextOfLatestToast() == tr("group.avatar_uploaded", "آواتار بارگذاری شد") }
    }

    @Test
    fun theOwnerSetsAndDeletesTheChannelCover() {
        val channel = SpacesRoutes.state(stub.server).create("channel", me, "Akhbar")
        val screen = openFromHome(channel) as ChannelInfoActivity
        ComposeKit.waitForText(screen, "Akhbar", 20_000)
        ComposeKit.click(screen, tr("channel.change_cover", "تغییر کاور"))
        pick(screen, photo("cover.jpg"))
        waitUntil("the channel's cover on the server") { channel.cover.isNotEmpty() }
        assertTrue(stored(channel.cover))
        // Awaited, as the delete button is expected only once a cover is set.
        ComposeKit.waitForText(screen, tr("channel.delete_cover", "حذف کاور"), 20_000)
        ComposeKit.click(screen, tr("channel.delete_cover", "حذف کاور"))
        waitUntil("the cover removed") { channel.cover.isEmpty() }
    }

    @Test
    fun theTeacherUploadsTheClassAvatar() {
        val cls = SpacesRoutes.state(stub.server).create("class", me, "Riazi")
        // Opened from the home list like the channel, and it must land on ClassInfoActivity.
        val screen = openFromHome(cls) as ClassInfoActivity
        ComposeKit.waitForText(screen, "Riazi", 20_000)
        ComposeKit.click(screen, tr("space.change_avatar", "تغییر تصویر"))
        pick(screen, photo("riazi.jpg"))
        waitUntil("the class's avatar on the server") { cls.avatar.isNotEmpty() }
        assertTrue(stored(cls.avatar))
    }
}
