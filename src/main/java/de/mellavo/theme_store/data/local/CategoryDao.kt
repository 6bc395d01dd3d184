/*
 * Local access for categories: reads all of them, looks one up by id as a LocalCategory, and
 * stores a fetched batch.
 */
package de.mellavo.theme_store.data.local

import de.mellavo.theme_store.data.models.Category
import de.mellavo.theme_store.data.models.LocalCategory
import io.reactivex.Maybe
import io.reactivex.Single

interface CategoryDao {
    fun getAll(): Maybe<List<Category>>

    fun get(id: Long): Single<LocalCategory>

    /// insert category items
    fun insertAll(categories: List<Category>)
}
