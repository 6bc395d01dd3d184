/*
 * Writes the given EventBus into the activity's eventBus field, replacing any earlier value.
 */
package de.mellavo.theme_store.details.fullscreen;

import daldavex.milan.other.EventBus;

public final class FullscreenActivity_MembersInjector {

  public static void injectEventBus(FullscreenActivity activity, EventBus eventBus) {
    activity.eventBus = eventBus;
  }
}
