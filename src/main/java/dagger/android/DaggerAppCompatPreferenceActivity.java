/*
 * Gives a framework PreferenceActivity AppCompat's action bar and views by routing content-view,
 * menu, title, configuration and lifecycle calls through one AppCompatDelegate, which getDelegate
 * creates on first use. onCreate injects the activity before anything else, then installs the
 * delegate's view factory and runs the delegate's onCreate ahead of super.onCreate. The other
 * lifecycle hooks call super first and the delegate after.
 */
package dagger.android;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A {@link PreferenceActivity} with an AppCompat action bar that injects its members in {@link #onCreate(Bundle)}
 * and injects the framework fragments attached to it.
 */
public abstract class DaggerAppCompatPreferenceActivity extends PreferenceActivity implements HasFragmentInjector {

	/**
	 * fragmentInjector() returns this field as it is, to inject fragments attached here; it is
	 * null until something assigns it.
	 */
	DispatchingAndroidInjector<Fragment> fragmentInjector;

	private AppCompatDelegate delegate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AndroidInjection.inject(this);
		// The view factory has to be in place before super.onCreate, or views inflated during it
		// would not go through AppCompat's factory.
		getDelegate().installViewFactory();
		getDelegate().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		getDelegate().onPostCreate(savedInstanceState);
	}

	public ActionBar getSupportActionBar() {
		return getDelegate().getSupportActionBar();
	}

	@Override
	public MenuInflater getMenuInflater() {
		return getDelegate().getMenuInflater();
	}

	@Override
	public void setContentView(int layoutResID) {
		getDelegate().setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view) {
		getDelegate().setContentView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getDelegate().setContentView(view, params);
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		getDelegate().addContentView(view, params);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		getDelegate().onPostResume();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		getDelegate().setTitle(title);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getDelegate().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStop() {
		super.onStop();
		getDelegate().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getDelegate().onDestroy();
	}

	@Override
	public void invalidateOptionsMenu() {
		getDelegate().invalidateOptionsMenu();
	}

	@Override
	public AndroidInjector<Fragment> fragmentInjector() {
		return fragmentInjector;
	}

	/**
	 * Built once with this activity as host and no callback, then kept, so every override shares
	 * one delegate and its state.
	 */
	private AppCompatDelegate getDelegate() {
		if (delegate == null) {
			delegate = AppCompatDelegate.create(this, null);
		}
		return delegate;
	}
}
