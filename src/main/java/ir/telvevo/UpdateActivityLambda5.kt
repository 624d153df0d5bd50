/*
 * Holds an activity and runs firstActivityAction for classId 0, or secondActivityAction for any
 * other value.
 */
package ir.telvevo

class UpdateActivityLambda5(val activity: UpdateActivity, val classId: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> UpdateActivity.firstActivityAction(this.activity)
            else -> UpdateActivity.secondActivityAction(this.activity)
        }
    }
}
