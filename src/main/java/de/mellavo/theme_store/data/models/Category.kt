/*
 * Category is a parcelable store category that holds an id, a name, a position and a list of
 * StoreItem entries. isContentsEqual compares the scalar fields and hands the item comparison to
 * CollectionUtils.equalsLists, using a comparator built on StoreItem.isContentsEqual.
 * writeToParcel and the private Parcel constructor must keep the same field order, and CREATOR
 * sends unparcelling to that constructor.
 */
package de.mellavo.theme_store.data.models

import android.os.Parcel
import android.os.Parcelable

import daldavex.milan.utils.CollectionUtils
import daldavex.milan.utils.KParcelable
import daldavex.milan.utils.ParcelUtils

data class Category(var id: Long = -1L,
                    var name: String = "",
                    var position: Int = 0,
                    var items: List<StoreItem> = listOf())
    : KParcelable {
    /*
    ===========================================
    = Methods
    ===========================================
    */

    /**
     * Determines whether all values in provided [Category] are the same as in this instance
     *
     * @param  other  [Category] to compare values to
     *
     * @return  Whether values of both instances are the same
     */
    fun isContentsEqual(other: Category): Boolean {
        // The scalar fields are checked first, so the list comparison runs only when id, name and
        // position all match; the comparator gives 0 for an item pair whose contents are equal and
        // -1 for any other pair.
        return id == other.id
                && name == other.name
                && position == other.position
                && CollectionUtils.equalsLists(items, other.items,
                        Comparator { old, new -> if (old.isContentsEqual(new)) 0 else -1 })
    }

    /*
    ===========================================
    = KParcelable implementations
    ===========================================
    */

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order long, string, int, typed list must match the reads in the private Parcel
        // constructor; swapping any two writes would make the fields read back wrongly.
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeInt(position)
        dest.writeTypedList(items)
    }

    /*
    ===========================================
    = Companions
    ===========================================
    */

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
         * mechanism looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel): Category {
                return Category(source)
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }

    /*
    ===========================================
    = Legacy Parcels (Interfaces) Code
    ===========================================
    */

    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readInt(),
            ParcelUtils.readTypedList(parcel, StoreItem.CREATOR)
    )

}
