package ir.telvevo.attach

import android.content.Intent
import ir.telvevo.WallpaperChoice
import ir.telvevo.WallpaperPickerActivity
import ir.telvevo.loadWallpaperChoice
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.tr
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chat's wallpaper picker, opened with the chat's id in "chat_id". */
@RunWith(RobolectricTestRunner::class)
class WallpaperPickerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aPickedPresetBecomesTheChatsWallpaper() {
        val chat = "direct_chat_09120000051"
        val screen = Robolectric.buildActivity(WallpaperPickerActivity::class.java,
            Intent(app, WallpaperPickerActivity::class.java).putExtra("chat_id", chat)).setup().get()
        ComposeKit.waitForText(screen, tr("wallpaper.title", "کاغذدیواری چت"))
        ComposeKit.click(screen, tr("wallpaper.preset", "طرح %s").replace("%s", "3"))
        val end = System.currentTimeMillis() + 5000
        while (!screen.isFinishing && System.currentTimeMillis() < end) { ComposeKit.idle(50); Thread.sleep(20) }
        assertTrue(screen.isFinishing)
        assertEquals(WallpaperChoice(preset = 2), runBlocking { loadWallpaperChoice(app, chat) })
        assertEquals(WallpaperChoice(), runBlocking { loadWallpaperChoice(app, "direct_chat_other") })
    }
}
