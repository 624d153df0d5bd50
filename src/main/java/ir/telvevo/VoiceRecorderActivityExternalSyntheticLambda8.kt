/*
 * One-argument callback: selector 1 casts the argument to Long for onTimestamp, while 0 and every
 * other selector cast it to AudioFile for the file actions; a wrong argument type throws
 * ClassCastException.
 */
package ir.telvevo

class VoiceRecorderActivityExternalSyntheticLambda8(
    private val activity: VoiceRecorderActivity,
    private val classId: Byte)
    : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        return when(classId.toInt()) {
            0 -> VoiceRecorderActivity.onAudioFileAction0(activity, obj as AudioFile)
            1 -> VoiceRecorderActivity.onTimestamp(activity, obj as Long)
            else -> VoiceRecorderActivity.onAudioFileAction2(activity, obj as AudioFile)
        }
    }
}
