/*
 * Records one theme's download and apply status, with the theme id and download id both -1 until
 * set, and makes it Parcelable. writeToParcel and the private parcel constructor share one order:
 * two longs, then the Status ordinal. Both must change together, and isContentsEqual compares
 * those same three values.
 */
package de.mellavo.theme_store.data.models

import android.os.Parcel
import android.os.Parcelable

import daldavex.milan.utils.KParcelable

data class ThemeState(
    var themeId: Long = -1L,
    var downloadId: Long = -1L,
    var status: Status = Status.NOT_DOWNLOADED,
) : KParcelable {
    // Enum is stored by ordinal, -1 meaning absent
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt().let { if (it >= 0) Status.values()[it] else null }!!,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(themeId)
        dest.writeLong(downloadId)
        dest.writeInt(status.ordinal)
    }

    fun isContentsEqual(other: ThemeState): Boolean {
        if (themeId != other.themeId) {
            return false
        }
        if (downloadId != other.downloadId) {
            return false
        }
        return status == other.status
    }

    override fun toString(): String =
        "ThemeState(themeId=$themeId, downloadId=$downloadId, status=$status')"

    /**
     * The parcel stores the ordinal, not type, so inserting a constant before APPLIED shifts which
     * status a stored value decodes to.
     */
    enum class Status(val type: String) {
        NOT_DOWNLOADED("NOT_DOWNLOADED"), DOWNLOADING("DOWNLOADING"), DOWNLOADED("DOWNLOADED"),
        APPLIED("APPLIED"),
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeState> = object : Parcelable.Creator<ThemeState> {
            override fun createFromParcel(source: Parcel): ThemeState = ThemeState(source)

            override fun newArray(size: Int): Array<ThemeState?> = arrayOfNulls(size)
        }
    }
}
