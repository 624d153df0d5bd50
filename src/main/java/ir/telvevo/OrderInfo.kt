/*
 * Carries one order's restaurant, customer, sender, item, total and status details across Android
 * Parcel boundaries, using hand-written serialization. writeToParcel writes the fields in a fixed
 * sequence, and Creator.createFromParcel reads them back in that same sequence, so the two must
 * change together. Each nullable location is preceded by an int flag, and the item list is
 * preceded by its count. Nested Location, OrderItem, DeliveryStatus and PaymentStatus values are
 * written through their own writeToParcel and read through parcelableCreator.
 */
package ir.telvevo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class OrderInfo(
    val invoiceNumber: String,
    val restaurantName: String,
    val restaurantUniqueId: String,
    val restaurantType: String,
    val restaurantAddress: String,
    val restaurantPhone: String,
    val restaurantMobile: String,
    val restaurantLocation: Location?,
    val customerUsername: String,
    val customerMobile: String,
    val customerAddress: String,
    val customerLocation: Location?,
    val senderUsername: String,
    val senderMobile: String,
    val orderDate: String,
    val orderTime: String,
    val orderStatus: String,
    val businessType: String,
    val items: List<OrderItem>,
    val totalAmount: String,
    val deliveryStatus: DeliveryStatus,
    val paymentStatus: PaymentStatus
) : Parcelable {
    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where the Android framework looks for
         * it when rebuilding an OrderInfo from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OrderInfo> = Creator()
    }

    class Creator : Parcelable.Creator<OrderInfo> {
        /**
         * Any string read as null fails on the non-null assertion with a NullPointerException. A
         * mismatch in read order shifts values into the wrong fields instead of failing.
         */
        override fun createFromParcel(parcel: Parcel): OrderInfo {
        // For each location, a nonzero int means a Location record follows and zero means null,
        // matching the 1 or 0 that writeToParcel puts first.
        return OrderInfo(
        invoiceNumber = parcel.readString()!!,
        restaurantName = parcel.readString()!!,
        restaurantUniqueId = parcel.readString()!!,
        restaurantType = parcel.readString()!!,
        restaurantAddress = parcel.readString()!!,
        restaurantPhone = parcel.readString()!!,
        restaurantMobile = parcel.readString()!!,
        restaurantLocation = if (parcel.readInt() != 0) parcelableCreator<Location>().createFromParcel(parcel) else null,
        customerUsername = parcel.readString()!!,
        customerMobile = parcel.readString()!!,
        customerAddress = parcel.readString()!!,
        customerLocation = if (parcel.readInt() != 0) parcelableCreator<Location>().createFromParcel(parcel) else null,
        senderUsername = parcel.readString()!!,
        senderMobile = parcel.readString()!!,
        orderDate = parcel.readString()!!,
        orderTime = parcel.readString()!!,
        orderStatus = parcel.readString()!!,
        businessType = parcel.readString()!!,
        items = parcel.readInt().let { itemCount ->
            ArrayList<OrderItem>(itemCount).apply {
                // The count read just before both sizes the list and drives this loop; with a
                // count of 3, three OrderItem records are consumed before totalAmount is read.
                repeat(itemCount) {
                    add(parcelableCreator<OrderItem>().createFromParcel(parcel))
                }
            }
        },
        totalAmount = parcel.readString()!!,
        deliveryStatus = parcelableCreator<DeliveryStatus>().createFromParcel(parcel),
        paymentStatus = parcelableCreator<PaymentStatus>().createFromParcel(parcel)
        )
        }

        override fun newArray(size: Int): Array<OrderInfo?> {
            // Returns an array of nulls of the requested size, for the framework to fill when it
            // unparcels typed arrays.
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(invoiceNumber)
        parcel.writeString(restaurantName)
        parcel.writeString(restaurantUniqueId)
        parcel.writeString(restaurantType)
        parcel.writeString(restaurantAddress)
        parcel.writeString(restaurantPhone)
        parcel.writeString(restaurantMobile)
        // The 1 or 0 marker tells createFromParcel whether to read a Location record or to leave
        // the field null.
        if (restaurantLocation != null) {
            parcel.writeInt(1)
            restaurantLocation.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(customerUsername)
        parcel.writeString(customerMobile)
        parcel.writeString(customerAddress)
        if (customerLocation != null) {
            parcel.writeInt(1)
            customerLocation.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(senderUsername)
        parcel.writeString(senderMobile)
        parcel.writeString(orderDate)
        parcel.writeString(orderTime)
        parcel.writeString(orderStatus)
        parcel.writeString(businessType)
        // The size is written ahead of the items so the reader knows how many OrderItem records to
        // consume.
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(totalAmount)
        deliveryStatus.writeToParcel(parcel, flags)
        paymentStatus.writeToParcel(parcel, flags)
    }

    /**
     * Reports no special contents, such as file descriptors, in the parcelled data.
     */
    override fun describeContents(): Int = 0
}
