package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/** The "about us" page; back closes it. */
class AboutUsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            TelveVoTheme {
                Directional { AboutUsScreen(onBack = { finish() }) }
            }
        }
    }
}

/** A scaffold whose top bar has a back button wired to [onBack]; the body is the app name, version and about text. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutUsScreen(onBack: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsAboutUsActivityKt.titleText,
                navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletonsAboutUsActivityKt.backIcon) },
            )
        },
        content = ComposableSingletonsAboutUsActivityKt.aboutContent,
    )
}
