/*
 * A shared callback that does nothing, for slots that require a handler.
 */
package ir.telvevo

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
