/*
 * A no-argument callback that passes its captured Int and state to a StatusTabKt function when the
 * id is 0, and to a SantralWorkHoursKt function for any other id.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

class `StatusTabKt$$ExternalSyntheticLambda34` : Function0<Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Int
    @JvmField val `f$1`: MutableState<*>

    constructor(i: Int, mutableState: MutableState<*>, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = i
        this.`f$1` = mutableState
    }

    override fun invoke(): Any? {
        return when (this.`$r8$classId`.toInt()) {
            0 -> StatusTabKt.`$r8$lambda$u2L0S48lZO6DTCX6zg8GEDTdpJQ`(this.`f$0`, this.`f$1`)
            else -> SantralWorkHoursKt.`$r8$lambda$reVdyGiV0DUXb4xKklALmDWnJww`(this.`f$0`, this.`f$1`)
        }
    }
}
