/*
 * Local cache of partners, with lookup by id, a full read, batch insert and a full delete for
 * replacing the stored set.
 */
package de.mellavo.theme_store.data.local

import de.mellavo.theme_store.data.models.PartnerStruct
import io.reactivex.Maybe
import io.reactivex.Single

interface PartnerDao {
    fun get(id: Long): Maybe<PartnerStruct>

    fun getAll(): Single<List<PartnerStruct>>

    /// insert partners
    fun insertAll(partners: List<PartnerStruct>)

    fun deleteAll()
}
