/*
 * Wraps a BillingManager so that one in-app purchase is exposed as an Rx Single and then checked
 * with the store API. startConnection builds the manager with this object as both its update
 * listener and its verifier. purchase records the pending SKU and, on subscription, keeps the
 * emitter and starts the billing flow. onPurchasesUpdated matches each reported purchase against
 * that SKU and completes the emitter. The pending SKU, emitter and disposable are shared state,
 * cleared by dispose or by a matching purchase.
 */
package de.mellavo.theme_store.billing

import android.util.Log
import com.android.billingclient.api.Purchase
import com.crashlytics.android.Crashlytics
import com.google.firebase.auth.FirebaseAuth
import dagger.android.support.DaggerAppCompatActivity
import de.mellavo.theme_store.data.api.ThemeStoreApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

class InAppBillingInteractor(
  private val activity: DaggerAppCompatActivity,
  private val apiService: ThemeStoreApi,
  private val firebaseAuth: FirebaseAuth) :
    BillingManager.BillingUpdatesListener,
    BillingManager.PurchaseVerifier {

  private var billingClient: BillingManager? = null

  /**
   * Holds only the latest purchase subscription; a second purchase call overwrites it, so dispose
   * cancels only that one.
   */
  private var disposable: Disposable? = null

  private var purchaseEmitter: SingleEmitter<Purchase>? = null

  private var pendingSku: String? = null

  fun startConnection() {
    billingClient = BillingManager(activity, this, this)
  }

  fun endConnectionIfReady() {
    val billingClient = this.billingClient
    // The connection is ended only when connectionState() returns 0; a missing manager or any
    // other state leaves it as it is.
    if (billingClient != null && billingClient.connectionState() == 0) {
      billingClient.endConnection()
    }
  }

  fun dispose() {
    billingClient?.destroy()
    billingClient = null

    disposable?.dispose()
    purchaseEmitter = null
    pendingSku = null
  }

  /** The emitter is completed from [onPurchaseUpdated] once the billing flow reports the SKU. */
  fun purchase(skuId: String, onSuccess: Consumer<Purchase>, onError: Consumer<Throwable>): Disposable {
    pendingSku = skuId

    val purchase = Single
        .create(
            SingleOnSubscribe<Purchase> { emitter ->
              purchaseEmitter = emitter
              // If startConnection was never called or dispose has run, billingClient is null, no
              // flow starts and the Single never emits.
              billingClient?.initiatePurchaseFlow(skuId, "inapp")
            })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())

    return purchase.subscribe(onSuccess, onError).also { disposable = it }
  }

  override fun onBillingServiceDisconnected() {
    // do nothing
  }

  override fun onPurchasesUpdated(purchases: MutableList<Purchase>?) {
    purchases?.forEach { onPurchaseUpdated(it) }
  }

  private fun onPurchaseUpdated(purchase: Purchase) {
    // For example, with pending SKU "a", a reported purchase for "b" takes the else branch and is
    // only logged.
    if (purchase.sku == pendingSku) {
      purchaseEmitter?.onSuccess(purchase)

      // Clearing both means later updates for the same SKU are only logged and the emitter is
      // never signalled twice.
      purchaseEmitter = null
      pendingSku = null
    } else {
      val msg = "InAppBillingInteractor.onPurchaseUpdated() called for SKU " +
          "${purchase.sku} != $pendingSku with no associated emitter."
      Crashlytics.log(msg)
      Timber.w(msg)
      Log.d("InAppBillingInteractor",
          "onPurchaseUpdated() called for SKU ${purchase.sku} != $pendingSku with no associated emitter.")
    }
  }

  override fun verifyPurchase(purchase: Purchase): Observable<Purchase> {
    return if (firebaseAuth.currentUser == null) {
      // With no signed-in user, the stream fails at once and the API is never called.
      Completable.error(IllegalStateException(
          "The user should not be able to validate purchases after logging out!")).toObservable()
    } else {
      apiService
          .verifyPurchase(
              activity.packageName,
              firebaseAuth.currentUser!!.uid,
              purchase.sku,
              purchase.purchaseToken)
          .toSingleDefault(purchase)
          .toObservable()
    }
  }
}
