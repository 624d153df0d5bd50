/*
 * Immutable row model holding one smart-home entry's display text, its actions and optional
 * extras; every field after actions has a default, so callers can pass only the first six.
 */
package ir.telvevo

data class SmartHomeRow(
    val icon: String, val label: String, val value: String,
    val unit: String, val state: String, val actions: List<SmartHomeAction>,
    val rename: SmartHomeAction? = null,
    val renameExtra: List<SmartHomeAction> = emptyList(),
    val online: Boolean? = null,
    val chart: List<Float> = emptyList(),
    val fw: String = "",
    val fwLatest: String = "",
    val devType: String = "",
    val noTools: Boolean = false,
    val qr: String = "",
    val qrTitle: String = "",
)
