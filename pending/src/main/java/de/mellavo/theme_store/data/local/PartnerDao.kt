package de.mellavo.theme_store.data.local

import de.mellavo.theme_store.data.models.PartnerStruct
import io.reactivex.Flowable
import io.reactivex.Single

interface PartnerDao {
    fun getPartner(id: Long): Flowable<PartnerStruct>

    fun getPartners(): Single<List<PartnerStruct>>

    /// insert partners
    fun insertPartners(partners: List<PartnerStruct>)

    fun deleteAll()
}
