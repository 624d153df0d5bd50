/*
 * Binds a CallActivity and a snapshot state list into a no-argument function that runs one of two
 * bodies, each receiving both the activity and the list.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateList

class CallActivityKtExternalSyntheticLambda29(
    callActivity: CallActivity,
    snapshotStateList: SnapshotStateList<*>,
    i: Byte
) : Function0<Any?> {
    @JvmField val `$r8$classId`: Byte = i
    @JvmField val `f$0`: CallActivity = callActivity
    @JvmField val `f$1`: SnapshotStateList<*> = snapshotStateList

    override fun invoke(): Any? {
        // The class id selects which captured lambda body runs
        return when (`$r8$classId`.toInt()) {
            // Only selector 0 reaches this body, and every other byte value runs the lambda$10
            // body.
            0 -> `invoke$lambda$6$lambda$5$lambda$1`(`f$0`, `f$1`)
            else -> `invoke$lambda$10$lambda$9$lambda$5`(`f$0`, `f$1`)
        }
    }
}
