/*
 * Holds every field shown for one store theme and carries it across Android Parcel boundaries.
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor reads them
 * back in that same order, passing them by position to the primary constructor. CREATOR hands that
 * constructor to the framework. A secondary constructor builds a partial instance from a
 * LocalStoreItem, which leaves the description, wallpaper URL, SKU and Samsung fields at their
 * defaults. isContentsEqual compares the fields one at a time.
 */
package de.mellavo.theme_store.data.models

import android.os.Parcel
import android.os.Parcelable
import daldavex.milan.utils.KParcelable

/**
 * packageName is the only parameter without a default, so every caller must pass it, even if only
 * as null or an empty string.
 */
data class ThemeDetails(
    var id: Long = -1,
    var name: String = "",
    var description: String = "",
    var copyright: String? = "",
    var homeScreenWallpaperImageUrl: String = "",
    var lockScreenImageUrl: String = "",
    var homeScreenImageUrl: String = "",
    var iconPackImageUrl: String = "",
    var logoImageUrl: String = "",

    var currency: String = "",
    var googleIabSku: String = "",
    var samsungThemePackage: String? = null,
    var samsungContentId: String? = null,

    var partnerId: Long = -1,
    var numberOfDownloads: Int = -1,
    var numberOfRatings: Int = -1,
    var userRating: Int = -1,
    var averageRating: Float = 0f,

    var price: Int = 0,
    var purchased: Boolean = false,

    var useSamsungThemeStore: Boolean = false,
    var type: StoreItem.Type = StoreItem.Type.NORMAL,
    var packageName: String?
) : KParcelable {

    //region Constructor
    constructor(storeItem: LocalStoreItem) : this(
        id = storeItem.id,
        name = storeItem.name,
        lockScreenImageUrl = storeItem.lockScreenImageUrl,
        homeScreenImageUrl = storeItem.homeScreenImageUrl,
        iconPackImageUrl = storeItem.iconPackImageUrl,
        logoImageUrl = storeItem.logoImageUrl,

        currency = storeItem.currency,
        partnerId = storeItem.partnerId,
        userRating = 0,
        averageRating = storeItem.rating,
        price = storeItem.price,
        purchased = storeItem.purchased,
        type = storeItem.type,
        packageName = ""
    )
    //endregion

    //region Parcelable
    override fun describeContents(): Int = super.describeContents()

    /**
     * Parcel stores no field names, so this write order and the read order in the private
     * constructor must stay in step. Adding, removing or swapping a field on one side only shifts
     * every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(copyright)
        dest.writeString(homeScreenWallpaperImageUrl)
        dest.writeString(lockScreenImageUrl)
        dest.writeString(homeScreenImageUrl)
        dest.writeString(iconPackImageUrl)
        dest.writeString(logoImageUrl)

        dest.writeString(currency)
        dest.writeString(googleIabSku)
        dest.writeString(samsungThemePackage)
        dest.writeString(samsungContentId)

        dest.writeLong(partnerId)
        dest.writeInt(numberOfDownloads)
        dest.writeInt(numberOfRatings)
        dest.writeInt(userRating)
        dest.writeFloat(averageRating)

        dest.writeInt(price)
        // Booleans are written as 1 or 0 and read back as "!= 0", so any nonzero int reads as
        // true.
        dest.writeInt(if (purchased) 1 else 0)

        dest.writeInt(if (useSamsungThemeStore) 1 else 0)
        // The enum is stored by ordinal and read back with values()[ordinal], so the writer and
        // the reader must share the same constant order.
        dest.writeInt(type.ordinal)
        dest.writeString(packageName)
    }

    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt().let { if (it >= 0) StoreItem.Type.values()[it] else null }!!,
        parcel.readString()
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where Android's Parcelable
        // mechanism looks it up by name.
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeDetails?> =
            object : Parcelable.Creator<ThemeDetails?> {

                // Always builds a new instance, so the nullable return type never yields null
                // here.
                override fun createFromParcel(source: Parcel): ThemeDetails? {
                    return ThemeDetails(source)
                }

                override fun newArray(size: Int): Array<ThemeDetails?> {
                    // The framework fills the returned array. Its slots start as null.
                    return arrayOfNulls(size)
                }
            }
    }
    //endregion

    //region Contents' equality
    fun isContentsEqual(other: ThemeDetails): Boolean {
        // Ids are compared first, so items with different ids return false at once.
        if (id != other.id)
            return false

        // A null on this side matches only a null on the other side. Otherwise the String.equals
        // result decides.
        if (name != null) {
            if (name!!.equals(other.name).not()) {
                return false
            }
        } else {
            if (other.name != null) return false
        }
        if (description != null) {
            if (description!!.equals(other.description).not()) {
                return false
            }
        } else {
            if (other.description != null) return false
        }
        if (copyright != null) {
            if (copyright!!.equals(other.copyright).not()) {
                return false
            }
        } else {
            if (other.copyright != null) return false
        }
        // Kotlin's != is null-safe equality, so these URL checks need no explicit null branch.
        if (homeScreenWallpaperImageUrl != other.homeScreenWallpaperImageUrl)
            return false
        if (lockScreenImageUrl != other.lockScreenImageUrl) return false
        if (homeScreenImageUrl != other.homeScreenImageUrl) return false
        if (iconPackImageUrl != other.iconPackImageUrl) return false
        if (logoImageUrl != other.logoImageUrl) return false
        if (currency != null) {
            if (currency!!.equals(other.currency).not()) return false
        } else {
            if (other.currency != null) return false
        }
        if (googleIabSku != null) {
            if (googleIabSku!!.equals(other.googleIabSku).not()) return false
        } else {
            if (other.googleIabSku != null) return false
        }
        if (samsungThemePackage != null) {
            if (samsungThemePackage!!.equals(other.samsungThemePackage).not()) return false
        } else {
            if (other.samsungThemePackage != null) return false
        }
        if (samsungContentId != null) {
            if (samsungContentId!!.equals(other.samsungContentId).not()) return false
        } else {
            if (other.samsungContentId != null) return false
        }
        if (partnerId != other.partnerId) return false
        if (numberOfDownloads != other.numberOfDownloads) return false
        if (numberOfRatings != other.numberOfRatings) return false
        if (userRating != other.userRating) return false
        // This is a primitive Float comparison, so a NaN rating on both sides counts as unequal
        // and makes the method return false.
        if (averageRating != other.averageRating) return false
        if (price != other.price) return false
        if (purchased != other.purchased) return false
        if (useSamsungThemeStore != other.useSamsungThemeStore) return false
        if (type != other.type) return false

        // The also block returns false early on a mismatch, so this line returns the equals result
        // either way.
        if (packageName != null) {
            return packageName!!.equals(other.packageName).also { equals ->
                if (!equals) return false
            }
        } else {
            // This side is null, so any non-null packageName on the other side makes the two items
            // differ.
            other.packageName?.let {
                return false
            }
        }

        // Reached only when every compared field matched.
        return true
    }
    //endregion
}
