package de.mellavo.theme_store.data.local

import de.mellavo.theme_store.data.models.ThemeState
import io.reactivex.Flowable
import io.reactivex.Maybe

interface ThemeStateDao {
    fun getThemeState(id: Long): Maybe<ThemeState>

    fun getThemeStates(): Flowable<List<ThemeState>>

    fun getThemeStates(ids: List<Long>): List<ThemeState>

    fun updateDownloadedBytes(id: Long, progress: Long)

    fun updateStatus(id: Long, status: ThemeState.Status)

    fun updateAllStatuses(status: ThemeState.Status)

    fun insertThemeState(state: ThemeState)

    fun getThemeIds(): Flowable<List<Long>>

    fun insertOrIgnore(itemId: Long, status: ThemeState.Status)

    fun deleteAll()
}
