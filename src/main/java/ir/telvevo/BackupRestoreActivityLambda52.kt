/*
 * A recompose callback that replays a composable with its saved flag, changed mask and defaults,
 * passing the new force value through; classId 0 picks backupRestoreRecompose, any other value
 * unifiedFullscreenImageRecompose.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class BackupRestoreActivityLambda52(
    private val flag: Boolean,
    private val changed: Int,
    private val defaults: Int,
    // Picks which composable this instance restarts.
    private val classId: Byte,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, force: Int) {
        when (classId.toInt()) {
            0 -> backupRestoreRecompose(flag, changed, defaults, composer, force)
            else -> unifiedFullscreenImageRecompose(flag, changed, defaults, composer, force)
        }
    }
}
