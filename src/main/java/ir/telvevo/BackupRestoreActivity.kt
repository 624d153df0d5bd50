/*
 * Hosts the backup and restore screen edge to edge: onCreate reads the auto-restore flag from the
 * launching intent, then composes BackupRestoreScreen inside the app theme, a full-size background
 * surface and Directional.
 */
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

class BackupRestoreActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // A missing extra yields false, so a plain launch opens the screen without auto-restore;
        // the flag is read once in onCreate and captured by the composition.
        val autoRestore = intent.getBooleanExtra(EXTRA_AUTO_RESTORE, false)
        setContent {
            TelveVoTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    Directional {
                        BackupRestoreScreen(autoRestore = autoRestore)
                    }
                }
            }
        }
    }

    companion object {
        /** Boolean extra handed to [BackupRestoreScreen] as its auto-restore flag. */
        const val EXTRA_AUTO_RESTORE = "auto_restore"
    }
}
