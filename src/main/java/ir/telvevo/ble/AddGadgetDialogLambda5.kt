/*
 * Wraps three one-argument blocks that share a captured MutableState. invoke casts its argument to
 * the type the chosen block needs and passes it with the state. Any selector other than 0 or 1
 * runs the third block.
 */
package ir.telvevo.ble

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

/** `Function1` whose [kind] selects which of the blocks capturing [state] [invoke] runs. */
class AddGadgetDialogLambda5(
    private val state: MutableState<Any?>,
    private val kind: Byte,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind.toInt()) {
        0 -> AddGadgetDialogKt.`$r8$lambda$jVJVfoqQ5vtWWCHI6lAHtzK6ObI`(
            state,
            value as String,
        )

        1 -> `AddGadgetDialogKt$AddGadgetDialog$4$1$1$1`.`$r8$lambda$PuJdQ5j9lqr1hBeNRBi3_ChrkWo`(
            state,
            value as ProvisionStep,
        )

        else -> AddGadgetDialogKt.`$r8$lambda$X3Dw_qqwksGPfhRD3t7mElHVeQI`(
            state,
            value as DisposableEffectScope,
        )
    }
}
