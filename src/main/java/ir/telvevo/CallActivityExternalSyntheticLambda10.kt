/*
 * Runnable bound to one CallActivity that, on run, calls one of four static CallActivity functions
 * chosen by classId.
 */
package ir.telvevo

class CallActivityExternalSyntheticLambda10(
    @JvmField val activity: CallActivity,
    @JvmField val classId: Byte
) : Runnable {

    override fun run() {
        // Values 0 to 2 each have their own branch; any other classId, including negatives, takes
        // the last call.
        when (classId.toInt()) {
            0 -> CallActivity.`$r8$lambda$FtRp_X8S_Yqk_pZVDtpMXTgeHzg`(activity)
            1 -> CallActivity.`$r8$lambda$aMeDX6A_whTMLKx0OUUWBXw6_Hc`(activity)
            2 -> CallActivity.`$r8$lambda$tsI_m6zrcOhniAv6wBnH8p8ZGqo`(activity)
            else -> CallActivity.`$r8$lambda$tB86IfM6MzoyjvxnoqWYwmNPJ4U`(activity)
        }
    }
}
