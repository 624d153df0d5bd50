/*
 * Clears the connection's status listener, whatever cause is passed.
 */
package ir.telvevo.ble

internal class ClearStatusListener(
    private val connection: GadgetConnection,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        connection.statusListener = null
    }
}
