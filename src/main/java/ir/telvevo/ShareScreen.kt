/*
 * Merges four lists of share targets into one tappable list and, on a tap, does the whole share in
 * one IO coroutine: it stores the text as an outgoing message, uploads each shared URI in turn,
 * then switches to the main thread to open ChatActivity and call onFinished. The lists start empty
 * and fill once loadShareScreenData writes into the state holders, which recomposes the screen. A
 * single sending flag lets only the first tap act.
 */
package ir.telvevo

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ir.telvevo.core.data.chatPeerId
import ir.telvevo.core.data.resolveChatId
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatMessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The share sheet: the user's direct chats (from the local contacts, by interaction) and their
 * groups, channels and classes. Picking one sends the shared text as a message of that chat (the
 * socket service sends SAVED messages), uploads the shared files into it, and opens the chat.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareScreen(text: String?, mediaUris: List<Uri>, mediaMime: String, onFinished: () -> Unit) {
    // Must be a ComponentActivity, since the uploads cast it to one.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val db = remember { AppDatabase.getInstance(context) }
    val userMobile = remember { mutableStateOf("") }
    val dmChats = remember { mutableStateOf<List<ChatMessageEntity>>(emptyList()) }
    // Each Triple holds an id in first, used as both the key and the groupId of its target, and a
    // display name in second.
    val groupTargets = remember { mutableStateOf<List<Triple<String, String, String>>>(emptyList()) }
    val channelTargets = remember { mutableStateOf<List<Triple<String, String, String>>>(emptyList()) }
    val classTargets = remember { mutableStateOf<List<Triple<String, String, String>>>(emptyList()) }
    // Set by the first tap and not cleared here, so every row is disabled and later taps return at
    // once.
    val sending = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        loadShareScreenData(db, context, userMobile, dmChats, groupTargets, channelTargets, classTargets)
    }
    // Direct targets come first, keyed by the contact's mobile with an empty groupId, then groups,
    // channels and classes in that order.
    val targets = dmChats.value.map { ShareTarget("direct", it.senderMobile, it.senderName, "") } +
        groupTargets.value.map { ShareTarget("group", it.first, it.second, it.first) } +
        channelTargets.value.map { ShareTarget("channel", it.first, it.second, it.first) } +
        classTargets.value.map { ShareTarget("class", it.first, it.second, it.first) }

    fun send(t: ShareTarget) {
        if (sending.value) return
        sending.value = true
        scope.launch(Dispatchers.IO) {
            val isGroup = t.kind != "direct"
            // For example a direct chat with key 0912 gets uniqueId direct_chat_0912, while any
            // other kind uses its own id.
            val uniqueId = if (isGroup) t.groupId else "direct_chat_${t.key}"
            val me = db.userProfileDao().getUserProfile()
            // Falls back to the mobile loaded for the screen when no profile row exists, and to an
            // empty name.
            val myMobile = me?.mobile ?: userMobile.value
            val myName = me?.name ?: ""
            if (!text.isNullOrBlank()) {
                // Stored as sendChatText stores a typed text; a secure direct chat seals it first.
                val body = if (!isGroup && SecureChat.isOn(context, t.key)) SecureChat.encrypt(context, t.key, text) else text
                // body is null when encrypt finds no key for a secure chat; then no text message
                // is stored, but the files still upload and the chat still opens.
                if (body != null) db.chatMessageDao().insertMessage(ChatMessageEntity(
                    adId = uniqueId, adTitle = "", adDescription = "", adCoverPath = "",
                    senderName = myName, senderMobile = myMobile, conversationMobile = t.key,
                    chatId = if (myMobile.isNotEmpty()) resolveChatId(myMobile, chatPeerId(uniqueId, t.key)) else "",
                    message = body, isFromMe = true, isRead = true,
                    messageStatus = ChatMessageEntity.MESSAGE_STATUS_SAVED,
                ))
            }
            // The shared text went above as its own message, so the files carry no caption.
            mediaUris.forEach { uri ->
                uploadOneChatFile(
                    act = context as ComponentActivity, uri = uri, uploadAsHdImage = false,
                    myName = myName, myMobile = myMobile, recipientName = t.name, recipientMobile = t.key,
                    me = uniqueId, fromKey = "${myName}_$myMobile", toKey = "${t.name}_${t.key}",
                    isGroup = isGroup, isHdThisImage = mediaMime.startsWith("image/"),
                )
            }
            // Reached only after every upload call has returned; startActivity and onFinished must
            // run on the main thread.
            withContext(Dispatchers.Main) {
                context.startActivity(Intent(context, ChatActivity::class.java).apply {
                    putExtra("username", t.name)
                    putExtra("usermobile", t.key)
                    putExtra("uniqueId", uniqueId)
                    if (isGroup) {
                        putExtra("isGroup", true)
                        putExtra("groupId", t.groupId)
                    }
                    // A class target gets both the group extras above and these, with the same id
                    // in groupId and classId.
                    if (t.kind == "class") {
                        putExtra("isClass", true)
                        putExtra("classId", t.groupId)
                    }
                })
                onFinished()
            }
        }
    }

    // The back button finishes without sending anything.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(tr("share.send_to", "ارسال به")) },
                navigationIcon = { IconButton(onClick = onFinished, content = ComposableSingletonsShareReceiverActivity.backIcon) },
            )
        },
    ) { pad ->
        LazyColumn(Modifier.fillMaxSize().padding(pad)) {
            // Keys join kind and id, so one id may appear once per kind; a repeat within a kind
            // would make LazyColumn throw on duplicate keys.
            items(targets, key = { "${it.kind}:${it.key}" }) { t ->
                Text(
                    t.name,
                    Modifier.fillMaxWidth().clickable(enabled = !sending.value) { send(t) }.padding(16.dp),
                )
            }
        }
    }
}
