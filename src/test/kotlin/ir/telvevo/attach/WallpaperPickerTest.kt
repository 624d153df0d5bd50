/*
 * Checks that a chat's wallpaper picker, opened from the chat's menu, stores a preset for that one
 * chat and that the chat then draws it. The test first seeds an incoming message so the peer has a
 * row to tap, opens the chat from the launcher, and waits for preset 0 as the default. It then
 * goes through the menu to the picker, pauses the chat while the picker is in front, taps a
 * preset, and resumes the chat once the picker finishes.
 */
package ir.telvevo.attach

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import ir.telvevo.ChatActivity
import ir.telvevo.WALLPAPER_PRESETS
import ir.telvevo.WallpaperChoice
import ir.telvevo.chat.ChatTestBase
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import ir.telvevo.loadWallpaperChoice
import ir.telvevo.testutil.ComposeKit
import ir.telvevo.testutil.followTo
import ir.telvevo.testutil.launchFromIcon
import ir.telvevo.testutil.tapThrough
import ir.telvevo.tr
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/** The chat's wallpaper: the chat's menu opens the picker with the chat's id, and the chat draws what was picked. */
@RunWith(RobolectricTestRunner::class)
class WallpaperPickerTest : ChatTestBase("0912016") {

    /** Whether the chat's message area is drawn with [preset] in its light look. */
    private fun draws(chat: Activity, preset: Int): Boolean {
        // The frame brings the node tree up to date first. The match then depends on two
        // background modifiers built from the same preset colour comparing equal.
        frame(chat)
        val look = Modifier.background(WALLPAPER_PRESETS[preset].forTheme(false))
        // Walks from each semantics node up through its layout parents, so a background set on an
        // ancestor that has no semantics of its own still counts.
        return nodes(chat).any { n -> generateSequence(n.layoutInfo) { it.parentInfo }.any { l -> l.getModifierInfo().any { it.modifier == look } } }
    }

    @Test
    fun aPickedPresetBecomesTheChatsWallpaper() {
        val chatId = resolveChatId(me, peer)
        runBlocking {
            // An incoming message from the peer puts a row labelled with the sender's name in the
            // chat list, which tapThrough then taps.
            AppDatabase.getInstance(app, me).chatMessageDao().insertMessage(ChatMessageEntity(adId = "", adTitle = "", adDescription = "",
                adCoverPath = "", senderName = "Bahar", senderMobile = peer, chatId = chatId, message = "salam", isFromMe = false))
        }
        val chat = tapThrough(launchFromIcon(), "Bahar") as ChatActivity
        waitUntil("the chat has the default wallpaper") { draws(chat, 0) }

        click(chat, "بیشتر")
        click(chat, tr("chat.b_wallpaper", "کاغذدیواری"))
        val picker = followTo(chat)
        // The picker covers the chat until it closes, as the system runs it.
        val chatLife = ReflectionHelpers.getField<ActivityController<*>>(shadowOf(chat), "controller").pause()
        ComposeKit.waitForText(picker, tr("wallpaper.title", "کاغذدیواری چت"))
        // The picker labels presets from 1 while WALLPAPER_PRESETS is indexed from 0, so the label
        // with 3 is preset 2, the one the checks below expect.
        ComposeKit.click(picker, tr("wallpaper.preset", "طرح %s").replace("%s", "3"))
        waitUntil("the picker closes") { picker.isFinishing }
        chatLife.resume()

        waitUntil("the chat draws the picked wallpaper") { draws(chat, 2) }
        assertEquals(WallpaperChoice(preset = 2), runBlocking { loadWallpaperChoice(app, chatId) })
        // Any other chat id still loads the default WallpaperChoice, which shows the pick was
        // stored per chat and not app-wide.
        assertEquals(WallpaperChoice(), runBlocking { loadWallpaperChoice(app, "direct_chat_other") })
    }
}
