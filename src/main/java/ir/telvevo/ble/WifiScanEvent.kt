package ir.telvevo.ble

/** State of a gadget Wi-Fi scan. */
sealed class WifiScanEvent {
    /** The gadget is scanning. */
    data object Scanning : WifiScanEvent()
    /** Final list — may be empty. */
    data class Done(val networks: List<String>) : WifiScanEvent()
    /** The scan could not be completed. */
    data object Failed : WifiScanEvent()
}
