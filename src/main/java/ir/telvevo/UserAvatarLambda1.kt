/*
 * Error callback for an AsyncImagePainter load that forwards the error and the stored avatar state
 * to one of two handlers.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import coil3.compose.AsyncImagePainter

internal class UserAvatarLambda1(
    private val cacheKey: String,
    private val context: Context,
    private val serverAvatarPath: String,
    private val state: MutableState<Boolean>,
    private val classId: Byte
) : (AsyncImagePainter.State.Error) -> Unit {
    /**
     * Only classId 0 selects userAvatarErrorHandler; every other value goes to
     * chatActivityErrorHandler.
     */
    override fun invoke(p1: AsyncImagePainter.State.Error): Unit = when (classId.toInt()) {
        0 -> userAvatarErrorHandler(cacheKey, context, serverAvatarPath, state, p1)
        else -> chatActivityErrorHandler(cacheKey, context, serverAvatarPath, state, p1)
    }
}
