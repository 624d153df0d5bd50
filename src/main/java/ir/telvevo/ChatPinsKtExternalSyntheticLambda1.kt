/*
 * Casts the composer and changed flags and forwards them with the stored list, to the ChatPinsKt
 * target for classId 0 and to the SantralSetupActivityKt target for every other selector.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class ChatPinsKtExternalSyntheticLambda1(
    @JvmField val list: List<*>,
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val intValue = changedArg as Int
        return when (classId.toInt()) {
            0 -> ChatPinsKt.`$r8$lambda$WnEa45i2c82L7Ag5HqBq3rJ8gyM`(list, composer, intValue)
            else -> SantralSetupActivityKt.`$r8$lambda$6BKbf4P_7sR55iBh_y68ZoswS9U`(list, composer, intValue)
        }
    }
}
