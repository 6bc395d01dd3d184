/*
 * Local store of theme details keyed by id: reads ids or one record, updates rating figures or the
 * purchased flag in place, inserts, and deletes one record or all.
 */
package de.mellavo.theme_store.data.local

import de.mellavo.theme_store.data.models.ThemeDetails
import io.reactivex.Maybe

interface ThemeDetailsDao {
    fun getAllIds(): Maybe<List<Long>>

    fun get(id: Long): Maybe<ThemeDetails>

    fun updateRating(id: Long, userRating: Int, numberOfRatings: Int, averageRating: Float)

    fun setPurchased(id: Long, purchased: Boolean)

    /// insert theme details
    fun insert(details: ThemeDetails)

    fun deleteAll()

    fun delete(id: Long)
}
