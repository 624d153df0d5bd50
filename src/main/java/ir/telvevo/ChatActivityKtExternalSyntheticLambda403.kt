/*
 * Turns a two-argument call into a call to one of four composable content functions, picked by
 * classId. Each instance stores six strings, a flag, a click callback and two integer flag values
 * when it is built. invoke treats its first argument as the Composer and its second as an Int. It
 * passes the stored values, then those two arguments, to the chosen function and returns that
 * function's result.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class ChatActivityKtExternalSyntheticLambda403 : Function2<Any?, Any?, Any?> {
    // Selects which of the shared lambda bodies this instance runs.
    val classId: Byte
    val firstText: String
    val secondText: String
    val thirdText: String
    val fourthText: String
    val fifthText: String
    val sixthText: String
    val flag: Boolean
    val onClick: () -> Unit
    /**
     * changedFlags and defaultFlags are only stored and passed on unchanged. The Int that invoke
     * receives is passed separately after the Composer, so the target gets three integers.
     */
    val changedFlags: Int
    val defaultFlags: Int

    /**
     * Takes the values in field order, with classId last; with classId 2, for example, invoke runs
     * groupSettingsActivityContent.
     */
    constructor(
        firstText: String,
        secondText: String,
        thirdText: String,
        fourthText: String,
        fifthText: String,
        sixthText: String,
        flag: Boolean,
        onClick: () -> Unit,
        changedFlags: Int,
        defaultFlags: Int,
        classId: Byte
    ) {
        this.classId = classId
        this.firstText = firstText
        this.secondText = secondText
        this.thirdText = thirdText
        this.fourthText = fourthText
        this.fifthText = fifthText
        this.sixthText = sixthText
        this.flag = flag
        this.onClick = onClick
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Only 0, 1 and 2 have their own branches; any other byte, such as 3 or -1, falls to the
        // else branch and runs santralSettingsActivityContent.
        return when (classId.toInt()) {
            0 -> {
                // The parameters are typed Any?, so anything other than a Composer and an Int
                // makes these casts throw ClassCastException.
                val composer = p1 as Composer
                val intValue = p2 as Int
                chatActivityContentA(firstText, secondText, thirdText, fourthText, fifthText, sixthText, flag, onClick, changedFlags, defaultFlags, composer, intValue)
            }
            1 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                chatActivityContentB(firstText, secondText, thirdText, fourthText, fifthText, sixthText, flag, onClick, changedFlags, defaultFlags, composer, intValue)
            }
            2 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                groupSettingsActivityContent(firstText, secondText, thirdText, fourthText, fifthText, sixthText, flag, onClick, changedFlags, defaultFlags, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                santralSettingsActivityContent(firstText, secondText, thirdText, fourthText, fifthText, sixthText, flag, onClick, changedFlags, defaultFlags, composer, intValue)
            }
        }
    }

    /**
     * Fills the same fields as the other constructor, with flag moved to the second position. A
     * Boolean in the second slot selects this overload, and invoke behaves the same either way.
     */
    constructor(
        firstText: String,
        flag: Boolean,
        secondText: String,
        thirdText: String,
        fourthText: String,
        fifthText: String,
        sixthText: String,
        onClick: () -> Unit,
        changedFlags: Int,
        defaultFlags: Int,
        classId: Byte
    ) {
        this.classId = classId
        this.firstText = firstText
        this.flag = flag
        this.secondText = secondText
        this.thirdText = thirdText
        this.fourthText = fourthText
        this.fifthText = fifthText
        this.sixthText = sixthText
        this.onClick = onClick
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }
}
