/*
 * Holds the text, size limits and status of one item and passes them between Android components as
 * a Parcelable.
 */
package com.telnovan.huangmei.gather

import android.os.Parcel
import android.os.Parcelable

class MpVd() : Parcelable {
    var title = ""
    var subtitle = ""
    var imageUrl = ""
    var summary = ""
    var maxWidth = 500
    var maxHeight = 500
    var status = 0
    override fun describeContents(): Int = 0
    /**
     * The write order here must match the read order in the Parcel constructor; changing one
     * without the other shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(title)
            writeString(subtitle)
            writeString(imageUrl)
            writeString(summary)
            writeInt(maxWidth)
            writeInt(maxHeight)
            writeInt(status)
        }
    }
    /**
     * CREATOR is the static field Android looks up to rebuild an MpVd from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MpVd> {
        override fun createFromParcel(parcel: Parcel): MpVd = MpVd(parcel)
        override fun newArray(size: Int): Array<MpVd?> = arrayOfNulls(size)
    }
    constructor(parcel: Parcel) : this() {
        title = "${parcel.readString()}"
        subtitle = "${parcel.readString()}"
        imageUrl = "${parcel.readString()}"
        summary = "${parcel.readString()}"
        maxWidth = parcel.readInt()
        maxHeight = parcel.readInt()
        status = parcel.readInt()
    }
}
