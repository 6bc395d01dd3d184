/*
 * Local store of per-theme state. observe yields a Flowable, so a subscriber can receive one
 * theme's state as it changes, while the other methods read, insert or rewrite statuses and
 * download ids.
 */
package de.mellavo.theme_store.data.local

import de.mellavo.theme_store.data.models.ThemeState
import io.reactivex.Flowable
import io.reactivex.Maybe

interface ThemeStateDao {
    fun observe(themeId: Long): Flowable<ThemeState>

    fun getAll(): Maybe<List<ThemeState>>

    fun getByIds(ids: List<Long>): List<ThemeState>

    fun setDownloadId(themeId: Long, downloadId: Long)

    fun updateStatus(id: Long, status: ThemeState.Status)

    fun setAllStatuses(status: ThemeState.Status)

    fun insert(state: ThemeState)

    fun getDownloadIds(): Maybe<List<Long>>

    /**
     * Picks the row by its download id, whereas updateStatus picks it by id.
     */
    fun forceStatus(downloadId: Long, status: ThemeState.Status)

    /// moves the applied theme back to downloaded
    fun clearApplied()
}
