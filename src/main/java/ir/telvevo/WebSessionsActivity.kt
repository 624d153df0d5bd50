package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class WebSessionsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Default bar styles are used; the content draws behind the system bars.
        enableEdgeToEdge()

        setContent {
            TelveVoTheme {
                // Fills the window with the theme background, including the area behind the system
                // bars.
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    Directional {
                        // The close callback finishes the activity without setting a result.
                        WebSessionsScreen(
                            {
                                finish()
                            }
                        )
                    }
                }
            }
        }
    }
}
