/*
 * Keeps a private StoreActivity reference inside a class that exposes nothing else.
 */
package de.mellavo.theme_store.store

class ActivityHolder constructor(private val activity: StoreActivity)
