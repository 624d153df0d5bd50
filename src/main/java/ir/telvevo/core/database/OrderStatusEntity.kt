/*
 * Holds one order's identifying and display details as strings, plus mutable workflow state:
 * current step, progress, enabled actions and timer status.
 */
package ir.telvevo.core.database

/**
 * Defaults describe a new order: preset step label, zero progress and elapsed time, confirm and
 * reject enabled, pickup disabled, timer stopped.
 */
data class OrderStatusEntity(
    val id: Long = 0,

    val invoiceNumber: String,

    val businessType: String,

    val restaurantName: String,

    val restaurantUniqueId: String,

    val totalPrice: String,

    val orderCustomDate: String,

    val orderCustomTime: String,

    var currentStep: String = "تایید",

    var currentProgress: Float = 0f,

    var isConfirmEnabled: Boolean = true,

    var isRejectEnabled: Boolean = true,

    var isPickupEnabled: Boolean = false,

    var isTimerRunning: Boolean = false,

    var elapsedTimeInStep: Int = 0
)
