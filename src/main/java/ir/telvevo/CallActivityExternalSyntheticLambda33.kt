/*
 * One-argument function bound to a CallActivity whose classId picks one of six static functions in
 * CallActivity or CallActivityKt, returning that function's result.
 */
package ir.telvevo

import android.content.Context

class CallActivityExternalSyntheticLambda33(
    @JvmField val activity: CallActivity,
    @JvmField val classId: Byte
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 to the type its function takes, so a different type, or null, makes
        // the cast throw; classId 5 and above all reach the final String branch.
        return when (classId.toInt()) {
            0 -> CallActivity.`$r8$lambda$0F9ZafSSyzSFheKvk0gdfZE7CPI`(activity, p1 as String)
            1 -> CallActivity.`$r8$lambda$OhkoroF3MYMT4UJcihPaiL3ZD3A`(activity, p1 as Boolean)
            2 -> CallActivity.`$r8$lambda$ILgGIBfCRwFAApnjkRHj9v5PMnM`(activity, p1 as String)
            3 -> CallActivityKt.`$r8$lambda$W3mSy2mF7zWhTOSVX1Rp13nDqdg`(activity, p1 as Context)
            4 -> CallActivityKt.`$r8$lambda$fpy98zh7HAiX4BWYPJ2SPU2Rh4Q`(activity, p1 as Boolean)
            else -> CallActivityKt.`$r8$lambda$w_5q0ADv4nf7qC0HwN5Mrb3XVRw`(activity, p1 as String)
        }
    }
}
