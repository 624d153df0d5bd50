/*
 * Holds two no-argument callbacks and a selector byte; selector 0 hands both to a SharedMediaKt
 * function, and any other value hands them to a ChatActivityKt function.
 */
package ir.telvevo

class `SharedMediaKt$$ExternalSyntheticLambda41`(function0: Function0<*>?, function02: Function0<*>?, b: Byte) : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Byte = b
    @JvmField
    val `f$0`: Function0<*>? = function0
    @JvmField
    val `f$1`: Function0<*>? = function02

    override fun invoke(): Any? {
        return when (`$r8$classId`.toInt()) {
            0 -> SharedMediaKt.`$r8$lambda$PtByo9X4_tv3mLjDaR5PK6YXeao`(`f$0`, `f$1`)
            else -> ChatActivityKt.`$r8$lambda$nhn2ewLlRQ9_sKevmDcA_fKhEhY`(`f$0`, `f$1`)
        }
    }
}
