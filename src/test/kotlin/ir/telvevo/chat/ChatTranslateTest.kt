/*
 * Drives a direct chat end to end through its UI. The peer's first text lets the chat open from
 * home, three dialog clicks install the translate plugin, and the text typed into the plugin's
 * field goes out as a JSON card. The test checks that card on the peer's socket, in the stub
 * server's ledger and on screen.
 */
package ir.telvevo.chat

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.TranslateRoutes

/** The chat translate plugin in a direct chat: installed from its dialog, a typed text goes to the peer as a translate card. */
@RunWith(RobolectricTestRunner::class)
class ChatTranslateTest : ChatTestBase("0917") {

    @Test
    fun theInstalledPluginSendsATranslatedCardToThePeer() {
        val plugin = TranslateRoutes.of(stub.server)
        plugin.allow(me, true)
        startSocketService()
        connectPeer()
        // The peer's text comes first so the chat has a home row that openFromHome can open by the
        // name.
        peerSends("hello")
        val chat = openFromHome("Bahar")

        click(chat, "پلاگین")
        click(chat, "نصب در این چت")
        click(chat, "ذخیره")
        // The install is keyed by my mobile and the peer's joined with "|". Waiting on the server
        // makes sure the save reached it before the label is looked for.
        waitUntil("the server keeps the install") { plugin.installs.containsKey("$me|$peer") }
        waitForText(chat, "FA ⇄ EN")

        // A frame runs before each semantics lookup so the nodes show the plugin panel, and then
        // the text just set.
        frame(chat)
        val field = nodes(chat).first { SemanticsActions.SetText in it.config && textsOf(it).any { t -> "متن برای ترجمه" in t } }
        field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString("سلام"))
        frame(chat)
        // The button is matched by its whole text list being exactly "ترجمه", and the last such
        // node is taken.
        nodes(chat).last { SemanticsActions.OnClick in it.config && textsOf(it) == listOf("ترجمه") }
            .config[SemanticsActions.OnClick].action?.invoke()

        val got = peerReceives("chat_message")
        assertNotNull("the peer gets the card", got)
        val card = JSONObject(got!!.getString("message"))
        assertEquals("translate_card", card.getString("type"))
        // The stub's translation prefixes the target language in brackets, so "سلام" to English
        // becomes "[en] سلام".
        assertEquals("[en] سلام", card.getString("translation"))
        waitUntil("the card is in my ledger") { plugin.cards[me].orEmpty().size == 1 }
        waitForText(chat, "[en] سلام")
    }
}
