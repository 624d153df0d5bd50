/*
 * Holds nine captured values so that one object can serve as a two-argument function taking a
 * Composer and an Int. It forwards them to one of four functions in UpdateActivity,
 * ChannelSettingsActivityKt and ChatActivityKt. Each constructor fixes a classId from 0 to 3 and
 * spreads its arguments over shared fields. The matching branch of invoke reads them back and
 * passes them to the target in the same order the constructor received them, followed by number0,
 * number1, the Composer and the call's Int.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer

// One class shared by several lambdas; classId selects the lambda body to run.
class `UpdateActivity$$ExternalSyntheticLambda22` : (Any?, Any?) -> Any? {
    val classId: Byte
    val item0: Any?
    val text: String
    val text1: String
    val item1: Any?
    val flag: Boolean
    /**
     * Despite the name, function1 holds a String in variant 1 and both function fields hold
     * Strings in variant 3, while variants 0 and 2 store functions in them; the cast in each
     * branch is what fixes the type.
     */
    val function0: Any?
    val function1: Any?
    val number0: Int
    /**
     * number0 and number1 are stored from the last two constructor arguments and forwarded
     * untouched; this class never reads or alters them otherwise.
     */
    val number1: Int

    public constructor(cachedAppVersion: Context, message: String, savingText: String, action: String, encrypted: Boolean, miner: Function0<*>, callback: Function1<*, *>, changed: Int, changed1: Int) {
        this.classId = 2.toByte()
        this.item0 = cachedAppVersion
        this.text = message
        this.text1 = savingText
        this.item1 = action
        this.flag = encrypted
        this.function0 = miner
        this.function1 = callback
        this.number0 = changed
        this.number1 = changed1
    }

    public constructor(currentInfo: UpdateActivity, versionName: String, message: UpdateAppInfo, displayName: String, combine: Boolean, consume: Function0<*>, updatePrivateStatus: Function1<*, *>, changed: Int, changed1: Int) {
        this.classId = 0.toByte()
        this.item0 = currentInfo
        this.text = versionName
        this.item1 = message
        this.text1 = displayName
        this.flag = combine
        this.function0 = consume
        this.function1 = updatePrivateStatus
        this.number0 = changed
        this.number1 = changed1
    }

    /**
     * In this variant the String named downloadToken goes into function1 and the Function0 into
     * function0, and invoke's local names shift accordingly. The values still reach the target in
     * constructor order: text, savingText, message, version, downloadToken, process,
     * onExtremeClicks.
     */
    public constructor(text: String, savingText: String, message: String, version: String, downloadToken: String, process: Boolean, onExtremeClicks: Function0<*>, changed: Int, changed1: Int) {
        this.classId = 1.toByte()
        this.text = text
        this.text1 = savingText
        this.item0 = message
        this.item1 = version
        this.function1 = downloadToken
        this.flag = process
        this.function0 = onExtremeClicks
        this.number0 = changed
        this.number1 = changed1
    }

    public constructor(title: String, canChange: Boolean, message: String, action: String, version: String, downloadToken: String, s: String, changed: Int, changed1: Int) {
        this.classId = 3.toByte()
        this.text = title
        this.flag = canChange
        this.text1 = message
        this.item0 = action
        this.item1 = version
        this.function0 = downloadToken
        this.function1 = s
        this.number0 = changed
        this.number1 = changed1
    }

    /**
     * p1 must be a Composer and p2 an Int; otherwise the cast throws ClassCastException before any
     * target runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val id = this.classId
        when (id) {
            0.toByte() -> {
                val currentInfo = this.item0 as UpdateActivity
                val message = this.item1 as UpdateAppInfo
                val consume = this.function0 as Function0<*>
                val updatePrivateStatus = this.function1 as Function1<*, *>
                val composer = p1 as Composer
                val changed = (p2 as Int).toInt()
                return UpdateActivity.`$r8$lambda$_qC2ZJd31lIdXUtnVN1678cF44g`(currentInfo, this.text, message, this.text1, flag, consume, updatePrivateStatus, number0, number1, composer, changed)
            }
            1.toByte() -> {
                val version = this.item0 as String
                val downloadToken = this.item1 as String
                val s = this.function1 as String
                val onExtremeClicks = this.function0 as Function0<*>
                val composer = p1 as Composer
                val changed = (p2 as Int).toInt()
                return ChannelSettingsActivityKt.`$r8$lambda$rjIoshBS5GyhblfL8wSQxas1lQ4`(this.text, this.text1, version, downloadToken, s, flag, onExtremeClicks, number0, number1, composer, changed)
            }
            2.toByte() -> {
                val context = this.item0 as Context
                val savingText = this.item1 as String
                val miner = this.function0 as Function0<*>
                val callback = this.function1 as Function1<*, *>
                val composer = p1 as Composer
                val changed = (p2 as Int).toInt()
                return ChatActivityKt.`$r8$lambda$OcURq2zGXLQvnKxnwaHYd_8Q_1c`(context, this.text, this.text1, savingText, flag, miner, callback, number0, number1, composer, changed)
            }
            else -> {
                // Only classId 3 reaches this branch. For example, title, canChange, message,
                // action, version, downloadToken and s from the constructor arrive at the target
                // as its first seven arguments, in that order.
                val s = this.item0 as String
                val message = this.item1 as String
                val savingText = this.function0 as String
                val action = this.function1 as String
                val composer = p1 as Composer
                val changed = (p2 as Int).toInt()
                return ChatActivityKt.`$r8$lambda$Lei7nuGp2WfdXtUyTBSXjsG9s3s`(this.text, flag, this.text1, s, message, savingText, action, number0, number1, composer, changed)
            }
        }
    }
}
