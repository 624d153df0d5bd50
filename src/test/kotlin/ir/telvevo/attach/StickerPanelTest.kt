package ir.telvevo.attach

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import ir.telvevo.chat.ChatTestBase
import ir.telvevo.testutil.ComposeKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AttachRoutes

/**
 * From the launcher, home, the chat with the peer: the chat input's sticker and GIF panel (packs, trending and search
 * from the server, the recent list); what is picked there goes to the peer.
 */
@RunWith(RobolectricTestRunner::class)
class StickerPanelTest : ChatTestBase("0916") {
    @Test
    fun stickersAndGifsPickedInThePanelReachThePeer() {
        val server = AttachRoutes.state(stub.server)
        server.addStickerPack("cats", mapOf("cat1.webp" to byteArrayOf(1, 2, 3)))
        server.addGif("g1", "happy cat", 200, 200)
        server.addGif("g2", "running dog", 200, 150)
        startSocketService()
        connectPeer()
        peerSends("سلام علی")
        val chat = openFromHome("Bahar")
        waitForText(chat, "Bahar")

        click(chat, "استیکر") // the input's sticker button opens the panel
        waitForText(chat, "cats") // the pack, loaded from the server
        clickText(chat, "استیکر") // its one sticker
        val got = peerReceives("chat_message")
        assertNotNull("the peer gets the sticker", got)
        assertEquals("sticker://cats/cat1.webp", got!!.optString("message"))
        assertEquals(me, got.optString("sender"))

        // GIFs: trending first, then what a search finds.
        click(chat, "GIF")
        fun gifCells() = nodes(chat).count { SemanticsActions.OnClick in it.config && textsOf(it) == listOf("GIF") } - 1 // less the tab
        waitUntil("trending GIFs") { frame(chat); gifCells() == 2 }
        nodes(chat).last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action?.invoke(AnnotatedString("dog"))
        waitUntil("the search's one GIF") { frame(chat); gifCells() == 1 }
        clickText(chat, "GIF")
        assertEquals("gif://${stub.server.baseUrl()}/gifs/g2.gif", peerReceives("chat_message")!!.optString("message"))

        // Both are in the recent list now; a tap there sends the sticker again.
        click(chat, "اخیر")
        fun recentSticker() = nodes(chat).lastOrNull { textsOf(it) == listOf("استیکر") && SemanticsActions.OnClick !in it.config }
        waitUntil("the recent sticker") { frame(chat); recentSticker() != null }
        ComposeKit.tap(chat, recentSticker()!!)
        assertEquals("sticker://cats/cat1.webp", peerReceives("chat_message")!!.optString("message"))
    }
}
