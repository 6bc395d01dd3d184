/*
 * Holds a partner's id, name, image url and motto, and passes it through Android Parcels.
 * writeToParcel writes the four fields in order, and CREATOR rebuilds them with the private
 * constructor, which reads them back in that same order.
 */
package de.mellavo.theme_store.data.models

import android.os.Parcel
import android.os.Parcelable
import daldavex.milan.utils.KParcelable

data class PartnerStruct(
    var id: Long = -1,
    var name: String = "",
    var imageUrl: String = "",
    var motto: String = ""
) : KParcelable {

    /**
     * Every string must be non-null in the parcel, because a null makes the !! throw.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int = super.describeContents()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.name)
        dest.writeString(this.imageUrl)
        dest.writeString(this.motto)
    }

    /**
     * Compares the four properties in order and returns false at the first mismatch.
     */
    fun isContentsEqual(other: PartnerStruct): Boolean {
        if (id != other.id) return false
        if (name != other.name) return false
        if (imageUrl != other.imageUrl) return false
        if (motto != other.motto) return false
        return true
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PartnerStruct> {
            override fun createFromParcel(source: Parcel): PartnerStruct {
                return PartnerStruct(source)
            }

            override fun newArray(size: Int): Array<PartnerStruct?> {
                return arrayOfNulls(size)
            }
        }
    }
}
