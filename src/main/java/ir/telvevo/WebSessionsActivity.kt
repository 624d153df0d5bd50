/*
 * Shows the web sessions of the signed-in account and lets the user close them. A plain activity
 * wraps the screen in the app theme and finishes when the screen asks to close. The screen keeps
 * the session list, a loading flag, an error message, the device being revoked and the session
 * awaiting confirmation in remembered state. A lifecycle observer reruns the load on every resume.
 * Closing a session goes through a confirmation dialog and then a coroutine that updates the list
 * and the revoking state. A row composable shows a session's label, its last update time, and
 * either a this-device tag, a spinner or a close button.
 */
package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import ir.telvevo.core.data.NetworkService
import ir.telvevo.core.data.WebSessionInfo
import ir.telvevo.core.database.authToken
import kotlinx.coroutines.launch
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class WebSessionsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setContent {
            TelveVoTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    Directional {
                        WebSessionsScreen(
                            {
                                // The back button in the top bar ends the activity.
                                finish()
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The browsers signed in to this account. Each time the screen comes to the front this phone is
 * registered as a session of its own and the list is read again; a session is closed after a
 * confirmation, and "web login with QR" opens the scanner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebSessionsScreen(onClose: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val sessions = remember { mutableStateListOf<WebSessionInfo>() }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    val revoking = remember { mutableStateOf<String?>(null) }
    val confirmRevoke = remember { mutableStateOf<WebSessionInfo?>(null) }
    // The id is read once and kept across recompositions. It is sent as this phone's device when
    // it registers itself.
    val myDevice = remember { SecureChat.deviceId(context) }
    // This is the label sent on registration, the manufacturer followed by the model. trim only
    // removes spaces at the two ends.
    val myLabel = remember { "${Build.MANUFACTURER} ${Build.MODEL}".trim() }

    // The function is nested so it can use the screen's state. Each call launches a new coroutine,
    // so quick repeated calls can overlap, and the last one to finish decides the list.
    fun reload() {
        scope.launch {
            // Any old error is cleared before the attempt, so a retry starts with no message.
            loading.value = true
            error.value = null
            val token = authToken(context)
            // With no stored token nothing is requested, and the current list is left as it was.
            if (token.isEmpty()) {
                error.value = tr("ws.load_error", "دریافتِ نشست‌ها ممکن نشد")
            } else {
                // This phone is registered as a session first. A failed or false result sets the
                // error, but the list is still fetched afterwards.
                if (!registerWebSessionResult(token, myDevice, myLabel).getOrDefault(false)) {
                    error.value = tr("ws.load_error", "دریافتِ نشست‌ها ممکن نشد")
                }
                val list = NetworkService.listWebSessions(token)
                // The list is replaced in place, so the same state list object stays in use and
                // the LazyColumn picks up the change.
                sessions.clear()
                sessions.addAll(list)
                // An empty reply shows the same message as a failed load.
                if (list.isEmpty()) error.value = tr("ws.load_error", "دریافتِ نشست‌ها ممکن نشد")
            }
            // This line is reached on both branches, so the flag is reset whether or not the load
            // succeeded.
            loading.value = false
        }
    }

    // The effect is keyed on the lifecycle owner. The observer is removed and added again if the
    // owner changes, and removed when the screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        // ON_RESUME fires when the screen is first shown and again after returning from another
        // activity, such as the QR scanner, so the list is refreshed at both points.
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) reload() }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(tr("ws.title", "نشست‌های وب")) },
                navigationIcon = { IconButton(onClick = onClose, content = ComposableSingletonsWebSessionsActivity.backIcon) },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
            // The first row always opens the QR login scanner activity.
            item {
                Row(
                    Modifier.fillMaxWidth().clickable {
                        context.startActivity(Intent(context, QrLoginScanActivity::class.java))
                    }.padding(vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    content = ComposableSingletonsWebSessionsActivity.qrLoginRow,
                )
            }
            // The spinner appears only while loading with nothing listed yet. A reload with
            // sessions already present keeps the old list on screen instead.
            if (loading.value && sessions.isEmpty()) {
                item { Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() } }
            }
            // The error block sits above the list and offers a retry that runs the same load.
            error.value?.let { message ->
                item {
                    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                        Text(message, color = MaterialTheme.colorScheme.error)
                        OutlinedButton(onClick = { reload() }, content = ComposableSingletonsWebSessionsActivity.retryText)
                    }
                }
            }
            // Keys are the device strings, so they must be unique within the list for the lazy
            // column.
            itemsIndexed(sessions, key = { _, s -> s.device }) { index, _ ->
                WebSessionItem(index, sessions, myDevice, revoking, confirmRevoke)
            }
            item(content = ComposableSingletonsWebSessionsActivity.lazySpacer)
        }
    }

    // The dialog is shown while a target is set. Confirming, cancelling and dismissing all clear
    // the target first, and only confirming launches the revoke with the captured session.
    confirmRevoke.value?.let { target ->
        AlertDialog(
            onDismissRequest = { confirmRevoke.value = null },
            title = ComposableSingletonsWebSessionsActivity.revokeTitle,
            text = ComposableSingletonsWebSessionsActivity.revokeBody,
            confirmButton = {
                TextButton(onClick = {
                    confirmRevoke.value = null
                    scope.launch { revokeSession(target, sessions, revoking, context) }
                }, content = ComposableSingletonsWebSessionsActivity.closeErrorText)
            },
            dismissButton = {
                TextButton(onClick = { confirmRevoke.value = null }, content = ComposableSingletonsWebSessionsActivity.cancelText)
            },
        )
    }
}

/** One session: its label and device, "this device" for this phone, else a close button. */
@Composable
internal fun WebSessionRow(info: WebSessionInfo, isMine: Boolean, isRevoking: Boolean, onRevoke: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // A blank label falls back to the device string.
                Text(info.label.ifBlank { info.device }, fontWeight = FontWeight.Bold)
                // updatedAt is treated as epoch milliseconds and shown in the default locale's
                // date and time format. Zero or a negative value hides the line.
                if (info.updatedAt > 0) {
                    Text(
                        java.text.DateFormat.getDateTimeInstance().format(java.util.Date(info.updatedAt)),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            when {
                // This phone's own row never offers a close button. isMine is checked before
                // isRevoking, so it wins if both are true.
                isMine -> Surface(shape = MaterialTheme.shapes.small, color = MaterialTheme.colorScheme.secondaryContainer,
                    content = ComposableSingletonsWebSessionsActivity.thisDeviceLabel)
                // While a close is in progress, a spinner takes the place of the button.
                isRevoking -> CircularProgressIndicator()
                else -> TextButton(onClick = onRevoke) { ComposableSingletonsWebSessionsActivity.logoutRow() }
            }
        }
    }
}
