/*
 * A composable content callback holding a scope, a Context and five state holders; each time
 * Compose calls it with a Composer and change flags, it passes everything to one content function
 * chosen by classId.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class BackupRestoreActivityLambda32(
    private val scope: CoroutineScope,
    private val context: Context,
    private val state: MutableState<*>,
    private val state1: MutableState<*>,
    private val state2: MutableState<*>,
    private val state3: MutableState<*>,
    private val state4: MutableState<*>,
    // Picks which of the shared content blocks this instance runs.
    private val classId: Byte,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // classId 0 draws backupRestoreContent, 1 the settings content and any other value the
        // actions content; composer and changed are forwarded untouched.
        when (classId.toInt()) {
            0 -> backupRestoreContent(scope, context, state, state1, state2, state3, state4, composer, changed)
            1 -> backupRestoreSettingsContent(scope, context, state, state1, state2, state3, state4, composer, changed)
            else -> backupRestoreActionsContent(scope, context, state, state1, state2, state3, state4, composer, changed)
        }
    }
}
