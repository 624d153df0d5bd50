/*
 * Parameterless callback that runs action0 or action1 on the activity for selectors 0 and 1, and
 * action2 for any other selector.
 */
package ir.telvevo

class VoiceRecorderActivityExternalSyntheticLambda6(
    private val activity: VoiceRecorderActivity,
    private val classId: Byte)
    : Function0<Any?> {
    override fun invoke(): Any? {
        return when(classId.toInt()) {
            0 -> VoiceRecorderActivity.action0(activity)
            1 -> VoiceRecorderActivity.action1(activity)
            else -> VoiceRecorderActivity.action2(activity)
        }
    }
}
