/*
 * Casts four untyped arguments back to their types for one of two composable targets chosen by
 * classId.
 */
package ir.telvevo

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

class GroupTabLambda3(
    private val value: Any?,
    private val classId: Byte
) : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Branch 0 needs a String value and pager arguments, other branches a MediaItem and an image
     * error state; any mismatch throws ClassCastException.
     */
    override fun invoke(scope: Any?, second: Any?, composer: Any?, index: Any?): Any? = when (classId.toInt()) {
        0 -> r8LambdaXZxqgPwQk5HJ0eUrH9T4jHToyGY(value as String, scope as PagerScope, second as Int, composer as Composer, index as Int)
        else -> r8Lambdaupb0xqy1MBxFZB3c5egpSSBFkTI(value as MediaItem, scope as SubcomposeAsyncImageScope, second as AsyncImagePainter.State.Error, composer as Composer, index as Int)
    }
}
