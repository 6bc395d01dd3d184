/*
 * Links a store item to a category by their ids and carries its own id. It parcels the three longs
 * in the fixed order id, storeItemId, categoryId, and CREATOR rebuilds them through the private
 * constructor. extract builds one link per store item for a single category.
 */
package de.mellavo.theme_store.data.models

import android.os.Parcel
import android.os.Parcelable
import daldavex.milan.utils.KParcelable

data class StoreItemToCategoryMapping(
    var id: Long = 0,

    var storeItemId: Long = -1,

    var categoryId: Long = -1
) : KParcelable {
    /**
     * Must read the longs in exactly the order writeToParcel writes them, or the ids would swap
     * places.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(storeItemId)
        dest.writeLong(categoryId)
    }

    fun isContentsEqual(other: StoreItemToCategoryMapping) =
            id == other.id &&
            storeItemId == other.storeItemId &&
            categoryId == other.categoryId

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StoreItemToCategoryMapping> = object : Parcelable.Creator<StoreItemToCategoryMapping> {

            override fun createFromParcel(source: Parcel): StoreItemToCategoryMapping {
                return StoreItemToCategoryMapping(source)
            }

            override fun newArray(size: Int): Array<StoreItemToCategoryMapping?> {
                return arrayOfNulls(size)
            }
        }

        @Suppress("unused")
        fun extract(categoryId: Long, storeItems: List<StoreItem>): List<StoreItemToCategoryMapping> {
            val entries: MutableList<StoreItemToCategoryMapping> = ArrayList()
            for (storeItem in storeItems) {
                val entry = StoreItemToCategoryMapping(
                    storeItemId = storeItem.id,
                    categoryId = categoryId
                )
                entries.add(entry)
            }
            return entries
        }
    }
}
