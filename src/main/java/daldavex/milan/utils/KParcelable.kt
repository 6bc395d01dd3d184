package daldavex.milan.utils

import android.os.Parcelable

/** A [Parcelable] whose contents hold no file descriptors. */
interface KParcelable : Parcelable {
    override fun describeContents(): Int = 0
}
