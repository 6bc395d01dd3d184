/*
 * LocalCategory mirrors Category but holds LocalStoreItem entries and can serve as a row in a
 * TypedListAdapter. The secondary constructor takes id, name and position from a Category and
 * pairs them with a separately supplied item list, so the Category's own items are not carried
 * over. Content comparison and parcelling follow the same pattern as Category, and getItemType
 * reports type 200 for adapter use.
 */
package de.mellavo.theme_store.data.models

import android.os.Parcel
import android.os.Parcelable

import daldavex.milan.utils.CollectionUtils
import daldavex.milan.utils.KParcelable
import daldavex.milan.utils.ParcelUtils
import daldavex.milan.widget.recycler_view.TypedListAdapter

data class LocalCategory(var id: Long = -1L,
                         var name: String = "",
                         var position: Int = 0,

                         val items: List<LocalStoreItem> = listOf()
)
    : KParcelable, TypedListAdapter.Typed {
    /*
    ===========================================
    = Constructors
    ===========================================
    */

    constructor(category: Category, items: List<LocalStoreItem>)
            : this(id = category.id,
                    name = category.name,
                    position = category.position,
                    items = items)

    /*
    ===========================================
    = Methods
    ===========================================
    */

    /**
     * Determines whether all values in provided [LocalCategory] are the same as in this instance
     *
     * @param  other  [LocalCategory] to compare values to
     *
     * @return  Whether values of both instances are the same
     */
    fun isContentsEqual(other: LocalCategory): Boolean {
        // Returns false as soon as any scalar field differs; items are compared through
        // LocalStoreItem.isContentsEqual, which the comparator turns into 0 for a matching pair
        // and -1 otherwise.
        return id == other.id
                && name == other.name
                && position == other.position
                && CollectionUtils.equalsLists(items, other.items,
                        Comparator { old, new -> if (old.isContentsEqual(new)) 0 else -1 })
    }

    /*
    ===========================================
    = KParcelable and Typed implementations
    ===========================================
    */

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The fields are written in the order the private Parcel constructor reads them back: id,
        // name, position, then the items, which are restored through LocalStoreItem.CREATOR.
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeInt(position)
        dest.writeTypedList(items)
    }

    /**
     * The fixed view type 200 identifies every LocalCategory to the adapter, whatever its
     * contents.
     */
    override fun getItemType(): Int = 200

    /*
    ===========================================
    = Companions
    ===========================================
    */

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LocalCategory> = object : Parcelable.Creator<LocalCategory> {
            override fun createFromParcel(source: Parcel): LocalCategory {
                return LocalCategory(source)
            }

            override fun newArray(size: Int): Array<LocalCategory?> {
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
            ParcelUtils.readTypedList(parcel, LocalStoreItem.CREATOR)
    )

}
