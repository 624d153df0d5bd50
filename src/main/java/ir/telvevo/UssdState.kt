/*
 * Holds one USSD exchange, whose session is taken from System.nanoTime() when it is created and
 * whose busy flag starts as true.
 */
package ir.telvevo

data class UssdState(
    val santralId: String, val code: String, val session: Long = System.nanoTime(), val req: Int = 0,
    val busy: Boolean = true, val text: String = "", val needsReply: Boolean = false, val error: String = ""
)
