/*
 * Adapts channelMemberInfoRow to the composable lambda shape, taking a Composer and a changed
 * value, with one member's data and the screen's upload states captured at construction.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ChannelInfoActivityLambda34(
    private val member: ChannelMemberInfo,
    private val isChannel: Boolean,
    private val context: Context,
    private val myMobile: String,
    private val scope: CoroutineScope,
    private val avatarUploading: MutableState<*>,
    private val groupId: String,
    private val currentAvatar: String,
    private val coverUploading: MutableState<*>,
) : Function2<Composer?, Int, Unit> {
    /**
     * Forwards the incoming composer and changed value untouched; unlike the other captured screen
     * values, currentAvatar arrives here as a plain String, not a state holder.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        channelMemberInfoRow(
            member = member,
            isChannel = isChannel,
            myMobile = myMobile,
            context = context,
            groupId = groupId,
            scope = scope,
            currentAvatar = currentAvatar,
            avatarUploading = avatarUploading,
            coverUploading = coverUploading,
            composer = composer,
            changed = changed,
        )
    }
}
