/*
 * Adapts channelDetailRowContent to the composable lambda shape, capturing the channel detail,
 * ownership and privacy flags, action callbacks and three Int flag words at construction.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer

/**
 * detail may be null and is handed on as it is.
 */
class ChannelInfoActivityLambda7(
    private val detail: ChannelDetailInfo?,
    private val myMobile: String,
    private val isOwner: Boolean,
    private val isPrivate: Boolean,
    private val onAddOwner: () -> Unit,
    private val onAddAdmin: () -> Unit,
    private val myLabel: String,
    private val isMine: Boolean,
    private val count: Int,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val context: Context,
    private val changedFlags: Int,
    private val changedFlags1: Int,
    private val defaultFlags: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * The three captured flag words are fixed when this object is built, while changed comes fresh
     * from each invocation; all four reach channelDetailRowContent unchanged.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        channelDetailRowContent(
            detail = detail,
            myMobile = myMobile,
            isOwner = isOwner,
            isPrivate = isPrivate,
            onAddOwner = onAddOwner,
            onAddAdmin = onAddAdmin,
            myLabel = myLabel,
            isMine = isMine,
            count = count,
            onPrimaryAction = onPrimaryAction,
            onSecondaryAction = onSecondaryAction,
            context = context,
            changedFlags = changedFlags,
            changedFlags1 = changedFlags1,
            defaultFlags = defaultFlags,
            composer = composer,
            changed = changed,
        )
    }
}
