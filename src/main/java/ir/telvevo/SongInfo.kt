/*
 * Song metadata that can travel through Android Parcels; writeToParcel and CREATOR must keep the
 * same field order: title, artist, filePath, addedDate.
 */
package ir.telvevo

import android.os.Parcel
import android.os.Parcelable

data class SongInfo(val title: String, val artist: String, val filePath: String, val addedDate: String = "") : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) { parcel.writeString(title); parcel.writeString(artist); parcel.writeString(filePath); parcel.writeString(addedDate) }
    override fun describeContents(): Int = 0
    /**
     * Each read asserts non-null, so parcels must come from writeToParcel.
     */
    companion object { @JvmField val CREATOR = object : Parcelable.Creator<SongInfo> { override fun createFromParcel(parcel: Parcel) = SongInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!); override fun newArray(size: Int) = arrayOfNulls<SongInfo>(size) } }
}
