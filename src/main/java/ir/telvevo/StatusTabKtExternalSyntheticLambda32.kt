/*
 * A no-argument callback that captures a Context, an activity-result launcher and a state. Id 1
 * calls a SettingsActivityKt function, id 0 one StatusTabKt function, and any other id a second
 * StatusTabKt function. Each receives the three fields in order.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

class `StatusTabKt$$ExternalSyntheticLambda32` : Function0<Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Context
    @JvmField val `f$1`: ManagedActivityResultLauncher<*, *>
    @JvmField val `f$2`: MutableState<*>

    constructor(context: Context, managedActivityResultLauncher: ManagedActivityResultLauncher<*, *>, mutableState: MutableState<*>, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = context
        this.`f$1` = managedActivityResultLauncher
        this.`f$2` = mutableState
    }

    override fun invoke(): Any? {
        return when (this.`$r8$classId`.toInt()) {
            0 -> StatusTabKt.`$r8$lambda$0M0X5fThY00FjZHdcf_Mh_wOZlI`(this.`f$0`, this.`f$1`, this.`f$2`)
            1 -> SettingsActivityKt.`$r8$lambda$GmvixlNs2ujUevyoob533japk1U`(this.`f$0`, this.`f$1`, this.`f$2`)
            else -> StatusTabKt.`$r8$lambda$8BKs674tyvH_JEelRsAIUzi0PSE`(this.`f$0`, this.`f$1`, this.`f$2`)
        }
    }
}
