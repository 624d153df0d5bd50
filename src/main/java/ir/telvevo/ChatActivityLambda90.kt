/*
 * Holds a Context and two nullable strings and forwards all three in the same order. classId 0
 * copies, 1 shares and 2 opens a link, while any other value shares an invite.
 */
package ir.telvevo

import android.content.Context

// classId selects which callback this instance forwards to.
class ChatActivityLambda90(
    val first: Context,
    val second: String?,
    val third: String?,
    val classId: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> ChatActivityKt.copyToClipboard(first, second, third)
        1 -> ChatActivityKt.shareText(first, second, third)
        2 -> ChatActivityKt.openLink(first, second, third)
        else -> InviteShareDialogKt.shareInvite(first, second, third)
    }
}
