package de.mellavo.theme_store.details;

import javax.a.a_2;

import daldavex.milan.widget.recycler_view.ItemSpacingDecoration;

public final class RecyclerViewFactory implements dagger.a.c_2 {
  private final DetailsModule module;

  private final a_2<DetailsActivity> activityProvider2;

  @Override
  public Object b() {
    return get();
  }

  public RecyclerViewFactory(DetailsModule module,
      a_2<DetailsActivity> activityProvider2) {
    this.module = module;
    this.activityProvider2 = activityProvider2;
  }

  public ItemSpacingDecoration get() {
    return get(module, activityProvider2);
  }

  public static ItemSpacingDecoration get(DetailsModule module,
      a_2<DetailsActivity> activityProvider2) {
    return get(module, activityProvider2.b());
  }

  public static RecyclerViewFactory create(DetailsModule module,
      a_2<DetailsActivity> activityProvider2) {
    return new RecyclerViewFactory(module, activityProvider2);
  }

  public static ItemSpacingDecoration get(DetailsModule module, DetailsActivity activity) {
    return dagger.a.g.a(module.provideHorizontalMarginDecoration(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
