/*
 * Captures one Int and, when invoked with a Composer and changed flags, passes it to one of five
 * composable functions picked by classId.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import ir.telvevo.ble.`ChatFolderSettingsScreen$lambda$78`

class UserProfileActivityKtExternalSyntheticLambda88(
    val value: Int,
    val classId: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The casts run before the branch, so wrong argument types fail for every classId; any
        // value other than 0 to 3 reaches the last target.
        val composerArg = composer as Composer
        val changedFlags = changed as Int
        val i = value
        when (classId.toInt()) {
            0 -> return `CodeMessageRow$lambda$45`(i, composerArg, changedFlags)
            1 -> return `FlowRow$lambda$31`(i, composerArg, changedFlags)
            2 -> return `SuggestionChipRow$lambda$33`(i, composerArg, changedFlags)
            3 -> return `TableRow$lambda$75`(i, composerArg, changedFlags)
            else -> return `ChatFolderSettingsScreen$lambda$78`(i, composerArg, changedFlags)
        }
    }
}
