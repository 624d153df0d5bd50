/*
 * Runs one CallService action chosen by classId. Value 0 calls finishMainActivity, values 1 to 8
 * run the matching numbered action, and any other value, negatives included, runs the
 * network-watch callback.
 */
package ir.telvevo

class CallServiceRunnable22(private val service: CallService, private val classId: Byte) : Runnable {
    override fun run() {
        when (classId.toInt()) {
            0 -> finishMainActivity(service)
            1 -> runAction1(service)
            2 -> runAction2(service)
            3 -> runAction3(service)
            4 -> runAction4(service)
            5 -> runAction5(service)
            6 -> runAction6(service)
            7 -> runAction7(service)
            8 -> runAction8(service)
            else -> runNetworkWatchCallback(service)
        }
    }
}
