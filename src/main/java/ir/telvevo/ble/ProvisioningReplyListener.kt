/*
 * Turns each text reply from the gadget into a provisioning outcome. An acknowledgement only
 * reports the ConfirmingConnection step, while success or failure replies pass a Result to
 * finishWriting along with the shared finished flag, the connection and the continuation.
 */
package ir.telvevo.ble

import ir.telvevo.tr
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/** Interprets the gadget's status replies after the Wi-Fi credentials
 *  have been written. */
internal class ProvisioningReplyListener(
    private val onStep: (ProvisionStep) -> Unit,
    private val finished: Ref.BooleanRef,
    private val connection: GadgetConnection,
    private val cont: CancellableContinuation<Result<Unit>>,
) : (String) -> Unit {
    override fun invoke(msg: String) {
        // Replies that match no branch are ignored, so a later reply decides the outcome.
        when {
            msg == "RECEIVED" ->
                onStep(ProvisionStep.ConfirmingConnection)
            msg == "WIFI_OK" ->
                finishWriting(finished, connection, cont, Result.success(Unit))
            msg.startsWith("WIFI_FAILED") ->
                finishWriting(
                    finished, connection, cont,
                    Result.failure(Exception(tr("ble.wifi_failed", "وای\u200cفای وصل نشد — رمز یا نامِ شبکه رو چک کن"))),
                )
            // The full ERROR message is appended to the translated prefix.
            msg.startsWith("ERROR") ->
                finishWriting(
                    finished, connection, cont,
                    Result.failure(Exception(tr("ble.gadget_refused", "گجت رد کرد: ") + msg)),
                )
        }
    }
}
