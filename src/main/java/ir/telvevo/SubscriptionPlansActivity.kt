/*
 * Activity that enables edge-to-edge display, then passes itself and a title from tr, with a
 * built-in fallback, to stub.
 */
package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

class SubscriptionPlansActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        stub(this, tr("chats.stub_subscription", "خریدِ اشتراک"))
    }
}
