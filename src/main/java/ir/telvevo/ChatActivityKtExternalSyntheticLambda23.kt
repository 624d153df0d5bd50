/*
 * Wraps one MutableState and an id so that calling the object with no arguments runs the matching
 * ChatActivityKt handler on that state. classId is a val and invoke only branches on it, so the
 * target chosen at construction holds for the object's whole lifetime.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

public final class ChatActivityKtExternalSyntheticLambda23(
    // Selects which handler the call is forwarded to
    @JvmField val classId: Byte,
    @JvmField val state: MutableState<*>
) : Function0<Any?> {

    /**
     * Takes the same two values in the opposite order and hands them to the primary constructor;
     * marker is never read.
     */
    public constructor(state: MutableState<*>, classId: Byte, marker: Unit = Unit) : this(classId, state)

    public final override fun invoke(): Any? {
        // Ids 0 through 28 map to chatLambda4 through chatLambda32, with the target number equal
        // to the id plus 4. For example, id 5 calls chatLambda9. Every other byte, negative ones
        // included, reaches chatLambda33.
        when (classId.toInt()) {
            0 -> return ChatActivityKt.chatLambda4(state)
            1 -> return ChatActivityKt.chatLambda5(state)
            2 -> return ChatActivityKt.chatLambda6(state)
            3 -> return ChatActivityKt.chatLambda7(state)
            4 -> return ChatActivityKt.chatLambda8(state)
            5 -> return ChatActivityKt.chatLambda9(state)
            6 -> return ChatActivityKt.chatLambda10(state)
            7 -> return ChatActivityKt.chatLambda11(state)
            8 -> return ChatActivityKt.chatLambda12(state)
            9 -> return ChatActivityKt.chatLambda13(state)
            10 -> return ChatActivityKt.chatLambda14(state)
            11 -> return ChatActivityKt.chatLambda15(state)
            12 -> return ChatActivityKt.chatLambda16(state)
            13 -> return ChatActivityKt.chatLambda17(state)
            14 -> return ChatActivityKt.chatLambda18(state)
            15 -> return ChatActivityKt.chatLambda19(state)
            16 -> return ChatActivityKt.chatLambda20(state)
            17 -> return ChatActivityKt.chatLambda21(state)
            18 -> return ChatActivityKt.chatLambda22(state)
            19 -> return ChatActivityKt.chatLambda23(state)
            20 -> return ChatActivityKt.chatLambda24(state)
            21 -> return ChatActivityKt.chatLambda25(state)
            22 -> return ChatActivityKt.chatLambda26(state)
            23 -> return ChatActivityKt.chatLambda27(state)
            24 -> return ChatActivityKt.chatLambda28(state)
            25 -> return ChatActivityKt.chatLambda29(state)
            26 -> return ChatActivityKt.chatLambda30(state)
            27 -> return ChatActivityKt.chatLambda31(state)
            28 -> return ChatActivityKt.chatLambda32(state)
            else -> return ChatActivityKt.chatLambda33(state)
        }
    }
}
