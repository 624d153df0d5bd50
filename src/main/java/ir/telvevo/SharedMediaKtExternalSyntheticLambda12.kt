/*
 * Captures a Context and two strings as a no-argument function. Invoking it passes all three, in
 * the same order, to one of five static methods chosen by `$r8$classId`: one in SharedMediaKt,
 * three in ChatActivityKt, and one in InviteShareDialogKt.
 */
package ir.telvevo

import android.content.Context

class `SharedMediaKt$$ExternalSyntheticLambda12`(
    context: Context,
    text: String,
    secondText: String,
    classId: Byte
) : Function0<Any?> {
    @JvmField val `$r8$classId`: Byte = classId
    @JvmField val `f$0`: Context = context
    @JvmField val `f$1`: String = text
    @JvmField val `f$2`: String = secondText

    override fun invoke(): Any? {
        // $r8$classId selects which lambda body this instance stands for
        when (`$r8$classId`.toInt()) {
            0 -> {
                val text = `f$1`
                val secondText = `f$2`
                return SharedMediaKt.`$r8$lambda$AVxguMTkU9mMKlTZeHNUOuDqDSk`(`f$0`, text, secondText)
            }
            1 -> {
                val text = `f$1`
                val secondText = `f$2`
                return ChatActivityKt.`$r8$lambda$anIxVR3uOjfzZOL24rNe_Twotj4`(`f$0`, text, secondText)
            }
            2 -> {
                val text = `f$1`
                val secondText = `f$2`
                return ChatActivityKt.`$r8$lambda$pC7xv7yvXY_Nh1alc5rTEboDYew`(`f$0`, text, secondText)
            }
            3 -> {
                val text = `f$1`
                val secondText = `f$2`
                return ChatActivityKt.`$r8$lambda$AN0xcqrUWwxErA7LpM_VRtZTKHA`(`f$0`, text, secondText)
            }
            else -> {
                // Every classId outside 0 to 3, not only 4, ends up here in InviteShareDialogKt.
                val text = `f$1`
                val secondText = `f$2`
                return InviteShareDialogKt.`$r8$lambda$ZDauRRPFuNOVLpyKgtVkWoY_Nn0`(`f$0`, text, secondText)
            }
        }
    }
}
