/*
 * Parcelable order line that carries the quantity as an integer and both prices as strings.
 */
package ir.telvevo

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderItem(
    val name: String,
    val quantity: Int,
    val price: String,
    val totalPrice: String,
    val category: String,
    val description: String
) : Parcelable
