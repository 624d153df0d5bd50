/*
 * Runnable that passes an Int and a CallActivity to one of two static CallActivity functions,
 * chosen by classId.
 */
package ir.telvevo

class CallActivityExternalSyntheticLambda12 private constructor(
    @JvmField val classId: Byte,
    @JvmField val value: Int,
    @JvmField val activity: CallActivity
) : Runnable {

    /**
     * The two public constructors differ only in argument order, and that order is what sets
     * classId: value first gives 0, activity first gives 1.
     */
    constructor(value: Int, activity: CallActivity) : this(0, value, activity)

    constructor(activity: CallActivity, value: Int) : this(1, value, activity)

    override fun run() {
        when (classId.toInt()) {
            0 -> CallActivity.`$r8$lambda$_36Eg12AivlAUnJdUfdijUAdAi0`(value, activity)
            else -> CallActivity.`$r8$lambda$n4mirm1DdmOnzK03RgfrZs4BXB8`(value, activity)
        }
    }
}
