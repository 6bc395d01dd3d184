/*
 * Defines the Room database behind the theme store's local data: it creates and checks seven
 * tables, empties them on request, and gives out one lazily built DAO per table group.
 * createOpenHelper plugs a RoomOpenHelper delegate into the platform SQLite open helper, so table
 * creation, opening and post-migration schema checks all run through that delegate's callbacks.
 * The schema is written out in several places that must agree: the CREATE statements, the expected
 * TableInfo objects in validateMigration, and the table name lists in createInvalidationTracker
 * and clearAllTables. The DAO accessors lock on this database instance and cache their result in
 * volatile fields, so all callers share the same DAO object.
 */
package de.mellavo.theme_store.data.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set at most once by its accessor. volatile lets the
   * accessor's unlocked first read see a fully constructed DAO that another thread published.
   */
  private volatile CategoryDao _categoryDao;

  private volatile StoreItemDao _storeItemDao;

  private volatile ThemeDetailsDao _themeDetailsDao;

  private volatile ThemeStateDao _themeStateDao;

  private volatile PartnerDao _partnerStructDao;

  private volatile StoreItemCategoryDao _storeItemToCategoryDao;

  private volatile StoreItemTypeDao _storeItemToTypeDao;

  /**
   * Builds the open helper Room uses for every connection. The delegate below supplies the schema
   * logic, and the factory from the configuration supplies the actual SQLite helper.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given the schema version, and RoomOpenHelper is also given the identity hash
    // that createAllTables stores. The hash string passed here and the one inserted into
    // room_master_table must be identical, or opening the database is rejected as a schema
    // mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(34) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets this run on a file that already has the table. Every column's type,
        // NOT NULL flag and primary key here must match the TableInfo built for it in
        // validateMigration, or a migrated database fails that check.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // bannerImageUrl is the only column without NOT NULL in this table, which matches the
        // false flag it gets in validateMigration.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StoreItem` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `bannerImageUrl` TEXT, `lockScreenImageUrl` TEXT NOT NULL, `homeScreenImageUrl` TEXT NOT NULL, `iconPackImageUrl` TEXT NOT NULL, `logoImageUrl` TEXT NOT NULL, `currency` TEXT NOT NULL, `price` INTEGER NOT NULL, `rating` REAL NOT NULL, `partnerId` INTEGER NOT NULL, `purchased` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ThemeDetails` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `copyright` TEXT, `homeScreenWallpaperImageUrl` TEXT NOT NULL, `lockScreenImageUrl` TEXT NOT NULL, `homeScreenImageUrl` TEXT NOT NULL, `iconPackImageUrl` TEXT NOT NULL, `logoImageUrl` TEXT NOT NULL, `currency` TEXT NOT NULL, `googleIabSku` TEXT NOT NULL, `samsungThemePackage` TEXT, `samsungContentId` TEXT, `partnerId` INTEGER NOT NULL, `numberOfDownloads` INTEGER NOT NULL, `numberOfRatings` INTEGER NOT NULL, `userRating` INTEGER NOT NULL, `averageRating` REAL NOT NULL, `price` INTEGER NOT NULL, `purchased` INTEGER NOT NULL, `useSamsungThemeStore` INTEGER NOT NULL, `type` TEXT NOT NULL, `packageName` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ThemeState` (`themeId` INTEGER NOT NULL, `downloadId` INTEGER NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`themeId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PartnerStruct` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `motto` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT gives mapping rows a surrogate id that is never reused after deletion. The
        // same item and category pair can appear in more than one row because no uniqueness
        // constraint covers them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StoreItemToCategoryMapping` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storeItemId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StoreItemToTypeMapping` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storeItemId` INTEGER NOT NULL, `downloadedViaType` TEXT NOT NULL)");
        // room_master_table holds the identity hash that RoomOpenHelper reads when the database is
        // opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one hash row, however often the tables are
        // created.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9a96761718d9f562452d08647754ba68\")");
      }

      // Drops only the seven entity tables and leaves room_master_table in place. RoomOpenHelper
      // calls this when it discards the schema, and createAllTables then rebuilds the tables and
      // rewrites the hash.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Category`");
        db.execSQL("DROP TABLE IF EXISTS `StoreItem`");
        db.execSQL("DROP TABLE IF EXISTS `ThemeDetails`");
        db.execSQL("DROP TABLE IF EXISTS `ThemeState`");
        db.execSQL("DROP TABLE IF EXISTS `PartnerStruct`");
        db.execSQL("DROP TABLE IF EXISTS `StoreItemToCategoryMapping`");
        db.execSQL("DROP TABLE IF EXISTS `StoreItemToTypeMapping`");
      }

      // By the time RoomOpenHelper calls this, createAllTables has already built the tables, so
      // the registered callbacks see a complete schema.
      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, not only the first.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before user
        // callbacks run, so both can already use the open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after a migration. For each table it builds the expected shape and compares it with
      // what SQLite actually reports; the first mismatch throws, and the database is not used.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, declared type, not-null flag and primary key position; 1
        // marks the single key column and 0 means the column is not part of the key.
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCategory.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        // Empty foreign key and index sets mean the migrated table must have none either, or the
        // comparison fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "Category");
        // Example: if a migration leaves position nullable, the expected not-null true differs
        // from the found false. The exception text then prints both descriptions so the differing
        // column is visible.
        if (! _infoCategory.equals(_existingCategory)) {
          throw new IllegalStateException("Migration didn't properly handle Category(de.mellavo.theme_store.data.models.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // The initial capacity 13 equals this table's column count. The same holds for 3, 23 and 4
        // in the other tables.
        final HashMap<String, TableInfo.Column> _columnsStoreItem = new HashMap<String, TableInfo.Column>(13);
        _columnsStoreItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsStoreItem.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsStoreItem.put("bannerImageUrl", new TableInfo.Column("bannerImageUrl", "TEXT", false, 0));
        _columnsStoreItem.put("lockScreenImageUrl", new TableInfo.Column("lockScreenImageUrl", "TEXT", true, 0));
        _columnsStoreItem.put("homeScreenImageUrl", new TableInfo.Column("homeScreenImageUrl", "TEXT", true, 0));
        _columnsStoreItem.put("iconPackImageUrl", new TableInfo.Column("iconPackImageUrl", "TEXT", true, 0));
        _columnsStoreItem.put("logoImageUrl", new TableInfo.Column("logoImageUrl", "TEXT", true, 0));
        _columnsStoreItem.put("currency", new TableInfo.Column("currency", "TEXT", true, 0));
        _columnsStoreItem.put("price", new TableInfo.Column("price", "INTEGER", true, 0));
        _columnsStoreItem.put("rating", new TableInfo.Column("rating", "REAL", true, 0));
        _columnsStoreItem.put("partnerId", new TableInfo.Column("partnerId", "INTEGER", true, 0));
        _columnsStoreItem.put("purchased", new TableInfo.Column("purchased", "INTEGER", true, 0));
        _columnsStoreItem.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoreItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoreItem = new TableInfo("StoreItem", _columnsStoreItem, _foreignKeysStoreItem, _indicesStoreItem);
        final TableInfo _existingStoreItem = TableInfo.read(_db, "StoreItem");
        if (! _infoStoreItem.equals(_existingStoreItem)) {
          throw new IllegalStateException("Migration didn't properly handle StoreItem(de.mellavo.theme_store.data.models.StoreItem).\n"
                  + " Expected:\n" + _infoStoreItem + "\n"
                  + " Found:\n" + _existingStoreItem);
        }
        // ThemeDetails is the widest table, with 23 columns. Adding a field means updating this
        // map, the CREATE statement and the version and hash together.
        final HashMap<String, TableInfo.Column> _columnsThemeDetails = new HashMap<String, TableInfo.Column>(23);
        _columnsThemeDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsThemeDetails.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsThemeDetails.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsThemeDetails.put("copyright", new TableInfo.Column("copyright", "TEXT", false, 0));
        _columnsThemeDetails.put("homeScreenWallpaperImageUrl", new TableInfo.Column("homeScreenWallpaperImageUrl", "TEXT", true, 0));
        _columnsThemeDetails.put("lockScreenImageUrl", new TableInfo.Column("lockScreenImageUrl", "TEXT", true, 0));
        _columnsThemeDetails.put("homeScreenImageUrl", new TableInfo.Column("homeScreenImageUrl", "TEXT", true, 0));
        _columnsThemeDetails.put("iconPackImageUrl", new TableInfo.Column("iconPackImageUrl", "TEXT", true, 0));
        _columnsThemeDetails.put("logoImageUrl", new TableInfo.Column("logoImageUrl", "TEXT", true, 0));
        _columnsThemeDetails.put("currency", new TableInfo.Column("currency", "TEXT", true, 0));
        _columnsThemeDetails.put("googleIabSku", new TableInfo.Column("googleIabSku", "TEXT", true, 0));
        _columnsThemeDetails.put("samsungThemePackage", new TableInfo.Column("samsungThemePackage", "TEXT", false, 0));
        _columnsThemeDetails.put("samsungContentId", new TableInfo.Column("samsungContentId", "TEXT", false, 0));
        _columnsThemeDetails.put("partnerId", new TableInfo.Column("partnerId", "INTEGER", true, 0));
        _columnsThemeDetails.put("numberOfDownloads", new TableInfo.Column("numberOfDownloads", "INTEGER", true, 0));
        _columnsThemeDetails.put("numberOfRatings", new TableInfo.Column("numberOfRatings", "INTEGER", true, 0));
        _columnsThemeDetails.put("userRating", new TableInfo.Column("userRating", "INTEGER", true, 0));
        _columnsThemeDetails.put("averageRating", new TableInfo.Column("averageRating", "REAL", true, 0));
        _columnsThemeDetails.put("price", new TableInfo.Column("price", "INTEGER", true, 0));
        _columnsThemeDetails.put("purchased", new TableInfo.Column("purchased", "INTEGER", true, 0));
        _columnsThemeDetails.put("useSamsungThemeStore", new TableInfo.Column("useSamsungThemeStore", "INTEGER", true, 0));
        _columnsThemeDetails.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsThemeDetails.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThemeDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThemeDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemeDetails = new TableInfo("ThemeDetails", _columnsThemeDetails, _foreignKeysThemeDetails, _indicesThemeDetails);
        final TableInfo _existingThemeDetails = TableInfo.read(_db, "ThemeDetails");
        if (! _infoThemeDetails.equals(_existingThemeDetails)) {
          throw new IllegalStateException("Migration didn't properly handle ThemeDetails(de.mellavo.theme_store.data.models.ThemeDetails).\n"
                  + " Expected:\n" + _infoThemeDetails + "\n"
                  + " Found:\n" + _existingThemeDetails);
        }
        // In ThemeState the key is themeId, not an id column, so there is at most one state row
        // per theme.
        final HashMap<String, TableInfo.Column> _columnsThemeState = new HashMap<String, TableInfo.Column>(3);
        _columnsThemeState.put("themeId", new TableInfo.Column("themeId", "INTEGER", true, 1));
        _columnsThemeState.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 0));
        _columnsThemeState.put("status", new TableInfo.Column("status", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThemeState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThemeState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemeState = new TableInfo("ThemeState", _columnsThemeState, _foreignKeysThemeState, _indicesThemeState);
        final TableInfo _existingThemeState = TableInfo.read(_db, "ThemeState");
        if (! _infoThemeState.equals(_existingThemeState)) {
          throw new IllegalStateException("Migration didn't properly handle ThemeState(de.mellavo.theme_store.data.models.ThemeState).\n"
                  + " Expected:\n" + _infoThemeState + "\n"
                  + " Found:\n" + _existingThemeState);
        }
        final HashMap<String, TableInfo.Column> _columnsPartnerStruct = new HashMap<String, TableInfo.Column>(4);
        _columnsPartnerStruct.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPartnerStruct.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsPartnerStruct.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0));
        _columnsPartnerStruct.put("motto", new TableInfo.Column("motto", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPartnerStruct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPartnerStruct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPartnerStruct = new TableInfo("PartnerStruct", _columnsPartnerStruct, _foreignKeysPartnerStruct, _indicesPartnerStruct);
        final TableInfo _existingPartnerStruct = TableInfo.read(_db, "PartnerStruct");
        if (! _infoPartnerStruct.equals(_existingPartnerStruct)) {
          throw new IllegalStateException("Migration didn't properly handle PartnerStruct(de.mellavo.theme_store.data.models.PartnerStruct).\n"
                  + " Expected:\n" + _infoPartnerStruct + "\n"
                  + " Found:\n" + _existingPartnerStruct);
        }
        // The mapping tables are checked with id as primary key position 1. The AUTOINCREMENT
        // keyword itself is not part of what TableInfo compares here.
        final HashMap<String, TableInfo.Column> _columnsStoreItemToCategoryMapping = new HashMap<String, TableInfo.Column>(3);
        _columnsStoreItemToCategoryMapping.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsStoreItemToCategoryMapping.put("storeItemId", new TableInfo.Column("storeItemId", "INTEGER", true, 0));
        _columnsStoreItemToCategoryMapping.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreItemToCategoryMapping = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoreItemToCategoryMapping = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoreItemToCategoryMapping = new TableInfo("StoreItemToCategoryMapping", _columnsStoreItemToCategoryMapping, _foreignKeysStoreItemToCategoryMapping, _indicesStoreItemToCategoryMapping);
        final TableInfo _existingStoreItemToCategoryMapping = TableInfo.read(_db, "StoreItemToCategoryMapping");
        if (! _infoStoreItemToCategoryMapping.equals(_existingStoreItemToCategoryMapping)) {
          throw new IllegalStateException("Migration didn't properly handle StoreItemToCategoryMapping(de.mellavo.theme_store.data.models.StoreItemToCategoryMapping).\n"
                  + " Expected:\n" + _infoStoreItemToCategoryMapping + "\n"
                  + " Found:\n" + _existingStoreItemToCategoryMapping);
        }
        final HashMap<String, TableInfo.Column> _columnsStoreItemToTypeMapping = new HashMap<String, TableInfo.Column>(3);
        _columnsStoreItemToTypeMapping.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsStoreItemToTypeMapping.put("storeItemId", new TableInfo.Column("storeItemId", "INTEGER", true, 0));
        _columnsStoreItemToTypeMapping.put("downloadedViaType", new TableInfo.Column("downloadedViaType", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreItemToTypeMapping = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoreItemToTypeMapping = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoreItemToTypeMapping = new TableInfo("StoreItemToTypeMapping", _columnsStoreItemToTypeMapping, _foreignKeysStoreItemToTypeMapping, _indicesStoreItemToTypeMapping);
        final TableInfo _existingStoreItemToTypeMapping = TableInfo.read(_db, "StoreItemToTypeMapping");
        if (! _infoStoreItemToTypeMapping.equals(_existingStoreItemToTypeMapping)) {
          throw new IllegalStateException("Migration didn't properly handle StoreItemToTypeMapping(de.mellavo.theme_store.data.models.StoreItemToTypeMapping).\n"
                  + " Expected:\n" + _infoStoreItemToTypeMapping + "\n"
                  + " Found:\n" + _existingStoreItemToTypeMapping);
        }
      }
    }, "9a96761718d9f562452d08647754ba68");
    // The database file name comes from the configuration. A null name here opens an in-memory
    // database in the platform helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory creates the helper but does not open the file. The callback's create, open and
    // migration methods run only when a connection is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Registers the seven tables whose writes Room tracks to notify observers. A new table left out
   * of this list will not trigger observer refreshes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Category","StoreItem","ThemeDetails","ThemeState","PartnerStruct","StoreItemToCategoryMapping","StoreItemToTypeMapping");
  }

  /**
   * Deletes every row but keeps the tables and room_master_table, so the schema and identity hash
   * survive.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes are synchronous disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wrapping all deletes in one transaction means either every table is emptied or, if any
      // statement throws, none are.
      super.beginTransaction();
      // DELETE does not reset the AUTOINCREMENT counters, so mapping ids keep growing after a
      // clear.
      for (String _table : new String[] {"Category","StoreItem","ThemeDetails","ThemeState","PartnerStruct","StoreItemToCategoryMapping","StoreItemToTypeMapping"}) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failure. Without setTransactionSuccessful having been
      // reached, it rolls back the deletes done so far.
      super.endTransaction();
    }
  }

  /**
   * The category DAO is built on first use. The DAO accessors below all follow the same
   * double-checked pattern.
   */
  @Override
  public CategoryDao categoryDao() {
    // Fast path without locking once the DAO exists.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      // Locking on the database instance serialises first-time creation across all seven
      // accessors.
      synchronized(this) {
        // Re-check inside the lock: two threads can both see null above, and only the first may
        // construct the DAO.
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  /**
   * Same lazy, once-only construction, for the store item DAO.
   */
  @Override
  public StoreItemDao storeItemDao() {
    if (_storeItemDao != null) {
      return _storeItemDao;
    } else {
      synchronized(this) {
        if(_storeItemDao == null) {
          _storeItemDao = new StoreItemDaoImpl(this);
        }
        return _storeItemDao;
      }
    }
  }

  /**
   * Same lazy, once-only construction, for the theme details DAO.
   */
  @Override
  public ThemeDetailsDao themeDetailsDao() {
    if (_themeDetailsDao != null) {
      return _themeDetailsDao;
    } else {
      synchronized(this) {
        if(_themeDetailsDao == null) {
          _themeDetailsDao = new ThemeDetailsDaoImpl(this);
        }
        return _themeDetailsDao;
      }
    }
  }

  /**
   * Same lazy, once-only construction, for the theme state DAO.
   */
  @Override
  public ThemeStateDao themeStateDao() {
    if (_themeStateDao != null) {
      return _themeStateDao;
    } else {
      synchronized(this) {
        if(_themeStateDao == null) {
          _themeStateDao = new ThemeStateDao_Impl(this);
        }
        return _themeStateDao;
      }
    }
  }

  /**
   * Returns the DAO for the PartnerStruct table, built once under the database lock.
   */
  @Override
  public PartnerDao partnerStructDao() {
    if (_partnerStructDao != null) {
      return _partnerStructDao;
    } else {
      synchronized(this) {
        if(_partnerStructDao == null) {
          _partnerStructDao = new PartnerStructDaoImpl(this);
        }
        return _partnerStructDao;
      }
    }
  }

  /**
   * Returns the DAO for StoreItemToCategoryMapping rows, built once under the database lock.
   */
  @Override
  public StoreItemCategoryDao storeItemToCategoryMappingDao() {
    if (_storeItemToCategoryDao != null) {
      return _storeItemToCategoryDao;
    } else {
      synchronized(this) {
        if(_storeItemToCategoryDao == null) {
          _storeItemToCategoryDao = new StoreItemToCategoryMappingDaoImpl(this);
        }
        return _storeItemToCategoryDao;
      }
    }
  }

  /**
   * Returns the DAO for StoreItemToTypeMapping rows, built once under the database lock.
   */
  @Override
  public StoreItemTypeDao storeItemToTypeMappingDao() {
    if (_storeItemToTypeDao != null) {
      return _storeItemToTypeDao;
    } else {
      synchronized(this) {
        if(_storeItemToTypeDao == null) {
          _storeItemToTypeDao = new StoreItemToTypeMappingDaoImpl(this);
        }
        return _storeItemToTypeDao;
      }
    }
  }
}
