/*
 * Links a store item id to the way it was obtained and lets that link travel through Android
 * Parcels. The private parcel constructor reads fields in the same order that writeToParcel writes
 * them: id, then store item id, then the enum ordinal. Changing either method means changing the
 * other. extract builds one mapping per store item, all with the same type and the default id of
 * 0.
 */
package de.mellavo.theme_store.data.models

import android.os.Parcel
import android.os.Parcelable

import daldavex.milan.utils.KParcelable

data class StoreItemToTypeMapping(
    var id: Long = 0,
    var storeItemId: Long = -1L,
    var downloadedViaType: DownloadedViaType = DownloadedViaType.PURCHASED,
) : KParcelable {
    // Enum is stored by ordinal, -1 meaning absent
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt().let { if (it >= 0) DownloadedViaType.values()[it] else null }!!,
    )

    /**
     * The write order must match the private constructor's reads, or id and storeItemId would swap
     * when the object is restored.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(storeItemId)
        dest.writeInt(downloadedViaType.ordinal)
    }

    /**
     * Checks the fields one by one and stops at the first difference, so two mappings that differ
     * only by PURCHASED versus FEATURED return false.
     */
    fun isContentsEqual(other: StoreItemToTypeMapping): Boolean {
        if (id != other.id) {
            return false
        }
        if (storeItemId != other.storeItemId) {
            return false
        }
        return downloadedViaType == other.downloadedViaType
    }

    /**
     * The parcel holds the ordinal rather than type, so reordering these constants changes what
     * stored values read back as.
     */
    enum class DownloadedViaType(val type: String) {
        PURCHASED("PURCHASED"), FEATURED("FEATURED"), PARTNER("PARTNER")
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreItemToTypeMapping> = object : Parcelable.Creator<StoreItemToTypeMapping> {
            override fun createFromParcel(source: Parcel): StoreItemToTypeMapping = StoreItemToTypeMapping(source)

            override fun newArray(size: Int): Array<StoreItemToTypeMapping?> = arrayOfNulls(size)
        }

        /**
         * Keeps the input order and any duplicates, and an empty list gives an empty result.
         */
        fun extract(
            storeItems: List<StoreItem>,
            downloadedViaType: DownloadedViaType,
        ): List<StoreItemToTypeMapping> {
            val mappings = mutableListOf<StoreItemToTypeMapping>()
            for (si in storeItems) {
                mappings += StoreItemToTypeMapping(
                    storeItemId = si.id,
                    downloadedViaType = downloadedViaType,
                )
            }
            return mappings
        }
    }
}
