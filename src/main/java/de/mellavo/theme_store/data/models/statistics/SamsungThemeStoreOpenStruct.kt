/*
 * Carries one theme-store open event (time, launcher, user and theme) as an Android Parcelable
 * value. writeToParcel flattens the five fields in order, and CREATOR rebuilds an instance through
 * the private constructor, which reads them back in that same sequence.
 */
package de.mellavo.theme_store.data.models.statistics

import android.os.Parcel
import android.os.Parcelable
import daldavex.milan.utils.KParcelable

data class SamsungThemeStoreOpenStruct(
        val timestamp: Long,
        val launcherId: String,
        val userId: String,
        val themeId: Long,
        val themeName: String
) : KParcelable {
    /**
     * Reads fields by position only, so the order must mirror writeToParcel exactly; a Parcel
     * stores no field names, and one swapped read would shift every later value.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timestamp)
        parcel.writeString(launcherId)
        parcel.writeString(userId)
        parcel.writeLong(themeId)
        parcel.writeString(themeName)
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SamsungThemeStoreOpenStruct> = object : Parcelable.Creator<SamsungThemeStoreOpenStruct> {
            override fun createFromParcel(source: Parcel): SamsungThemeStoreOpenStruct {
                return SamsungThemeStoreOpenStruct(source)
            }

            override fun newArray(size: Int): Array<SamsungThemeStoreOpenStruct?> {
                return arrayOfNulls(size)
            }
        }
    }

}
