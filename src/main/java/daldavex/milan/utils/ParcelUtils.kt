package daldavex.milan.utils

import android.os.Parcel
import android.os.Parcelable

object ParcelUtils {
    /** Reads a list written with [Parcel.writeTypedList]; an absent list reads as empty. */
    @JvmStatic
    fun <T> readTypedList(parcel: Parcel, creator: Parcelable.Creator<T>): List<T> =
        parcel.createTypedArrayList(creator) ?: listOf()
}
