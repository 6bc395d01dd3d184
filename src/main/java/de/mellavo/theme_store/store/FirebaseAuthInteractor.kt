/*
 * Runs Google sign-in and sign-out for one activity through FirebaseUI, and reports each outcome
 * to a listener and an event bus. toggleSignIn either starts the sign-in activity or asks the user
 * to confirm sign-out. The host activity must pass its activity results to handleActivityResult,
 * which clears the theme cache in the background after a successful sign-in before notifying
 * anyone. Sign-out posts events, deletes downloaded themes and finishes the activity. The three
 * dialogs and the single disposable are shared state, and dismissAndDispose or cleanup releases
 * them.
 */
package de.mellavo.theme_store.store

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.util.Log
import android.widget.Toast
import com.crashlytics.android.Crashlytics
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import de.mellavo.theme_store.R
import de.mellavo.theme_store.data.ThemeRepository
import de.mellavo.theme_store.details.DetailsInteractor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import daldavex.milan.other.EventBus
import daldavex.milan.utils.DialogUtils
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Arrays

class FirebaseAuthInteractor constructor(
    val activity: Activity,
    val firebaseAuth: FirebaseAuth,
    val eventBus: EventBus,
    val themeRepository: ThemeRepository,
    val onAuthStateChangeListener: FirebaseAuthInteractor.AuthStateListener
) {

    /**
     * Shown during sign-out. Every outcome of the sign-out task, and cleanup, dismisses it.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Sign-out confirmation. It is rebuilt each time toggleSignIn runs while a user is signed in.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Loading dialog shown while the cache is cleared after a successful sign-in.
     */
    private var dialog: Dialog? = null

    /**
     * Holds the most recent background subscription, from either the post-sign-in cache clear or
     * the post-sign-out theme deletion.
     */
    private var disposable: Disposable? = null

    /**
     * Disposes pending background work so its callbacks no longer fire, then dismisses each dialog
     * that was created. Fields that are still null are skipped.
     */
    fun dismissAndDispose() {
        disposable?.dispose()
        alertDialog?.dismiss()
        progressDialog?.dismiss()
        dialog?.dismiss()
    }

    /**
     * Runs the same steps as dismissAndDispose, in the same order.
     */
    fun cleanup() {
        disposable?.dispose()
        alertDialog?.dismiss()
        progressDialog?.dismiss()
        dialog?.dismiss()
    }

    /**
     * Returns true only for the sign-in request code, so the caller knows the result was consumed.
     * Every other code returns false and changes nothing.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == REQUEST_SIGN_IN) {
            // Null when the intent carries no response. The non-OK branch below then notifies the
            // listener without showing a toast.
            val response = IdpResponse.fromResultIntent(data)
            if (resultCode == Activity.RESULT_OK) {
                dialog = DialogUtils.showLoadingDialog(activity)
                // The callbacks reach the dialog only through this weak reference. If it has been
                // cleared, get() yields null and the dismiss is skipped.
                val weakReference: WeakReference<Dialog?> = WeakReference<Dialog?>(dialog)
                // A failed refresh still ends the sign-in: the dialog closes and the listener learns of the user.
                disposable = themeRepository.clearCache()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Action {
                            weakReference.get()?.dismiss()
                            onAuthStateChangeListener.onAuthStateChanged(firebaseAuth.currentUser)
                            // Only the success path posts the signed-in event. The error path
                            // still notifies the listener but posts nothing.
                            eventBus.post(FirebaseAuthEvent(true))
                        }, Consumer {
                            // A failed cache clear is only printed through AuthErrorLogger, while
                            // sign-out failures are also reported to Crashlytics.
                            AuthErrorLogger.accept(it)
                            weakReference.get()?.dismiss()
                            onAuthStateChangeListener.onAuthStateChanged(firebaseAuth.currentUser)
                        })
            } else {
                // Both branches report a null user. Only a non-null response adds the failure
                // toast.
                if (response == null) {
                    onAuthStateChangeListener.onAuthStateChanged(null)
                } else {
                    Toast.makeText(activity.applicationContext, R.string.Authentication_failed, Toast.LENGTH_LONG).show()
                    onAuthStateChangeListener.onAuthStateChanged(null)
                }
            }
            return true
        }
        return false
    }

    /**
     * When signed out, this starts sign-in. When signed in, any earlier confirmation is dismissed
     * first, so repeated taps leave one dialog on screen.
     */
    fun toggleSignIn() {
        if (firebaseAuth.currentUser == null) {
            launchSignIn()
        } else {
            if (alertDialog != null) {
                alertDialog!!.dismiss()
            }
            alertDialog = AlertDialog.Builder(activity)
                    .setTitle(R.string.firebase_signout_confirmation_title)
                    .setMessage(R.string.firebase_signout_confirmation_msg)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.yes) { _: DialogInterface, _: Int ->
                        signOut()
                    }
                    .setNegativeButton(android.R.string.no, null)
                    .show()
        }
    }

    /**
     * Google is the only provider offered. The result comes back through handleActivityResult
     * under REQUEST_SIGN_IN.
     */
    private fun launchSignIn() {
        val providers = Arrays.asList(
                AuthUI.IdpConfig.GoogleBuilder().build()
        )

        val authIntent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setLogo(R.drawable.butterfly_logo)
                .build()

        activity.startActivityForResult(
                authIntent,
                REQUEST_SIGN_IN)
    }

    private fun signOut() {
        // Indeterminate, non-cancelable progress dialog with an empty title and message. The
        // success, failure and cancel listeners each dismiss it.
        progressDialog = ProgressDialog.show(activity, "", "", true, false)
        AuthUI.getInstance()
                .signOut(activity)
                .addOnSuccessListener(object : OnSuccessListener<Void> {

                    override fun onSuccess(ignored: Void?) {
                        // Both events go out as soon as the Firebase sign-out succeeds, before the
                        // downloaded themes are deleted.
                        eventBus.post(DetailsInteractor.SetThemeEvent(-1L, false))
                        eventBus.post(FirebaseAuthEvent(false))
                        disposable = themeRepository.deleteDownloadedThemes()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Action {
                                    progressDialog?.dismiss()
                                    // If the activity is already finishing, the listener is not
                                    // called and finish is not repeated.
                                    if (!activity.isFinishing) {
                                        onAuthStateChangeListener.onAuthStateChanged(null)
                                        activity.finish()
                                    }
                                }, object : Consumer<Throwable> {
                                    override fun accept(t: Throwable) {
                                        Timber.e(t, "Failed to purge themes repository on sign out!")
                                        Crashlytics.log(Log.ERROR, TAG, "Failed to purge themes repository on sign out!")
                                        Crashlytics.logException(t)
                                        progressDialog?.dismiss()
                                        if (!activity.isFinishing) {
                                            onAuthStateChangeListener.onAuthStateChanged(null)
                                            activity.finish()
                                        }
                                    }
                                })
                    }

                })
                .addOnFailureListener(object : OnFailureListener {

                    // On failure no events are posted and the listener is not called, so the
                    // activity stays open. The toast is skipped if the activity is finishing.
                    override fun onFailure(e: Exception) {
                        Timber.e(e, "Failed to sign out from Firebase!")
                        Crashlytics.log(Log.ERROR, TAG, "Failed to sign out from Firebase!")
                        Crashlytics.logException(e)
                        progressDialog?.dismiss()
                        if (!activity.isFinishing) {
                            Toast.makeText(activity.applicationContext, R.string.Sign_out_failed_msg, Toast.LENGTH_LONG).show()
                        }
                    }

                })
                .addOnCanceledListener(object : OnCanceledListener {

                    // A cancel only dismisses the progress dialog. The listener hears nothing.
                    override fun onCanceled() {
                        progressDialog?.dismiss()
                    }

                })
    }

    /**
     * Equality depends only on signedIn, so two events with the same flag are equal and hash
     * alike: 1 for true, 0 for false.
     */
    class FirebaseAuthEvent(val signedIn: Boolean) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            var result = false
            if (other is FirebaseAuthEvent) {
                // After the is check this cast cannot yield null, so the !! below cannot throw.
                val event = other as FirebaseAuthEvent?
                if (this.signedIn == event!!.signedIn) {
                    result = true
                }
            }
            return result
        }

        override fun hashCode(): Int {
            return if (signedIn) 1 else 0
        }

        override fun toString(): String {
            return "FirebaseAuthEvent(signedIn=$signedIn)"
        }

    }

    companion object {

        private val TAG = "FirebaseAuthInteractor"
        /**
         * handleActivityResult consumes any result carrying this code, so another request in the
         * host activity that uses 2908 would be taken as a sign-in.
         */
        private val REQUEST_SIGN_IN = 2908

    }

    /**
     * Gets the current user after a sign-in result with RESULT_OK, which may be null if Firebase
     * has none. It gets null after a cancel, a failed sign-in or a completed sign-out.
     */
    interface AuthStateListener {
        fun onAuthStateChanged(currentUser: FirebaseUser?)
    }

    /**
     * Only prints the stack trace and reports nothing elsewhere.
     */
    private object AuthErrorLogger : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            logError(t)
        }

        fun logError(throwable: Throwable) {
            throwable.printStackTrace()
        }

    }

}
