/*
 * Records one theme purchase, covering the theme, user and launcher plus a currency string and an
 * integer price, as an Android Parcelable value. writeToParcel writes the seven fields, and
 * CREATOR rebuilds an instance through the private Parcel constructor, which reads them in the
 * same order.
 */
package de.mellavo.theme_store.data.models.statistics

import android.os.Parcel
import android.os.Parcelable
import daldavex.milan.utils.KParcelable

data class ThemePurchaseStruct(
        val timestamp: Long,
        val launcherId: String,
        val userId: String,
        val themeId: Long,
        val themeName: String,
        val currency: String,
        val price: Int
) : KParcelable {
    /**
     * Seven positional reads matching the seven writes in writeToParcel. A new field must be
     * inserted at the same position in both, or currency and price would be read from the wrong
     * slots.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timestamp)
        parcel.writeString(launcherId)
        parcel.writeString(userId)
        parcel.writeLong(themeId)
        parcel.writeString(themeName)
        parcel.writeString(currency)
        parcel.writeInt(price)
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemePurchaseStruct> = object : Parcelable.Creator<ThemePurchaseStruct> {
            override fun createFromParcel(source: Parcel): ThemePurchaseStruct {
                return ThemePurchaseStruct(source)
            }

            override fun newArray(size: Int): Array<ThemePurchaseStruct?> {
                return arrayOfNulls(size)
            }
        }
    }

}
