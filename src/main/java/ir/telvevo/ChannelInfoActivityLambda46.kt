/*
 * Forwards each lifecycle event of the owner it observes to channelInfoLifecycleChanged, together
 * with the channel screen state captured at construction.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

class ChannelInfoActivityLambda46(
    private val context: Context,
    private val scope: CoroutineScope,
    private val isLoading: MutableState<*>,
    private val detail: MutableState<*>,
    private val groupId: String,
    private val currentAvatar: MutableState<*>,
    private val myMobile: String,
    private val currentCover: MutableState<*>,
) : LifecycleEventObserver {
    /**
     * Events arrive only after this observer is added to a Lifecycle with addObserver; the owner
     * passed in is the one whose state changed, not a captured value.
     */
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        channelInfoLifecycleChanged(
            scope = scope,
            isLoading = isLoading,
            context = context,
            groupId = groupId,
            myMobile = myMobile,
            detail = detail,
            currentAvatar = currentAvatar,
            currentCover = currentCover,
            lifecycleOwner = owner,
            event = event,
        )
    }
}
