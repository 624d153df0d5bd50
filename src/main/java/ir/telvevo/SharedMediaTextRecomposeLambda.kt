/*
 * Holds two strings, a changedFlags value and a classId. When invoked with a composer and a
 * changed mask, it forwards all of them to one of 25 recompose functions spread over several
 * screens. Unlike SharedMediaRecomposeLambda, its constructor is public, so callers set the id
 * directly and any byte is accepted.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

/**
 * Recompose callback for composables that take two texts. [classId] picks the
 * screen function to run.
 */
class SharedMediaTextRecomposeLambda(
    val classId: Byte,
    val changedFlags: Int,
    val first: String,
    val second: String,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Both casts run before the dispatch, so a wrong composer or a non-Int changed argument
        // fails whatever the id.
        val composer = composerArg as Composer
        val changed = changedArg as Int
        // Ids are not grouped by screen. Shared media uses 0, 16, 17 and 18, while 1 to 15 and 19
        // to 23 go to the other screens in runs of three. For example, classId 16 calls
        // sharedMediaSecondTextRecompose with the same first, second and changedFlags. Every other
        // byte, including 24 and any negative value kept by toInt, falls to
        // userSelectionThirdTextRecompose.
        return when (classId.toInt()) {
            0 -> sharedMediaFirstTextRecompose(first, second, changedFlags, composer, changed)
            1 -> backupRestoreFirstTextRecompose(first, second, changedFlags, composer, changed)
            2 -> backupRestoreSecondTextRecompose(first, second, changedFlags, composer, changed)
            3 -> backupRestoreThirdTextRecompose(first, second, changedFlags, composer, changed)
            4 -> conversationsFirstTextRecompose(first, second, changedFlags, composer, changed)
            5 -> conversationsSecondTextRecompose(first, second, changedFlags, composer, changed)
            6 -> conversationsThirdTextRecompose(first, second, changedFlags, composer, changed)
            7 -> privacyFirstTextRecompose(first, second, changedFlags, composer, changed)
            8 -> privacySecondTextRecompose(first, second, changedFlags, composer, changed)
            9 -> privacyThirdTextRecompose(first, second, changedFlags, composer, changed)
            10 -> referralStatsFirstTextRecompose(first, second, changedFlags, composer, changed)
            11 -> referralStatsSecondTextRecompose(first, second, changedFlags, composer, changed)
            12 -> referralStatsThirdTextRecompose(first, second, changedFlags, composer, changed)
            13 -> settingsFirstTextRecompose(first, second, changedFlags, composer, changed)
            14 -> settingsSecondTextRecompose(first, second, changedFlags, composer, changed)
            15 -> settingsThirdTextRecompose(first, second, changedFlags, composer, changed)
            16 -> sharedMediaSecondTextRecompose(first, second, changedFlags, composer, changed)
            17 -> sharedMediaThirdTextRecompose(first, second, changedFlags, composer, changed)
            18 -> sharedMediaFourthTextRecompose(first, second, changedFlags, composer, changed)
            19 -> userProfileFirstTextRecompose(first, second, changedFlags, composer, changed)
            20 -> userProfileSecondTextRecompose(first, second, changedFlags, composer, changed)
            21 -> userProfileThirdTextRecompose(first, second, changedFlags, composer, changed)
            22 -> userSelectionFirstTextRecompose(first, second, changedFlags, composer, changed)
            23 -> userSelectionSecondTextRecompose(first, second, changedFlags, composer, changed)
            else -> userSelectionThirdTextRecompose(first, second, changedFlags, composer, changed)
        }
    }
}
