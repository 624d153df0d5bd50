/*
 * With classId 0 it toggles the sticker pack, and with any other value it selects it. Both calls
 * get the flag, the snapshot map and the pack, and their result is returned unchanged.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateMap

// classId selects which callback this instance forwards to.
class ChatActivityLambda92(
    val first: Boolean,
    val second: SnapshotStateMap<*, *>,
    val third: ChatStickerPack,
    val classId: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> ChatActivityKt.toggleStickerPack(first, second, third)
        else -> ChatActivityKt.selectStickerPack(first, second, third)
    }
}
