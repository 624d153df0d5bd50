/*
 * Empty handler passed when resuming a continuation, so cancellation after resuming is ignored.
 */
package ir.telvevo

internal object OnReceiveCancelHandler : Function1<Throwable, Unit> {
    override fun invoke(cause: Throwable) {
    }
}
