package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps a coroutine scope, context, class id and detail state, and on invoke renders the leave or
 * delete confirm button with them.
 */
class ClassInfoActivityKtLambda6(
    private val scope: CoroutineScope,
    private val context: Context,
    private val classId: String,
    private val state: MutableState<ClassDetailInfo?>,
    private val lambdaId: Byte
) {
    @Composable
    operator fun invoke() {
        // Only id 0 gives the leave button, and every other id gives the delete button.
        when (lambdaId) {
            0.toByte() -> leaveConfirmButton(scope, context, classId, state)
            else -> deleteConfirmButton(scope, context, classId, state)
        }
    }
}
