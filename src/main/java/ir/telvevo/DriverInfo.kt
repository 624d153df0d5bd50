package ir.telvevo

import android.os.Parcel
import android.os.Parcelable

data class DriverInfo(
    val name: String?,
    val mobile: String?,
    val vehicleInfo: String?,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(p: Parcel, f: Int) {
        p.writeString(name); p.writeString(mobile); p.writeString(vehicleInfo)
    }
    class Creator : Parcelable.Creator<DriverInfo> {
        /**
         * Reads must follow the order used in writeToParcel. All three fields may be null.
         */
        override fun createFromParcel(p: Parcel) = DriverInfo(p.readString(), p.readString(), p.readString())
        override fun newArray(s: Int) = arrayOfNulls<DriverInfo>(s)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DriverInfo> = Creator()
    }
}
