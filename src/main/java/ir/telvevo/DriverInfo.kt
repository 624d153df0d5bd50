/*
 * Carries a driver's name, mobile and vehicle text through a Parcel as three nullable strings.
 */
package ir.telvevo

import android.os.Parcel
import android.os.Parcelable

data class DriverInfo(
    val name: String?,
    val mobile: String?,
    val vehicleInfo: String?,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name); parcel.writeString(mobile); parcel.writeString(vehicleInfo)
    }
    class Creator : Parcelable.Creator<DriverInfo> {
        /**
         * Reads the strings in the same order writeToParcel writes them, so reordering either side
         * would swap the fields.
         */
        override fun createFromParcel(parcel: Parcel) = DriverInfo(parcel.readString(), parcel.readString(), parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<DriverInfo>(size)
    }
    companion object {
        /**
         * Exposes CREATOR as a static field, where Android looks for it when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DriverInfo> = Creator()
    }
}
