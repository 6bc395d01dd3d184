/*
 * Holds one store item for local use and moves it across Android Parcels. The secondary
 * constructor and convert build instances from a StoreItem, with a category id chosen by the
 * caller. writeToParcel flattens the fields in a fixed order, and CREATOR hands the parcel to the
 * private constructor, which reads them back in that same order. isContentsEqual compares all
 * fourteen properties one by one.
 */
package de.mellavo.theme_store.data.models

import android.os.Parcel
import android.os.Parcelable
import daldavex.milan.utils.KParcelable

data class LocalStoreItem(
    var id: Long = -1,
    var name: String = "",
    var bannerImageUrl: String? = null,
    var lockScreenImageUrl: String = "",
    var homeScreenImageUrl: String = "",
    var iconPackImageUrl: String = "",
    var logoImageUrl: String = "",
    var currency: String = "",
    var price: Int = 0,
    var rating: Float = 0f,
    var categoryId: Long = -1,
    var partnerId: Long = -1,
    var purchased: Boolean = false,
    var type: StoreItem.Type = StoreItem.Type.NORMAL
) : KParcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later field. A null for any string except bannerImageUrl throws at !!, and a
     * negative type ordinal becomes null and also fails at !!.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt().takeIf { it >= 0 }?.let { StoreItem.Type.values()[it] }!!
    )

    override fun describeContents(): Int = super.describeContents()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.name)
        dest.writeString(this.bannerImageUrl)
        dest.writeString(this.lockScreenImageUrl)
        dest.writeString(this.homeScreenImageUrl)
        dest.writeString(this.iconPackImageUrl)
        dest.writeString(this.logoImageUrl)
        dest.writeString(this.currency)
        dest.writeInt(this.price)
        dest.writeFloat(this.rating)
        dest.writeLong(this.categoryId)
        dest.writeLong(this.partnerId)
        // Writes the Boolean as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(if (this.purchased) 1 else 0)
        // Stores the enum by ordinal, so reordering StoreItem.Type changes how existing parcels
        // decode: ordinal 2 always reads back as values()[2].
        dest.writeInt(this.type.ordinal)
    }

    /**
     * Checks all fourteen properties and stops at the first difference, returning true only when
     * every one matches.
     */
    fun isContentsEqual(other: LocalStoreItem): Boolean {
        if (id != other.id) return false
        if (name != other.name) return false
        if (bannerImageUrl != other.bannerImageUrl) return false
        if (lockScreenImageUrl != other.lockScreenImageUrl) return false
        if (homeScreenImageUrl != other.homeScreenImageUrl) return false
        if (iconPackImageUrl != other.iconPackImageUrl) return false
        if (logoImageUrl != other.logoImageUrl) return false
        if (currency != other.currency) return false
        if (price != other.price) return false
        if (rating != other.rating) return false
        if (categoryId != other.categoryId) return false
        if (partnerId != other.partnerId) return false
        if (purchased != other.purchased) return false
        if (type != other.type) return false
        return true
    }

    companion object {
        /**
         * Wraps each StoreItem in list order and gives every result the same categoryId, so an
         * empty input yields an empty list.
         */
        fun convert(categoryId: Long, storeItems: List<StoreItem>): List<LocalStoreItem> {
            val ls = mutableListOf<LocalStoreItem>()
            for (storeItem in storeItems) {
                ls.add(LocalStoreItem(storeItem, categoryId))
            }
            return ls
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalStoreItem> {
            override fun createFromParcel(source: Parcel): LocalStoreItem {
                return LocalStoreItem(source)
            }

            override fun newArray(size: Int): Array<LocalStoreItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Copies every field from storeItem except categoryId, which comes from the argument instead.
     */
    constructor(storeItem: StoreItem, categoryId: Long) : this(
        storeItem.id,
        storeItem.name,
        storeItem.bannerImageUrl,
        storeItem.lockScreenImageUrl,
        storeItem.homeScreenImageUrl,
        storeItem.iconPackImageUrl,
        storeItem.logoImageUrl,
        storeItem.currency,
        storeItem.price,
        storeItem.rating,
        categoryId,
        storeItem.partnerId,
        storeItem.purchased,
        storeItem.type
    )
}
