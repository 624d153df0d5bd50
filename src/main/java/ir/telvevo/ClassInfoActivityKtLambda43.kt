package ir.telvevo

import androidx.compose.runtime.Composable
import ir.telvevo.chattranslate.chatTranslateLambda

/**
 * Holds a count, value and label, and on invoke shows them through one of two composables chosen
 * by a byte id.
 */
class ClassInfoActivityKtLambda43(
    private val count: Int,
    private val value: Long,
    private val label: String,
    private val lambdaId: Byte
) {
    @Composable
    operator fun invoke() {
        // Id 0 picks classInfoComposable, and any other id picks chatTranslateLambda. Both get the
        // fields in reverse order.
        when (lambdaId) {
            0.toByte() -> classInfoComposable(label, value, count)
            else -> chatTranslateLambda(label, value, count)
        }
    }
}
