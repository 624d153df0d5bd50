/*
 * Captures a byte code and one Boolean and acts as a three-argument function that passes the
 * Boolean, a RowScope, a Composer and an Int to one of ten functions chosen by classId.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import ir.telvevo.ble.AddGadgetDialogKt

// One class shared by several lambdas; classId selects the lambda body to run.
class `UpdateActivity$$ExternalSyntheticLambda26`(val classId: Byte, val flag: Boolean) : (Any?, Any?, Any?) -> Any? {
    /**
     * All three casts run before the branch is chosen, so wrong argument types throw
     * ClassCastException for every classId alike.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int).toInt()
        val flagValue = flag
        // Codes 0 to 8 each name one target, with codes 2 and 3 both in ChatActivityKt; every
        // other byte, including negatives, goes to AddGadgetDialogKt in the ble package.
        return when (classId) {
            0.toByte() -> UpdateActivity.`$r8$lambda$o231hzubkb_Jbd_giPsKVABYWIU`(
                flagValue,
                scope,
                composer,
                changed
            )
            1.toByte() -> ChannelInfoActivityKt.`$r8$lambda$h86Q9M4uclbUdLdRsFkgtKm9zcw`(
                flagValue,
                scope,
                composer,
                changed
            )
            2.toByte() -> ChatActivityKt.`$r8$lambda$jauhxqaGw_Puc55DDmmdTqKD7JY`(
                flagValue,
                scope,
                composer,
                changed
            )
            3.toByte() -> ChatActivityKt.`$r8$lambda$refH9fWunGuxcMWsJZh9W2IXarc`(
                flagValue,
                scope,
                composer,
                changed
            )
            4.toByte() -> GroupInfoActivityKt.`$r8$lambda$mZNsxraETAPuqsD71uv052cloOc`(
                flagValue,
                scope,
                composer,
                changed
            )
            5.toByte() -> LinkCardEditorKt.`$r8$lambda$LqfzFTSP7_KzH7QfFBd4x0P1_rM`(
                flagValue,
                scope,
                composer,
                changed
            )
            6.toByte() -> SantralInfoActivityKt.`$r8$lambda$hpkKpZvWaULYIve_XHqXzFlJoSg`(
                flagValue,
                scope,
                composer,
                changed
            )
            7.toByte() -> SantralSetupActivityKt.`$r8$lambda$dWMqkwPSD0yf2zA6iFmKgmTIzIo`(
                flagValue,
                scope,
                composer,
                changed
            )
            // Every branch receives the same four values in the same order, so moving an instance
            // to another classId needs no change to its captured data.
            8.toByte() -> SubscriptionStatusActivityKt.`$r8$lambda$I4bIMIosa00jSCpyHsZrP8oidt4`(
                flagValue,
                scope,
                composer,
                changed
            )
            else -> AddGadgetDialogKt.`$r8$lambda$V63lXJJ_SmHyrwDFw3MFAbJi7KQ`(
                flagValue,
                scope,
                composer,
                changed
            )
        }
    }
}
