package ir.telvevo.chattranslate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.ChatActivity
import ir.telvevo.tr

/** The key the plugin keeps a chat's state under: the group id of a group, else the peer's mobile. */
fun translateChatKey(act: ChatActivity): String = if (act.isGroup) act.groupId else act.usermobile

/**
 * The chat translate plugin above the chat's input: nothing while the account may not use it (the server's
 * "allowed" switch), the plugins entry while it is not installed in this chat, and the language pair with the
 * translate actions once it is.
 */
@Composable
fun ChatTranslateBar(act: ChatActivity) {
    val context = LocalContext.current
    val chat = remember(act) { translateChatKey(act) }
    LaunchedEffect(chat) {
        ChatTranslatePlugin.lastIdentity = Triple(act.uniqueId, act.usermobile, act.username)
        ChatTranslatePlugin.loadCached(context, chat)
        ChatTranslatePlugin.refresh(context, chat)
        ChatTranslatePlugin.syncPhrases(context)
    }
    val states by ChatTranslatePlugin.states.collectAsState()
    val st = states[chat] ?: return
    if (!st.allowed) return
    var showDialog by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceVariant)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            if (st.installed) {
                val c = st.config
                Text(
                    "🌐 ${ChatTranslatePlugin.shortLang(c.myLang)} ⇄ ${ChatTranslatePlugin.shortLang(c.peerLang)} · " +
                        ChatTranslatePlugin.powerLabel(c.power),
                    fontSize = 13.sp, modifier = Modifier.weight(1f),
                )
            } else {
                Text(tr("ctr.not_installed", "🌐 مترجم هوشمند در این چت نصب نیست"), fontSize = 13.sp, modifier = Modifier.weight(1f))
            }
            TextButton(onClick = { showDialog = true }) { Text(tr("ctr.menu_plugins", "🧩 پلاگین\u200cها")) }
        }
        if (st.installed) ChatTranslateActions(act, chat, st)
    }
    if (showDialog) ChatPluginsDialog(chat, st) { showDialog = false }
}
