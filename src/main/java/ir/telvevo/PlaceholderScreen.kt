/*
 * Replaces a given Activity's whole content with a full-screen themed page that centres a title, a
 * note and a back control. It keeps no state of its own, so each call to stub swaps the content
 * again, and the button ends the very activity that was passed in.
 */
package ir.telvevo

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/**
 * The placeholder screen that the program's not-yet-built pages show (DownBayActivity,
 * MusicPlayerActivity, PlayerActivity, PartyActivity and others): the page's title, a short
 * "coming soon" line and a back button that closes the Activity.
 */
fun stub(activity: ComponentActivity, title: String) {
    // setContent sets the Compose content of the passed activity, so stub must receive the live
    // activity whose page it should fill.
    activity.setContent {
        TelveVoTheme {
            Directional {
                Surface(Modifier.fillMaxSize()) {
                    Column(
                        Modifier.fillMaxSize().padding(24.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(title, style = MaterialTheme.typography.headlineSmall)
                        Text(
                            tr("stub.coming_soon", "به\u200cزودی"),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.padding(top = 8.dp)
                        )
                        // The button finishes only the activity given to stub, not whatever
                        // activity happens to be on top.
                        TextButton(onClick = { activity.finish() }, modifier = Modifier.padding(top = 16.dp)) {
                            Text(tr("common.back", "بازگشت"))
                        }
                    }
                }
            }
        }
    }
}
