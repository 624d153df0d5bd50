package ir.telvevo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Delivery status tracking
 */
@Parcelize
data class DeliveryStatus(
    val status: String,
    val confirmed_at: String?,
    val rejected_at: String?,
    val pickedUpAt: String?,
    val deliveredAt: String?,
    val driverInfo: DriverInfo?,
    val trackingCode: String?,
    val estimatedDeliveryTime: String?,
    val actualDeliveryTime: String?,
    val deliveryNotes: String?,
    val deliveryAttempts: Int,
    val isReturned: Boolean,
    val returnReason: String?
) : Parcelable
