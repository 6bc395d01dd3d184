/*
 * Drives the onboarding screen. Attaching a view starts loading the launchers that can act as
 * import sources, and the outcome sets the screen's result before the screen finishes. The load
 * runs as an RxJava Single chain held in subscription. detachView disposes that chain and drops
 * the view, so attachView starts the work and detachView ends it.
 */
package com.de.mellavo.launcher.onboarding;

import android.app.Activity;
import android.content.Context;

import com.de.mellavo.launcher.onboarding.importer.ImportSource;
import com.de.mellavo.launcher.onboarding.importer.LauncherImportHelper;

import de.mellavo.backup.GeneralPreferences;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.SingleSource;

import java.util.List;

final class OnboardingPresenter {

	private OnboardingContract.View view;
	private Disposable subscription;
	private final GeneralPreferences generalPreferences;

	OnboardingPresenter(final GeneralPreferences generalPreferences) {
		this.generalPreferences = generalPreferences;
	}

	public void attachView(final OnboardingContract.View view) {
		this.view = view;

		loadItems();
	}

	public void detachView() {
		if ((subscription != null) && !subscription.isDisposed()) {
			subscription.dispose();
		}

		view = null;
	}

	public void loadItems() {
		// Reads the context from the view, so a view must be attached when this runs.
		final Context context = view.getContext();

		subscription = LauncherImportHelper.loadAvailableLaunchers(context)
				.flatMap(new Function<List<ImportSource>, SingleSource<List<ImportSource>>>() {
					@Override
					public SingleSource<List<ImportSource>> apply(final List<ImportSource> importSources) throws Exception {
						// Passes the available launchers, with the same context, to
						// loadUsableLaunchers as the second step of the chain.
						return LauncherImportHelper.loadUsableLaunchers(importSources, context);
					}
				})
				.subscribe(
						new Consumer<List<ImportSource>>() {
							@Override
							public void accept(final List<ImportSource> launchers) throws Exception {
								onSuccess(launchers);
							}

							public void onSuccess(final List<ImportSource> result) throws Exception {
								// detachView may clear the view before the result arrives. The
								// list itself is not inspected, so any successful load ends with
								// RESULT_OK.
								if (view != null) {
									view.setResult(Activity.RESULT_OK);
									view.finish();
								}
							}
						},
						new Consumer<Throwable>() {
							@Override
							public void accept(final Throwable error) throws Exception
							{
								onError(error);
							}

							public void onError(final Throwable e) throws Exception {
								e.printStackTrace();

								// An error in either step of the chain ends the screen with
								// RESULT_CANCELED.
								view.setResult(Activity.RESULT_CANCELED);
								view.finish();
							}
						}
				);
	}
}
