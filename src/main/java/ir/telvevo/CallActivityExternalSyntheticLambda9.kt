/*
 * Runnable carrying a CallActivity and a string that, on run, passes both to one of three
 * CallActivity functions; classId 0 and 1 have their own branches, and anything else takes the
 * third.
 */
package ir.telvevo

class CallActivityExternalSyntheticLambda9(
    @JvmField val activity: CallActivity,
    @JvmField val text: String,
    @JvmField val classId: Byte
) : Runnable {

    override fun run() {
        when (classId.toInt()) {
            0 -> CallActivity.`$r8$lambda$eZEA2_HSmFuJMuD3a3RSRtwXkeU`(activity, text)
            1 -> CallActivity.`$r8$lambda$mv3x9XYlO2gPUlg1Y2aWd0_vaVs`(activity, text)
            else -> CallActivity.`$r8$lambda$rGpAtvIibd6ChKchvAEynJtbMMg`(activity, text)
        }
    }
}
