/*
 * Provisioning progress values: five object steps, plus Success holding a mobile string and Failed
 * holding a reason.
 */
package ir.telvevo.ble

/** Step of a gadget provisioning attempt. */
sealed class ProvisionStep {
    data object Scanning : ProvisionStep()
    data object Connecting : ProvisionStep()
    data object Writing : ProvisionStep()
    data object ConfirmingConnection : ProvisionStep()
    data object Registering : ProvisionStep()
    data class Success(val mobile: String) : ProvisionStep()
    data class Failed(val reason: String) : ProvisionStep()
}
