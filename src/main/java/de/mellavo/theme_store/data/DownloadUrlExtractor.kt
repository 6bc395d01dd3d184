/*
 * Turns a download URL response into a Single emitting just its downloadUrl, for use in a flatMap
 * step.
 */
package de.mellavo.theme_store.data

import de.mellavo.theme_store.data.models.responses.DownloadUrlResponse
import io.reactivex.Single
import io.reactivex.functions.Function

internal object DownloadUrlExtractor : Function<DownloadUrlResponse, Single<String>> {
  override fun apply(response: DownloadUrlResponse): Single<String> = Single.just(response.downloadUrl)
}
