/*
 * Pairs a Context with an activity result launcher. When invoked with no arguments, it passes both
 * to one of three bodies picked by a selector byte and returns that body's result.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher

class CallActivityKtExternalSyntheticLambda19 : Function0<Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Context
    @JvmField val `f$1`: ManagedActivityResultLauncher<*, *>

    /**
     * Fixes selector 0, so this constructor always leads to launchResultRequest. The other
     * constructor takes the selector and lists the launcher first.
     */
    constructor(context: Context, managedActivityResultLauncher: ManagedActivityResultLauncher<*, *>) {
        `$r8$classId` = 0
        `f$0` = context
        `f$1` = managedActivityResultLauncher
    }

    override fun invoke(): Any? {
        // The class id selects which captured lambda body runs
        return when (`$r8$classId`.toInt()) {
            0 -> launchResultRequest(`f$0`, `f$1`)
            1 -> `invoke$lambda$7$lambda$6`(`f$0`, `f$1`)
            else -> `invoke$lambda$8$lambda$5`(`f$0`, `f$1`)
        }
    }

    /**
     * Any byte other than 0 or 1 passed here selects the invoke$lambda$8$lambda$5 body.
     */
    constructor(managedActivityResultLauncher: ManagedActivityResultLauncher<*, *>, context: Context, i: Byte) {
        `$r8$classId` = i
        `f$1` = managedActivityResultLauncher
        `f$0` = context
    }
}
