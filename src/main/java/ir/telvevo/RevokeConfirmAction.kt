/*
 * Each call puts the captured session into confirmRevoke, replacing whatever value it held before.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState
import ir.telvevo.core.data.WebSessionInfo

internal class RevokeConfirmAction(
    internal val session: WebSessionInfo,
    internal val confirmRevoke: MutableState<WebSessionInfo?>,
) : () -> Unit {

    override fun invoke() {
        confirmRevoke.value = session
    }
}
