/*
 * Wraps a single Long and returns a Boolean computed from it by one of two helpers, chosen by the
 * class id. Id 0 uses ChatActivityKt; any other id uses the status-upload helper.
 */
package ir.telvevo

import kotlin.jvm.functions.Function0

// Shared lambda class; the class id picks which body runs.
class `ChatActivityKt$$ExternalSyntheticLambda298`(value: Long, classId: Byte) : Function0<Any?> {
    /**
     * Only 0 selects ChatActivityKt; every other value selects the status-upload helper.
     */
    @JvmField val `$r8$classId`: Byte = classId
    @JvmField val `f$0`: Long = value

    override fun invoke(): Any? {
        val classId = `$r8$classId`
        val value = `f$0`
        val result: Boolean
        when (classId.toInt()) {
            // Both helpers take the same Long and must return a Boolean, since the result is held
            // in a Boolean before it is boxed.
            0 -> result = ChatActivityKt.`$r8$lambda$yyBTjnruMW8aosaQ8GGcdou_FhI`(value)
            else -> result = `StatusTabKt$uploadStatusFile$2`.`$r8$lambda$U4g_ZahT75Nk9Nifb06LeuEE_w8`(value)
        }
        return result
    }
}
