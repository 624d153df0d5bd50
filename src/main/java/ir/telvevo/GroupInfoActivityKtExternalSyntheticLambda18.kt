/*
 * Wraps a boolean and a callback as a no-argument function. Tag 0 and tags above 1 hand both to
 * groupInfoToggle or addGadgetToggle, while tag 1 runs the callback only when the flag is true.
 */
package ir.telvevo

import ir.telvevo.ble.addGadgetToggle

class GroupInfoActivityKtExternalSyntheticLambda18(
    val flag: Boolean,
    val function: Function0<*>,
    // Selects which lambda body this function forwards to.
    val classId: Byte
) : () -> Any? {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> groupInfoToggle(function.uncheckedCast(), flag)
        1 -> {
            if (flag) {
                function.invoke()
            }
            // Returns Unit whether or not the callback ran, and drops the callback's own result.
            Unit
        }
        else -> addGadgetToggle(function.uncheckedCast(), flag)
    }
}
