/*
 * Hosts a full-screen dialer. The activity reads an optional "number" extra and shows
 * DialerScreen, whose back action finishes it. DialerScreen keeps the typed text, the directory
 * entries, the filtered matches, a dialed name and the user's santral memberships as remembered
 * state. One effect fills the directory, and another reruns dialerSearch whenever the text or the
 * directory changes. The keypad and paste edit the typed text, and the call button passes it with
 * the directory to placeDialedCall, which resolves the number and starts CallActivity.
 */
package ir.telvevo

import android.os.Bundle
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.database.AppDatabase
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/** Standalone full-screen dialer hosting the shared DialerScreen composable.
 *  Closing the dialer finishes this screen. */
class DialerActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A missing extra becomes an empty string, so the dialer opens blank.
        val number = intent.getStringExtra("number").orEmpty()
        setContent {
            TelveVoTheme { DialerContent(number) }
        }
    }

    @Composable
    private fun DialerContent(number: String) {
        Column(
            Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With edge-to-edge on, content draws under the status bar, so this strip, sized to
            // the status-bar inset, paints that area in the header blue.
            Spacer(
                Modifier.fillMaxWidth()
                    .background(Color(0xFF1565C0))
                    .windowInsetsTopHeight(WindowInsets.statusBars)
            )
            // weight(1f) gives the dialer all height left below the strip, and
            // navigationBarsPadding keeps the keypad clear of the navigation bar.
            Box(
                Modifier.weight(1f).fillMaxWidth().navigationBarsPadding(),
                contentAlignment = Alignment.TopStart,
            ) { Directional { DialerScreen(number, onBack = { finish() }) } }
        }
    }
}

/**
 * The dialer: a number field fed by the keypad (or pasted), the santral extensions that match what is typed, and
 * the call key. An extension of the directory is called on its member's mobile; anything else is called as typed.
 */
@Composable
fun DialerScreen(number: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember has no key, so the initial number seeds the text only on first composition and a
    // later different argument does not reset it.
    val typed = remember { mutableStateOf(number) }
    val dirState = remember { mutableStateOf<List<DialEntry>>(emptyList()) }
    val filteredState = remember { mutableStateOf<List<DialEntry>>(emptyList()) }
    val dialedState = remember { mutableStateOf<String?>(null) }
    val mySantrals = remember { mutableStateOf<List<MySantralMembership>>(emptyList()) }
    val failed = remember { mutableStateOf(false) }
    // The first effect is keyed on this counter, so incrementing it through Retry reruns the whole
    // directory load.
    val reload = remember { mutableStateOf(0) }

    // Runs on first composition and on each reload: show what loadDialDirectory returns at once,
    // then replace it with a successful fetch.
    LaunchedEffect(reload.value) {
        val me = withContext(Dispatchers.IO) {
            // Any exception while reading the stored mobile number yields an empty string, so
            // loading still goes on.
            try { AppDatabase.getInstance(context).userProfileDao().getMobileNumber().orEmpty() } catch (e: Exception) { "" }
        }
        // A null result leaves the lists as they were, empty on first run.
        loadDialDirectory(context, me)?.let { dirState.value = it.entries; mySantrals.value = it.mySantrals }
        val res = fetchDialDirectory(context)
        // A failed fetch keeps whatever was loaded before; only a successful result overwrites the
        // state and is handed to persistDialDirectory.
        if (!res.failed) {
            dirState.value = res.entries
            mySantrals.value = res.mySantrals
            persistDialDirectory(context, res)
        }
        // This flag alone decides whether the Retry button is shown.
        failed.value = res.failed
        DialDiag.log("dir", "entries=${res.entries.size} failed=${res.failed}")
    }
    // Keyed on both values, so a directory arriving after digits were typed still refreshes the
    // matches; a new key cancels the previous search run.
    LaunchedEffect(typed.value, dirState.value) {
        dialerSearch(context, typed.value, dialedState, filteredState, dirState)
    }
    LaunchedEffect(typed.value) { logDialDrawn(typed) }

    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().background(Color(0xFF1565C0)).padding(horizontal = 4.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) { ComposableSingletonsDialerActivityKt.closeIconLambda() }
            Text(tr("dialer.title", "شماره‌گیر"), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Medium)
            // Only the first membership is shown in the header, as santral name and extension.
            mySantrals.value.firstOrNull()?.let {
                Spacer(Modifier.weight(1f))
                Text("${it.santralName} · ${it.ext}", color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp,
                    modifier = Modifier.padding(horizontal = 12.dp))
            }
        }
        Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(typed.value, fontSize = 30.sp, fontWeight = FontWeight.Light, maxLines = 1)
            dialedState.value?.let { Text(it, fontSize = 14.sp, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            Row {
                // Paste replaces the text rather than appending, keeping only digits, '+', '*' and
                // '#': "Tel: +98 21-555" becomes "+9821555". A clipboard with no such characters
                // leaves the text unchanged.
                TextButton(onClick = {
                    val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
                    val text = clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString().orEmpty()
                    val digits = text.filter { it.isDigit() || it == '+' || it == '*' || it == '#' }
                    if (digits.isNotEmpty()) typed.value = digits
                }, content = ComposableSingletonsDialerActivityKt.pasteLambda)
                if (failed.value) TextButton(onClick = { reload.value++ }, content = ComposableSingletonsDialerActivityKt.retryLambda)
            }
        }
        val rows = filteredState.value
        // The santral name appears on each row only when the user belongs to more than one
        // santral.
        val content = DialItemContent(rows, mySantrals.value.size > 1, typed)
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            items(rows.size) { index -> with(content) { invoke(index) } }
        }
        // chunked(3) lays these twelve keys out as four rows: 123, 456, 789 and *0#.
        val keys = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#")
        keys.chunked(3).forEach { line ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                line.forEach { k ->
                    TextButton(onClick = { DialLatency.pressed(); typed.value += k }, modifier = Modifier.size(76.dp)) {
                        Text(k, fontSize = 28.sp)
                    }
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(vertical = 12.dp), horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically) {
            Spacer(Modifier.size(56.dp))
            // The lambda reads typed, dirState and dialedState when it is clicked, so the call
            // uses the values shown at that moment.
            FloatingActionButton(
                onClick = { scope.launch { placeDialedCall(context, typed.value, dirState.value, dialedState.value) } },
                containerColor = Color(0xFF43A047),
                shape = CircleShape,
            ) { Icon(Icons.Filled.Call, tr("dialer.call", "تماس"), tint = Color.White) }
            // dropLast(1) on an empty string returns an empty string, so backspace on an empty
            // field does nothing.
            IconButton(onClick = { typed.value = typed.value.dropLast(1) }, modifier = Modifier.size(56.dp)) {
                Icon(Icons.AutoMirrored.Filled.Backspace, tr("dialer.delete", "پاک کردن"))
            }
        }
    }
}

/** Calls what was dialed: a directory extension on its member's mobile, any other number as it is. */
private fun placeDialedCall(context: Context, typed: String, dir: List<DialEntry>, dialedName: String?) {
    // Blank input places no call and starts no activity.
    if (typed.isBlank()) return
    // Exact match on the extension, with the first entry winning on duplicates: typing "102" that
    // matches an entry calls that entry's mobile; "09121234567" matches nothing and is called as
    // typed.
    val entry = dir.firstOrNull { it.ext == typed }
    val target = entry?.mobile ?: typed
    // Only whether an extension matched and the input length are logged, never the number itself.
    DialDiag.log("dial", "ext=${entry != null} len=${typed.length}")
    // Each call gets a fresh random dialId. The shown name falls back from a non-blank entry name
    // to dialedName and then to the target number.
    context.startActivity(Intent(context, CallActivity::class.java)
        .putExtra("phoneNumber", target)
        .putExtra("dialId", UUID.randomUUID().toString())
        .putExtra("displayName", entry?.name?.ifBlank { null } ?: dialedName ?: target)
        .putExtra("isVideo", false))
}

/** One directory row: the member's name, extension and (with several santrals) the santral. */
@Composable
fun DialRow(entry: DialEntry, showSantral: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // A member with a blank name is listed by their mobile number instead.
            Text(entry.name.ifBlank { entry.mobile }, fontSize = 16.sp)
            if (showSantral) Text(entry.santralName, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Text(entry.ext, fontSize = 16.sp, color = Color(0xFF1565C0), fontWeight = FontWeight.Medium)
    }
}
