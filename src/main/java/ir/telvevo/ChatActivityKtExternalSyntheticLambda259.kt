/*
 * Holds a Modifier plus changed and defaultFlags values. When called with a Composer and an Int,
 * it forwards all five unchanged to one of seven composables across ChatActivityKt,
 * ConversationsActivityKt, SpaceMemberChipKt and WhiteboardRemoteVideoKt.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.telvevo.whiteboard.WhiteboardRemoteVideoKt

public final class ChatActivityKtExternalSyntheticLambda259 : Function2<Any?, Any?, Any?> {
    // Selects which composable the call is forwarded to
    @JvmField val classId: Byte
    @JvmField val modifier: Modifier
    @JvmField val changed: Int
    @JvmField val defaultFlags: Int

    public constructor(modifier: Modifier, changed: Int, defaultFlags: Int, classId: Byte) {
        this.classId = classId
        this.modifier = modifier
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    public final override fun invoke(p1: Any?, p2: Any?): Any? {
        // The casts come before the branch, so every target receives the same Composer and Int,
        // and a wrong type fails before any target runs.
        val composer = p1 as Composer
        val flags = p2 as Int
        // Ids 1 to 3 all go to ConversationsActivityKt, and 5 and above go to
        // WhiteboardRemoteVideoKt. Id 6, any larger byte and any negative byte reach
        // whiteboardLambda2.
        when (classId.toInt()) {
            0 -> return ChatActivityKt.chatLambda47(modifier, changed, defaultFlags, composer, flags)
            1 -> return ConversationsActivityKt.conversationsLambda3(modifier, changed, defaultFlags, composer, flags)
            2 -> return ConversationsActivityKt.conversationsLambda4(modifier, changed, defaultFlags, composer, flags)
            3 -> return ConversationsActivityKt.conversationsLambda5(modifier, changed, defaultFlags, composer, flags)
            4 -> return SpaceMemberChipKt.spaceMemberChipLambda(modifier, changed, defaultFlags, composer, flags)
            5 -> return WhiteboardRemoteVideoKt.whiteboardLambda1(modifier, changed, defaultFlags, composer, flags)
            else -> return WhiteboardRemoteVideoKt.whiteboardLambda2(modifier, changed, defaultFlags, composer, flags)
        }
    }
}
