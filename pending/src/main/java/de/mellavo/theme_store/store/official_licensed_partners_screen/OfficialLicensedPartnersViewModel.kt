package de.mellavo.theme_store.store.official_licensed_partners_screen

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.m
import de.mellavo.theme_store.data.ThemeRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.o
import io.reactivex.schedulers.Schedulers
import daldavex.milan.lifecycle.LiveEvent
import daldavex.milan.lifecycle.ViewState
import daldavex.milan.widget.recycler_view.BaseMultiItemTypeRecyclerAdapter

class OfficialLicensedPartnersViewModel(
	private val themeRepository: ThemeRepository
) : ViewModel() {

	// region PUBLIC FIELDS
	val uiState = m<ViewState>()
	val messageEvent = LiveEvent<String>()
	// endregion

	// region PRIVATE FIELDS
	private var disposable: Disposable? = null
	// endregion

	init {
		uiState.b(ViewState.Loading())
	}

	// region LIFE CYCLE
	override fun onCleared() {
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
			.a { partnerStructs ->

				val listItems: ArrayList<BaseMultiItemTypeRecyclerAdapter.BaseModel> =
					ArrayList(partnerStructs.size + 1)

				listItems.add(PartnersRecyclerAdapter.CaptionItem())
				for (partnerStruct in partnerStructs) {
					listItems.add(PartnersRecyclerAdapter.PartnerItem(partnerStruct))
				}

				o.a(listItems)
			}
			.b(Schedulers.b())
			.a(AndroidSchedulers.mainThread())
			.a({ partners ->
				// onSuccess
				if (partners != null && partners.isNotEmpty()) {
					uiState.b(ViewState.Content(partners))
				}
			}, { e ->
				// onError
				e.printStackTrace()
				uiState.b(ViewState.Error(e.message))
			})
	}

}
