/*
 * Disposable-effect callback that holds the avatar state and a classId, and passes the scope with
 * that state to one of three effect functions. The result of the chosen function goes back to
 * Compose.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

internal class UserAvatarLambda0(
    private val context: Context,
    private val cacheKey: String,
    private val avatarUri: MutableState<String?>,
    private val loadFailed: MutableState<Boolean>,
    private val reloadTrigger: MutableState<Int>,
    private val classId: Byte
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Values 0 and 1 pick the first two functions. Any other value, including negatives, falls
     * through to chatActivityEffect2.
     */
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult = when (classId.toInt()) {
        0 -> userAvatarEffect(context, cacheKey, avatarUri, loadFailed, reloadTrigger, p1)
        1 -> chatActivityEffect1(context, cacheKey, avatarUri, loadFailed, reloadTrigger, p1)
        else -> chatActivityEffect2(context, cacheKey, avatarUri, loadFailed, reloadTrigger, p1)
    }
}
