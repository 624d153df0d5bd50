/*
 * Adapts an activity plus a numeric selector into a composable content function: invoke forwards
 * the composer and change flags to content0, content1 or content2 for selectors 0 to 2, and any
 * other value to content3.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class VoiceRecorderActivityExternalSyntheticLambda2(
    private val activity: VoiceRecorderActivity,
    private val classId: Byte)
    : Function2<Composer, Int, Any?> {
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        return when(classId.toInt()) {
            0 -> VoiceRecorderActivity.content0(activity, composer, changedFlags)
            1 -> VoiceRecorderActivity.content1(activity, composer, changedFlags)
            2 -> VoiceRecorderActivity.content2(activity, composer, changedFlags)
            else -> VoiceRecorderActivity.content3(activity, composer, changedFlags)
        }
    }
}
