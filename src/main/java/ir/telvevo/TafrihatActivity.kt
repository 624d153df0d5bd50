/*
 * Activity that, on creation, turns on edge-to-edge drawing and then passes itself and the text
 * returned by tr to stub.
 */
package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

class TafrihatActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        stub(this, tr("chats.stub_guide", "راهنما"))
    }
}
