package ir.telvevo

import android.os.Bundle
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
        // From here content draws behind the system bars; the spacer and navigationBarsPadding
        // below keep it clear.
        enableEdgeToEdge()
        // A missing "number" extra becomes an empty string, so DialerScreen never receives null.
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
            // Sized to the status bar height, so that strip shows a solid colour instead of
            // content.
            Spacer(
                Modifier.fillMaxWidth()
                    .background(Color(0xFF1565C0))
                    .windowInsetsTopHeight(WindowInsets.statusBars)
            )
            // Weight 1 gives the box all height left under the spacer.
            Box(
                Modifier.weight(1f).fillMaxWidth().navigationBarsPadding(),
                contentAlignment = Alignment.TopStart,
            ) { Directional { DialerScreen(number, onBack = { finish() }) } }
        }
    }
}
