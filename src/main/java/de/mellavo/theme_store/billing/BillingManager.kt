/*
 * Construction builds the BillingClient with this object as its purchase listener and starts the
 * connection at once. initiatePurchaseFlow opens Google Play's purchase screen. Results return to
 * onPurchasesUpdated, which verifies every purchase on the io scheduler and delivers the verified
 * list on the main thread. destroy disposes a running verification and closes a ready client; the
 * owner of the activity decides when to call it.
 */
package de.mellavo.theme_store.billing

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Google Play Billing for one activity: starts purchases and reports them to [listener] once [verifier]
 * (the theme store's server) has accepted each purchase's token.
 */
class BillingManager(
    private val activity: Activity,
    private val listener: BillingUpdatesListener,
    private val verifier: PurchaseVerifier
) : PurchasesUpdatedListener {

    interface BillingUpdatesListener {
        fun onBillingServiceDisconnected()
        fun onPurchasesUpdated(purchases: MutableList<Purchase>?)
    }

    interface PurchaseVerifier {
        fun verifyPurchase(purchase: Purchase): Observable<Purchase>
    }

    /**
     * Built with the activity as context and this object as listener, so every purchase result
     * arrives in onPurchasesUpdated.
     */
    private val billingClient = BillingClient.newBuilder(activity).setListener(this).build()
    private var verification: Disposable? = null

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            // The setup result is only logged. Callers learn of a failed setup through
            // connectionState or the exception from initiatePurchaseFlow.
            override fun onBillingSetupFinished(responseCode: Int) {
                Log.d(TAG, "Billing set up: $responseCode")
            }

            // Nothing reconnects here; the listener decides what to do.
            override fun onBillingServiceDisconnected() = listener.onBillingServiceDisconnected()
        })
    }

    fun connectionState(): Int = billingClient.connectionState

    /** Opens Google Play's purchase screen for [skuId]; throws when Google Play can't sell it. */
    fun initiatePurchaseFlow(skuId: String, skuType: String) {
        val params = BillingFlowParams.newBuilder().setSku(skuId).setType(skuType).build()
        val responseCode = billingClient.launchBillingFlow(activity, params)
        // Any non-OK response becomes an IllegalStateException carrying the code, so callers must
        // catch it.
        if (responseCode != BillingClient.BillingResponse.OK) {
            throw IllegalStateException("Google Play could not sell $skuId (response $responseCode)")
        }
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        // A non-OK code or a null list is dropped without telling the listener. An empty list
        // still passes, and the listener then receives an empty list.
        if (responseCode != BillingClient.BillingResponse.OK || purchases == null) return
        // flatMap runs the verifications concurrently, so the list's order may differ from
        // purchases. toList waits for all of them, and one failed verification errors the whole
        // batch, so the listener hears nothing of it.
        verification = Observable.fromIterable(purchases)
            .flatMap { verifier.verifyPurchase(it) }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listener.onPurchasesUpdated(it) }, { Log.w(TAG, "Purchase not verified", it) })
    }

    /**
     * Unlike destroy, this ends the connection whether or not the client is ready, and leaves a
     * running verification alone.
     */
    fun endConnection() = billingClient.endConnection()

    fun destroy() {
        verification?.dispose()
        // endConnection is skipped when the client is not ready, for example when setup has not
        // finished.
        if (billingClient.isReady) billingClient.endConnection()
    }

    companion object {
        private const val TAG = "BillingManager"
    }
}
