/*
 * Maps a download id to the count that DownloadManager.remove reports.
 */
package de.mellavo.theme_store.data

import android.app.DownloadManager
import io.reactivex.functions.Function

internal class DownloadRemover(private val manager: DownloadManager) : Function<Long, Int> {

  override fun apply(id: Long): Int = manager.remove(id)
}
