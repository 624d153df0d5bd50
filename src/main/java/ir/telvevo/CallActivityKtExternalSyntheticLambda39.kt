/*
 * Turns one captured Function1 and a selector byte into a one-argument callback. invoke forwards
 * the captured function together with the incoming argument to one of six static functions.
 */
package ir.telvevo

public class `CallActivityKt$$ExternalSyntheticLambda39` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Function1<*, *>?

    constructor(function1: Function1<*, *>?, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = function1
    }

    // The class id selects which captured lambda body runs.
    override fun invoke(argument: Any?): Any? {
        // The argument is cast to String for ids 0, 1, 2 and 4, to Long for id 3, and to Boolean
        // for any other id. The captured function goes first or second, as each target expects.
        return when (this.`$r8$classId`.toInt()) {
            0 -> CallActivityKt.`$r8$lambda$tKOI1GfVAbijleH62lArVm42D0U`(argument as String?, this.`f$0`)
            1 -> ChatActivityKt.`$r8$lambda$tHGoF30aZ90x5FE9JO3GE0X3u3c`(argument as String?, this.`f$0`)
            2 -> ChatActivityKt.`$r8$lambda$n6d1irPDPTHawDOPcNSHkpJocyE`(argument as String?, this.`f$0`)
            3 -> ChatActivityKt.`$r8$lambda$qLWI7bS6jJJiHOuO3Azxfck2hKI`(this.`f$0`, argument as Long?)
            4 -> ChatActivityKt.`$r8$lambda$_un5kXyzBLGUFqEG7B7psdTe3ow`(argument as String?, this.`f$0`)
            else -> SantralSetupActivityKt.`$r8$lambda$cbszUXSu2AxOCpdG3eZIZ0SAC0M`(this.`f$0`, argument as Boolean?)
        }
    }
}
