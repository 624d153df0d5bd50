/*
 * Captures three untyped values, a Boolean and a selector byte. When invoked as a composable
 * content lambda, it casts them to the shapes each of four targets expects and forwards them with
 * the composer and changed flags. The two constructors differ only in parameter order, so call
 * sites can pass the Boolean first or third, and both fill the same fields. What first, second and
 * third hold depends entirely on classId, so a mismatched selector shows up as a cast exception at
 * invocation time, not at construction.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class ChatPinsKtExternalSyntheticLambda2 : Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction. It selects which of the four branches in invoke interprets the stored
     * values.
     */
    @JvmField val classId: Byte
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val flag: Boolean
    @JvmField val third: Any?

    constructor(first: Any?, second: Any?, flag: Boolean, third: Any?, classId: Byte) {
        this.classId = classId
        this.first = first
        this.second = second
        this.flag = flag
        this.third = third
    }

    /**
     * Fills the same fields as the constructor above but takes the Boolean first. The stored
     * layout does not depend on which constructor was used.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, third: Any?, classId: Byte) {
        this.classId = classId
        this.flag = flag
        this.first = first
        this.second = second
        this.third = third
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // For classId 0 the slots hold a list and two single-argument functions, and flag
                // sits between the two functions in the forwarded arguments.
                val list = first as List<*>
                val function = second as Function1<*, *>
                val function1 = third as Function1<*, *>
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                return ChatPinsKt.`$r8$lambda$Wkpw7yHmbcugAxznYTKGyMQ7wEg`(list, function, flag, function1, composer, intValue)
            }
            1 -> {
                // classId 1 expects three MutableState holders, and here flag leads the argument
                // list.
                val state = first as MutableState<*>
                val state1 = second as MutableState<*>
                val state2 = third as MutableState<*>
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                return BackupRestoreActivityKt.`$r8$lambda$KStZ5UafBBjqQqvr2eZ8XJISpjc`(flag, state, state1, state2, composer, intValue)
            }
            2 -> {
                // classId 2 pairs a SnapshotStateList with a Set and a two-argument function,
                // again with flag first.
                val list = first as SnapshotStateList<*>
                val set = second as Set<*>
                val function = third as Function2<*, *, *>
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                return ChatActivityKt.`$r8$lambda$dhHcRMlnONDHNVzpgV5I5AgdpSU`(flag, list, set, function, composer, intValue)
            }
            else -> {
                // Every other selector treats first as a String, so a non-String there throws at
                // this cast.
                val s = first as String
                val state = second as MutableState<*>
                val list = third as SnapshotStateList<*>
                val composer = composerArg as Composer
                val intValue = changedArg as Int
                return CreateGroupActivityKt.`$r8$lambda$V1pR5IR_A_ii_wonTutu3BH87Ck`(s, state, flag, list, composer, intValue)
            }
        }
    }
}
