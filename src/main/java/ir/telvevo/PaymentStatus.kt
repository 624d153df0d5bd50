/*
 * Parcelable payment record with a required status and a nullable method, transaction ID, amount
 * and time.
 */
package ir.telvevo

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentStatus(
    val status: String,
    val method: String?,
    val transactionId: String?,
    val paidAmount: String?,
    val paidAt: String?
) : Parcelable
