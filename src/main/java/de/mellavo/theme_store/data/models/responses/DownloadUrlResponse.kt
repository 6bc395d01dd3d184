/*
 * Carries the single download URL string taken from a response.
 */
package de.mellavo.theme_store.data.models.responses

data class DownloadUrlResponse(
    val downloadUrl: String,
)
