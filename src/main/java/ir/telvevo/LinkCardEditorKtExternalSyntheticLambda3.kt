/*
 * Captures two MutableState values and, on invoke, passes both in the same order to the function
 * chosen by the selector byte.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

// Dispatches to one of several no-argument lambda bodies, selected by $r8$classId.
class `LinkCardEditorKt$$ExternalSyntheticLambda3` : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Byte

    @JvmField
    val `f$0`: MutableState<*>

    @JvmField
    val `f$1`: MutableState<*>

    /**
     * The caller supplies the selector. Values 0 to 4 pick fixed targets, and any other byte,
     * negatives included, picks the last ShareReceiverActivityKt function.
     */
    constructor(state: MutableState<*>, state1: MutableState<*>, b: Byte) {
        `$r8$classId` = b
        `f$0` = state
        `f$1` = state1
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`.toInt()) {
            0 -> LinkCardEditorKt.`$r8$lambda$URpFnWSp29FrhAlb8b49JP6qzok`(`f$0`, `f$1`)
            1 -> InAppCameraActivityKt.`$r8$lambda$aqhVk9G6aPex3AbwzbDOuD7obxo`(`f$0`, `f$1`)
            2 -> PrivacyActivityKt.`$r8$lambda$HDSLjPEwCFwV3g8RxC6LAnB_wjs`(`f$0`, `f$1`)
            3 -> PrivacyActivityKt.`$r8$lambda$UEM_5G1HzkjXwW3S3iqxHM_p4x8`(`f$0`, `f$1`)
            4 -> ShareReceiverActivityKt.`$r8$lambda$u5HOWX2tbsfZiNaKEA_RxflM8_s`(`f$0`, `f$1`)
            else -> ShareReceiverActivityKt.`$r8$lambda$Ff4G8ctNxDWDFWNpMXh5oIqWNJ8`(`f$0`, `f$1`)
        }
    }
}
