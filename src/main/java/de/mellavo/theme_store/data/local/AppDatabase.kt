/*
 * Room database base class with one abstract accessor per DAO. Room supplies the implementations,
 * and callers get each DAO through these methods rather than building it.
 */
package de.mellavo.theme_store.data.local

import android.arch.persistence.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun categoryDao(): CategoryDao

    abstract fun storeItemDao(): StoreItemDao

    abstract fun themeDetailsDao(): ThemeDetailsDao

    abstract fun themeStateDao(): ThemeStateDao

    abstract fun partnerStructDao(): PartnerDao

    abstract fun storeItemToCategoryMappingDao(): StoreItemCategoryDao

    abstract fun storeItemToTypeMappingDao(): StoreItemTypeDao
}
