/*
 * Declares the Retrofit interface for the theme store backend, where every call is a form-encoded
 * POST and each reply is turned into the declared model type. Listing calls come in pairs: the
 * first page takes only a count, and the "After" variant adds lastItemId so the server can go on
 * from the last item the client already holds. Where userDeviceId is nullable, Retrofit leaves a
 * null field out of the form, so those calls also work without a device id.
 */
package de.mellavo.theme_store.data.api

import de.mellavo.theme_store.data.models.PartnerStruct
import de.mellavo.theme_store.data.models.StoreItem
import de.mellavo.theme_store.data.models.ThemeDetails
import de.mellavo.theme_store.data.models.responses.DownloadUrlResponse
import de.mellavo.theme_store.data.models.responses.GiveRatingResponse
import de.mellavo.theme_store.data.models.responses.StoreItemsResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface ThemeStoreApi {
    /**
     * The app id travels as a header, while device, SKU and purchase token go in the form. The
     * Completable carries no body, so success is only the absence of an error.
     */
    @FormUrlEncoded
    @POST("verify-purchase")
    fun verifyPurchase(@Header("Android-App-Id") appId: String, @Field("userDeviceId") userDeviceId: String,
                       @Field("googleIabSku") googleIabSku: String, @Field("purchaseToken") purchaseToken: String): Completable

    @FormUrlEncoded
    @POST("get-partners")
    fun getPartners(@Field("locale") locale: String): Single<List<PartnerStruct>>

    @FormUrlEncoded
    @POST("give-rating")
    fun giveRating(@Field("userDeviceId") userDeviceId: String, @Field("storeItemId") storeItemId: Long,
                   @Field("rating") rating: Int): Single<GiveRatingResponse>

    /**
     * Shares its endpoint with getPurchasedStoreItemsAfter; the two requests differ only in
     * whether lastItemId is present.
     */
    @FormUrlEncoded
    @POST("get-purchased-store-items")
    fun getPurchasedStoreItems(@Field("locale") locale: String, @Field("userDeviceId") userDeviceId: String,
                               @Field("count") count: Int): Single<List<StoreItem>>

    @FormUrlEncoded
    @POST("get-theme-details")
    fun getThemeDetails(@Field("locale") locale: String, @Field("userDeviceId") userDeviceId: String?,
                        @Field("storeItemId") storeItemId: Long): Single<ThemeDetails>

    @FormUrlEncoded
    @POST("get-purchased-store-items")
    fun getPurchasedStoreItemsAfter(@Field("locale") locale: String, @Field("userDeviceId") userDeviceId: String,
                               @Field("lastItemId") lastItemId: Long, @Field("count") count: Int): Single<List<StoreItem>>

    /**
     * This call and its "After" variant post to one paged endpoint. whatsAppStickers is sent as
     * the text true or false, because Retrofit turns non-string fields into text with toString.
     */
    @FormUrlEncoded
    @POST("get-store-items-paged")
    fun getStoreItemsByCategory(@Field("locale") locale: String, @Field("userDeviceId") userDeviceId: String?,
                           @Field("categoryId") categoryId: Long, @Field("count") count: Int,
                           @Field("whatsAppStickers") whatsAppStickers: Boolean): Single<List<StoreItem>>

    @FormUrlEncoded
    @POST("get-store-items-paged")
    fun getStoreItemsByCategoryAfter(@Field("locale") locale: String, @Field("userDeviceId") userDeviceId: String?,
                           @Field("categoryId") categoryId: Long, @Field("lastItemId") lastItemId: Long,
                           @Field("count") count: Int,
                           @Field("whatsAppStickers") whatsAppStickers: Boolean): Single<List<StoreItem>>

    /**
     * Unlike the list calls, this one returns a single response wrapper and sends a referrer
     * string alongside the locale and device id.
     */
    @FormUrlEncoded
    @POST("get-store-items-featured-and-categories-with-free-support")
    fun getStoreItems(@Field("locale") locale: String, @Field("userDeviceId") userDeviceId: String?,
                                           @Field("referrer") referrer: String,
                                           @Field("whatsAppStickers") whatsAppStickers: Boolean): Single<StoreItemsResponse>

    /**
     * Here userDeviceId is non-null, so a device id is required to request a download URL.
     */
    @FormUrlEncoded
    @POST("get-download-url")
    fun getDownloadUrl(@Field("locale") locale: String, @Field("userDeviceId") userDeviceId: String,
                       @Field("storeItemId") storeItemId: Long): Single<DownloadUrlResponse>

    /**
     * Partner listings use the same count and lastItemId paging as the category calls.
     */
    @FormUrlEncoded
    @POST("get-store-items-from-partner")
    fun getStoreItemsByPartner(@Field("locale") locale: String, @Field("userDeviceId") userDeviceId: String?,
                                 @Field("partnerId") partnerId: Long, @Field("count") count: Int,
                                 @Field("whatsAppStickers") whatsAppStickers: Boolean): Single<List<StoreItem>>

    @FormUrlEncoded
    @POST("get-store-items-from-partner")
    fun getStoreItemsByPartnerAfter(@Field("locale") locale: String, @Field("userDeviceId") userDeviceId: String?,
                                 @Field("partnerId") partnerId: Long, @Field("lastItemId") lastItemId: Long,
                                 @Field("count") count: Int,
                                 @Field("whatsAppStickers") whatsAppStickers: Boolean): Single<List<StoreItem>>
}
