/*
 * Bundles an action's label, icon and text to send with optional fields that default to empty.
 */
package ir.telvevo

data class SmartHomeAction(val label: String, val icon: String, val send: String,
    val serial: String = "", val inputHint: String = "", val inputPrefill: String = "",
    val picker: String = "", val shared: List<String> = emptyList(),
    val unshare: String = "")
