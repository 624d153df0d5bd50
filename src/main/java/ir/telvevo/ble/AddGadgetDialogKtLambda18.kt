/*
 * Puts two composable bodies behind one three-argument function, picked by classId_. Id 0 passes
 * three captured states, the column scope, the composer and the change flags to
 * dialogColumnContent. Any other id renders the content of a subcomposed async image. It collects
 * the painter's state, then shows the caller's slot for loading, success or error, or else the
 * default image content. Loading and success fall back to the default content when their slot is
 * null, the empty state always uses the default, and the error slot is always invoked.
 */
package ir.telvevo.ble

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import coil3.compose.AsyncImagePainter
import coil3.compose.RealSubcomposeAsyncImageScope
import coil3.compose.SubcomposeAsyncImageContent
import coil3.compose.SubcomposeAsyncImageScope

/**
 * The three captured values are untyped and each branch casts them, so the meaning of first,
 * second and third depends on classId_; a value of the wrong type fails its cast.
 */
class AddGadgetDialogKtLambda18(val first: Any?, val second: Any?, val third: Any?, val classId_: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        subcomposeAsyncImageState: Any?,
        state: Any?,
        changed: Any?,
    ): Any? {
        return when (classId_.toInt()) {
            0 -> {
                dialogColumnContent(
                    first as MutableState<*>,
                    second as MutableState<*>,
                    third as MutableState<*>,
                    subcomposeAsyncImageState as ColumnScope,
                    state as Composer,
                    changed as Int
                )
            }

            else -> {
                // The loading and success slots may be null and then get the default content,
                // while the error slot is cast to a non-null type.
                val loadingContent = first as Function4<Any?, Any?, Any?, Any?, Any?>?
                val successContent = second as Function4<Any?, Any?, Any?, Any?, Any?>?
                val errorContent = third as ComposableLambdaImpl
                val scope = subcomposeAsyncImageState as SubcomposeAsyncImageScope
                val composer1 = state as GapComposer
                var changed1 = changed as Int
                // When the bits under mask 6 are zero, the scope's change state is not known, so
                // it is compared with the composer's stored value and 4 (changed) or 2 (same) is
                // ORed in; for example, flags 0 with the same scope become 2.
                if ((changed1 and 6) == 0) {
                    changed1 = changed1 or if (composer1.changed(scope)) 4 else 2
                }
                // Mask 19 keeps bit 0, the scope bits and bit 4, and only the exact value 18
                // passes false, letting the composer skip; flags 2 give 2 and 19 = 2, so the body
                // runs.
                if (composer1.shouldExecute((changed1 and 19) != 18, changed1 and 1)) {
                    // Picks the content slot that matches the painter's current state.
                    val bindingContext = scope as RealSubcomposeAsyncImageScope
                    val localPainterState = bindingContext.painter.state
                    val collectAsState =
                        localPainterState.collectAsState(localPainterState.value, composer1, 0, 0).value as AsyncImagePainter.State
                    if (collectAsState is AsyncImagePainter.State.Loading) {
                        // Every branch leaves exactly one replace group open for the end call
                        // after the chain to close; here an empty group is opened and closed
                        // first, then the group for the default content is started.
                        if (loadingContent == null) {
                            composer1.startReplaceGroup(1623695669)
                            composer1.end(false)
                            composer1.startReplaceGroup(1576407562)
                            SubcomposeAsyncImageContent(
                                scope,
                                null,
                                null,
                                null,
                                null,
                                0f,
                                false,
                                composer1,
                                changed1 and 14
                            )
                        } else {
                            composer1.startReplaceGroup(1576397282)
                            // Only the scope bits of the flags (mask 14) are passed on to the
                            // slot.
                            loadingContent.invoke(scope, collectAsState, composer1, changed1 and 14)
                            composer1.end(false)
                            composer1.startReplaceGroup(1624022037)
                        }
                    } else if (collectAsState is AsyncImagePainter.State.Success) {
                        if (successContent == null) {
                            composer1.startReplaceGroup(1623788917)
                            composer1.end(false)
                            composer1.startReplaceGroup(1576407562)
                            SubcomposeAsyncImageContent(
                                scope,
                                null,
                                null,
                                null,
                                null,
                                0f,
                                false,
                                composer1,
                                changed1 and 14
                            )
                        } else {
                            composer1.startReplaceGroup(1576400290)
                            successContent.invoke(scope, collectAsState, composer1, changed1 and 14)
                            composer1.end(false)
                            composer1.startReplaceGroup(1624022037)
                        }
                    } else if (collectAsState !is AsyncImagePainter.State.Error) {
                        // A painter state of any type other than loading, success, error or empty
                        // is rejected with NoWhenBranchMatchedException.
                        if (collectAsState !is AsyncImagePainter.State.Empty) {
                            throw NoWhenBranchMatchedException()
                        }
                        composer1.startReplaceGroup(1576407562)
                        SubcomposeAsyncImageContent(
                            scope,
                            null,
                            null,
                            null,
                            null,
                            0f,
                            false,
                            composer1,
                            changed1 and 14
                        )
                    } else {
                        composer1.startReplaceGroup(1576403106)
                        // The error slot has no null fallback and runs every time this branch is
                        // taken.
                        errorContent.invoke(scope, collectAsState, composer1, changed1 and 14)
                        composer1.end(false)
                        composer1.startReplaceGroup(1624022037)
                    }
                    // Closes the one group left open by whichever branch ran.
                    composer1.end(false)
                } else {
                    // The parameters count as unchanged, so the content emitted last time for this
                    // group is kept.
                    composer1.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
