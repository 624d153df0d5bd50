/*
 * Renders a label from one captured value: id 0 treats it as a device and any other id as a
 * String, so a value of the wrong type fails its cast.
 */
package ir.telvevo.ble

import androidx.compose.runtime.Composer

class AddGadgetDialogKtLambda23(
    val value: Any?, val classId_: Byte
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        return when (classId_.toInt()) {
            0 -> deviceLabelContent(value as BleProvisionManager.MyDevice, composer as Composer, changed as Int)

            else -> textLabelContent(value as String, composer as Composer, changed as Int)
        }
    }
}
