/*
 * Carries the rating count and average rating returned after a rating.
 */
package de.mellavo.theme_store.data.models.responses

data class GiveRatingResponse(
    val ratingCount: Int,
    val averageRating: Float,
)
