package ir.telvevo.whiteboard

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import ir.telvevo.Directional

class WhiteboardActivity : ComponentActivity() {

    companion object {
        private const val TAG = "WhiteboardActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transparent bars, icon style follows the system dark mode
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )

        val peerMobile = intent.getStringExtra("peer_mobile") ?: ""
        // peerName may stay empty; only peerMobile is required.
        val peerName   = intent.getStringExtra("peer_name")   ?: ""
        // A missing role counts as "initiator", so a launch without this extra still sends the
        // open message to the peer.
        val role       = intent.getStringExtra("role")        ?: "initiator"

        // This check runs before sendOpen and setContent, so an empty or missing peer_mobile sends
        // nothing and shows no screen.
        if (peerMobile.isEmpty()) {
            Log.e(TAG, "❌ peerMobile is empty — closing")
            finish(); return
        }

        // Only the initiating side announces the whiteboard to the peer
        if (role == "initiator") {
            WhiteboardSocketBridge.sendOpen(applicationContext, peerMobile)
        }

        setContent {
            MaterialTheme {
                Directional {
                    // onClose sends the close message to the peer before finishing this activity.
                    WhiteboardScreen(
                        peerMobile = peerMobile,
                        peerName   = peerName,
                        onClose    = {
                            WhiteboardSocketBridge.sendClose(applicationContext, peerMobile)
                            finish()
                        },
                    )
                }
            }
        }
    }
}
