package ir.telvevo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A point on the map (a restaurant's or a customer's place in an order); Parcelize writes it into the order's parcel. */
@Parcelize
data class Location(
    val latitude: Double,
    val longitude: Double,
) : Parcelable
