package de.mellavo.theme_store.data.local

import de.mellavo.theme_store.data.models.ThemeDetails
import io.reactivex.Flowable

interface ThemeDetailsDao {
    fun getThemeIds(): Flowable<List<Long>>

    fun getThemeDetails(id: Long): Flowable<ThemeDetails>

    fun updateImageProgress(id: Long, downloaded: Int, total: Int, progress: Float)

    fun setFavorite(id: Long, state: Boolean)

    /// insert theme details
    fun insertThemeDetails(details: ThemeDetails)

    fun deleteAll()

    fun deleteThemeDetails(id: Long)
}
