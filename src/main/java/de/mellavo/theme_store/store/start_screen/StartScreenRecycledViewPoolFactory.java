/*
 * Supplies a RecyclerView.RecycledViewPool to Dagger by calling
 * StartScreenModule.createRecycledViewPool on each get(), with no other inputs. create wraps the
 * module, and get passes through provideInstance to proxyProvideRecyclerLayoutManager, which
 * enforces a non-null result.
 */
package de.mellavo.theme_store.store.start_screen;

import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartScreenRecycledViewPoolFactory
    implements Factory<RecyclerView.RecycledViewPool> {
  private final StartScreenModule module;

  public StartScreenRecycledViewPoolFactory(StartScreenModule module) {
    this.module = module;
  }

  @Override
  public RecyclerView.RecycledViewPool get() {
    return provideInstance(module);
  }

  public static RecyclerView.RecycledViewPool provideInstance(StartScreenModule module) {
    return proxyProvideRecyclerLayoutManager(module);
  }

  public static StartScreenRecycledViewPoolFactory create(
      StartScreenModule module) {
    return new StartScreenRecycledViewPoolFactory(module);
  }

  public static RecyclerView.RecycledViewPool proxyProvideRecyclerLayoutManager(StartScreenModule instance) {
    // A null pool from the module raises a NullPointerException carrying this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.createRecycledViewPool(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
