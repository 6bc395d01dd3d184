/*
 * Loads the partner list from the repository, turns it into adapter items led by one caption, and
 * publishes the result through uiState as Loading, Content or Error. uiState starts as Loading.
 * loadPartners opens one subscription, which is kept in disposable and disposed in onCleared.
 */
package de.mellavo.theme_store.store.official_licensed_partners_screen

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.MutableLiveData
import de.mellavo.theme_store.data.ThemeRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import daldavex.milan.livedata.LiveEvent
import daldavex.milan.lifecycle.ViewState
import daldavex.milan.widget.recycler_view.TypedListAdapter

class OfficialLicensedPartnersViewModel(
	private val themeRepository: ThemeRepository
) : ViewModel() {

	// region PUBLIC FIELDS
	val uiState = MutableLiveData<ViewState>()
	val messageEvent = LiveEvent<String>()
	// endregion

	// region PRIVATE FIELDS
	private var disposable: Disposable? = null
	// endregion

	init {
		// setValue must run on the main thread, which holds during ViewModel construction from a
		// UI component.
		uiState.setValue(ViewState.Loading())
	}

	// region LIFE CYCLE
	override fun onCleared() {
		// Stops delivery to uiState once the ViewModel is gone.
		disposable?.dispose()
		disposable = null
	}
	// endregion

	fun loadPartners() {

		// If we have a subscription to emitter that is still active,
		// we leave it be:
		if (disposable != null && !(disposable!!.isDisposed)) {
			return
		}

		disposable = themeRepository.observePartners()
			.flatMap { partnerStructs ->

				val listItems: ArrayList<TypedListAdapter.Typed> =
					ArrayList(partnerStructs.size + 1)

				// The caption is always the first item, so three partners give a list of four
				// items.
				listItems.add(PartnersRecyclerAdapter.CaptionItem())
				for (partnerStruct in partnerStructs) {
					listItems.add(PartnersRecyclerAdapter.PartnerItem(partnerStruct))
				}

				// Work before this point runs on the io scheduler, and results arrive on the main
				// thread, where setValue is allowed.
				Observable.just(listItems)
			}
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ partners ->
				// onSuccess
				if (partners != null && partners.isNotEmpty()) {
					uiState.setValue(ViewState.Content(partners))
				}
			}, { e ->
				// onError
				e.printStackTrace()
				// The message may be null, in which case the Error state carries null.
				uiState.setValue(ViewState.Error(e.message))
			})
	}

}
