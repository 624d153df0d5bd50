/*
 * Runs a text action on CallService: classId 0 calls runActionWithText, and any other value calls
 * runAction2 with the same text.
 */
package ir.telvevo

class CallServiceRunnable23(
    private val service: CallService,
    private val text: String,
    private val classId: Byte
) : Runnable {
    override fun run() {
        when (classId.toInt()) {
            0 -> runActionWithText(service, text)
            else -> runAction2(service, text)
        }
    }
}
