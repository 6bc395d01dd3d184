package de.mellavo.theme_store.data.local

import de.mellavo.theme_store.data.models.Category
import de.mellavo.theme_store.data.models.LocalCategory
import io.reactivex.Flowable
import io.reactivex.Single

interface CategoryDao {
    fun getCategories(): Flowable<List<Category>>

    fun getLocalCategory(id: Long): Single<LocalCategory>

    /// insert category items
    fun insertCategories(categories: List<Category>)
}
