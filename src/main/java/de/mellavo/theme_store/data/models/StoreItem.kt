/*
 * Holds one store entry with its image URLs, price, rating, purchase flag and kind, and lets it
 * pass between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and CREATOR hands the parcel to the private constructor, which reads them back in that
 * same order. isContentsEqual compares the same set of fields the parcel carries.
 */
package de.mellavo.theme_store.data.models

import android.os.Parcel
import android.os.Parcelable
import daldavex.milan.utils.KParcelable

data class StoreItem (
    var id: Long = -1L,

    var name: String = "",

    var bannerImageUrl: String? = null,

    var lockScreenImageUrl: String = "",
    var homeScreenImageUrl: String = "",
    var iconPackImageUrl: String = "",
    var logoImageUrl: String = "",

    var currency: String = "",
    var price: Int = 0,

    var rating: Float = 0f,

    var partnerId: Long = -1L,

    var purchased: Boolean = false,

    var type: Type = Type.NORMAL
): KParcelable {
    /**
     * Parcels carry a constant's ordinal, not its type string, so reordering or inserting
     * constants changes which constant an existing parcel reads back as.
     */
    enum class Type(val type: String) {
        NORMAL("NORMAL"),
        ANIMATED("ANIMATED"),
        PERSONALIZED("PERSONALIZED"),
        WALLPAPER("WALLPAPER"),
        ICON_PACK("ICON_PACK"),
        BUILT_IN("BUILT_IN"),
        WHATSAPP_STICKER_PACK("WHATSAPP_STICKER_PACK"),
    }

    /**
     * Reads must follow writeToParcel field by field. Only bannerImageUrl may come back null; the
     * other strings are asserted non-null because their properties are non-null. Any nonzero int
     * restores purchased as true, e.g. 1 becomes true.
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
        parcel.readInt() != 0,
        // a negative ordinal marks a missing type
        parcel.readInt().let { if (it >= 0) Type.values()[it] else null }!!
    )

    override fun describeContents(): Int {
        return super.describeContents()
    }

    /**
     * Booleans go out as 1 or 0 and type as its ordinal, e.g. ANIMATED writes 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(bannerImageUrl)
        dest.writeString(lockScreenImageUrl)
        dest.writeString(homeScreenImageUrl)
        dest.writeString(iconPackImageUrl)
        dest.writeString(logoImageUrl)
        dest.writeString(currency)
        dest.writeInt(price)
        dest.writeFloat(rating)
        dest.writeLong(partnerId)
        dest.writeInt(if (purchased) { 1 } else { 0 })
        dest.writeInt(type.ordinal)
    }

    /**
     * Field-by-field check over all thirteen properties, the same ones the parcel carries.
     */
    fun isContentsEqual(other: StoreItem) =
        id == other.id &&
        name == other.name &&
        bannerImageUrl == other.bannerImageUrl &&
        lockScreenImageUrl == other.lockScreenImageUrl &&
        homeScreenImageUrl == other.homeScreenImageUrl &&
        iconPackImageUrl == other.iconPackImageUrl &&
        logoImageUrl == other.logoImageUrl &&
        currency == other.currency &&
        price == other.price &&
        rating == other.rating &&
        partnerId == other.partnerId &&
        purchased == other.purchased &&
        type == other.type

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StoreItem> = object : Parcelable.Creator<StoreItem> {

            override fun createFromParcel(source: Parcel): StoreItem {
                return StoreItem(source)
            }

            override fun newArray(size: Int): Array<StoreItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
