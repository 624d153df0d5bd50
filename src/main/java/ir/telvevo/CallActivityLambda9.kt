/*
 * Runs onCallConfirm with the stored activity and label when classId is 0, and otherwise
 * onCallDismiss.
 */
package ir.telvevo

@Suppress("unchecked_cast")
class CallActivityLambda9(
    val activity: CallActivity,
    val label: String,
    val classId: Byte
) : Function0<Any?> {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> onCallConfirm(activity, label)
        else -> onCallDismiss(activity, label)
    }
}
