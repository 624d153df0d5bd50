/*
 * Shows one yes/no dialog asking the user whether a peer, identified by the "peer_mobile" extra,
 * may open a shared whiteboard. Declining, which includes dismissing the dialog with back or an
 * outside tap, sends a refusal through WhiteboardSocketBridge and closes the activity. Accepting
 * records consent in WhiteboardConsentState, then launches WhiteboardActivity with the role
 * "recipient" and the same peer extras. Both handlers hide the dialog through a callback that
 * clears its Compose state, then finish.
 */
package ir.telvevo.whiteboard

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import ir.telvevo.Directional
import ir.telvevo.tr

/**
 * Consent dialog asking whether to open a shared whiteboard with a peer.
 */
class WhiteboardRequestActivity : ComponentActivity() {

    companion object {
        private const val TAG = "WhiteboardRequestActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Missing extras become empty strings, so the check below treats an absent extra and an
        // empty one the same way.
        val peerMobile = intent.getStringExtra("peer_mobile") ?: ""
        val peerName = intent.getStringExtra("peer_name") ?: ""

        // With no peer number there is no one to answer, so the activity exits before any UI is
        // set.
        if (peerMobile.isEmpty()) {
            Log.e(TAG, "❌ peerMobile is empty — closing")
            finish()
            return
        }

        setContent {
            MaterialTheme {
                Directional {
                    // remember keeps this true across recompositions. Only the handlers set it to
                    // false, through their setShow callback.
                    var showDialog by remember { mutableStateOf(true) }
                    if (showDialog) {
                        // onDismissRequest goes to decline, so leaving the dialog without choosing
                        // counts as a refusal and is reported to the peer.
                        AlertDialog(
                            onDismissRequest = { decline(peerMobile) { showDialog = it } },
                            confirmButton = {
                                TextButton(onClick = { accept(peerMobile, peerName) { showDialog = it } }) {
                                    Text(tr("common.yes", "بله"))
                                }
                            },
                            dismissButton = {
                                TextButton(onClick = { decline(peerMobile) { showDialog = it } }) {
                                    Text(tr("common.no", "خیر"))
                                }
                            },
                            title = { Text(tr("whiteboard.request_title", "درخواست تخته مشترک")) },
                            text = {
                                // Prefer the peer's name, fall back to the mobile number
                                val display = if (peerName.isNotEmpty()) peerName else peerMobile
                                Text(tr("whiteboard.request_body",
                                    "«%s» می\u200cخواد تخته مشترک باز کنه. اجازه می\u200cدهی؟")
                                    .replace("%s", display))
                            },
                        )
                    }
                }
            }
        }
    }

    private fun decline(peerMobile: String, setShow: (Boolean) -> Unit) {
        // The refusal is sent before the dialog is hidden and the activity finishes.
        WhiteboardSocketBridge.INSTANCE.sendDeclined(applicationContext, peerMobile)
        setShow(false)
        finish()
    }

    private fun accept(
        peerMobile: String,
        peerName: String,
        setShow: (Boolean) -> Unit,
    ) {
        setShow(false)
        // Consent is stored before startActivity runs, so it is already set when
        // WhiteboardActivity is created.
        WhiteboardConsentState.INSTANCE.setAccepted(peerMobile)
        val intent = Intent(applicationContext, WhiteboardActivity::class.java)
        intent.putExtra("peer_mobile", peerMobile)
        intent.putExtra("peer_name", peerName)
        intent.putExtra("role", "recipient")
        // The whiteboard starts with FLAG_ACTIVITY_NEW_TASK, and this activity finishes right
        // after.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }
}
