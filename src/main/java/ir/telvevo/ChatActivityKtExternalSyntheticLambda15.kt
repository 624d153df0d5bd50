/*
 * Captures an activity, four strings, two callbacks, a ChatMessage, a one-argument function and
 * two Int values. When invoked with a Composer and an Int, it hands all eleven captured values
 * plus both arguments to one of two ChatActivityKt functions. Both targets receive the same
 * thirteen arguments in the same order, so the selector is the only difference between them.
 */
package ir.telvevo

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer

class `ChatActivityKt$$ExternalSyntheticLambda15`(
    activity: ComponentActivity?,
    firstText: String?,
    secondText: String?,
    thirdText: String?,
    fourthText: String?,
    callback: Function0<*>?,
    message: ChatMessage?,
    secondCallback: Function0<*>?,
    consumer: Function1<*, *>?,
    changed: Int,
    defaults: Int,
    classId: Byte
) : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte = classId
    @JvmField
    val `f$0`: ComponentActivity? = activity
    @JvmField
    val `f$1`: String? = firstText
    @JvmField
    val `f$2`: String? = secondText
    @JvmField
    val `f$3`: String? = thirdText
    @JvmField
    val `f$4`: String? = fourthText
    @JvmField
    val `f$5`: Function0<*>? = callback
    @JvmField
    val `f$6`: ChatMessage? = message
    @JvmField
    val `f$7`: Function0<*>? = secondCallback
    @JvmField
    val `f$8`: Function1<*, *>? = consumer
    /**
     * Both Int values are stored as given and forwarded untouched, the changed value before the
     * defaults value.
     */
    @JvmField
    val `f$9`: Int = changed
    @JvmField
    val `f$10`: Int = defaults

    /**
     * A selector of 0 picks the first function, and any other value, including 2 or above, picks
     * the second.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (`$r8$classId`.toInt()) {
            0 -> ChatActivityKt.`$r8$lambda$VuzFRXxdSEa_kvuBVH1GA1qzq_w`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, p1 as Composer?, p2 as Int)
            else -> ChatActivityKt.`$r8$lambda$VOOjouA0KcF76EE7F9aKKrSmQQw`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, p1 as Composer?, p2 as Int)
        }
    }
}
