/*
 * Wraps one SnapshotStateList and, when invoked with no arguments, hands it to one of four
 * functions chosen by the stored id, returning that function's result.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateList

// R8-compressed lambda entry point.
class `CallLogTabKt$$ExternalSyntheticLambda5`(
    @JvmField val `f$0`: SnapshotStateList<*>,
    @JvmField val `$r8$classId`: Byte
) : Function0<Any?> {
    override fun invoke(): Any? {
        val list = `f$0`
        return when (`$r8$classId`) {
            0.toByte() -> {
                CallLogTabKt.`$r8$lambda$MgqZ_yN7_OIWnZgISpAuyY0aq9M`(list)
            }
            1.toByte() -> {
                CallLogTabKt.`$r8$lambda$zWHlsH28jmILpnm_djeC9vNdtUQ`(list)
            }
            2.toByte() -> {
                ConversationsActivityKt.`$r8$lambda$ee15GgZeLkoKJNbVxjE5x0BEYLE`(list)
            }
            else -> {
                ConversationsActivityKt.`$r8$lambda$_Z8l8R2AkS6rNQ_ic3yNKBtV9fM`(list)
            }
        }
    }
}
