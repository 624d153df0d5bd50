/*
 * Hosts the settings screen as a Compose activity, drawn edge to edge inside TelveVoTheme and
 * Directional, and finishes itself when the screen asks to go back.
 */
package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class SettingsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            TelveVoTheme {
                Directional {
                    // Back from the settings screen finishes this activity rather than navigating
                    // within it.
                    SettingsScreen(onBack = { finish() })
                }
            }
        }
    }
}
