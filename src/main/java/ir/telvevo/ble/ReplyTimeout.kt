/*
 * After 35 seconds, fails the pending write with a timeout error through finishWriting if the
 * shared finished flag is still unset; cancelling the coroutine cancels the delay.
 */
package ir.telvevo.ble

import ir.telvevo.tr
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal suspend fun replyTimeout(
    finished: Ref.BooleanRef,
    connection: GadgetConnection,
    cont: CancellableContinuation<Result<Unit>>,
) {
    delay(35_000)
    if (!finished.element) {
        finishWriting(
            finished, connection, cont,
            Result.failure(Exception(tr("ble.timeout_reply", "زمان تمام شد — گجت جواب نداد"))),
        )
    }
}
