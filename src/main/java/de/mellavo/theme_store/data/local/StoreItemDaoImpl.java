/*
 * Reads and writes store item rows through a Room database, turning them into StoreItem or
 * LocalStoreItem objects so callers never touch SQL. Writes go through one insertion adapter that
 * upserts a whole list inside a transaction, and through two reusable statements that either clear
 * the purchased flag on every row or empty the table. Reads join the item table with a type
 * mapping table or a category mapping table, sort by item id from high to low and cap the rows
 * with LIMIT. The methods ending in After continue a page from a given id. All read methods but
 * one return an RxJava Maybe whose query runs on subscription; getLocalItemsByCategory queries at
 * once.
 */
package de.mellavo.theme_store.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import de.mellavo.theme_store.data.models.LocalStoreItem;
import de.mellavo.theme_store.data.models.StoreItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shares one database handle and one type converter across every method. The write helpers are
 * built once in the constructor and reused on each call, while each read method acquires its own
 * pooled query object per call.
 */
@SuppressWarnings("unchecked")
public class StoreItemDaoImpl implements StoreItemDao {
    /**
     * Every write opens its transaction on this handle and every read runs its cursor query on it,
     * so all methods work on the same database.
     */
    private final RoomDatabase database;
    /**
     * Built once with its SQL and its bind rules; insertAll passes it whole lists, and each entity
     * is bound through the bind method below.
     */
    private final EntityInsertionAdapter<StoreItem> insertionAdapter;
    /**
     * Converts the item type to the text kept in the type column and back. bind uses typeToString
     * and every read loop uses stringToType, so both directions must agree on the same text for
     * each type or a stored type will not read back as itself.
     */
    private final Converters typeConverter = new Converters();
    /**
     * Reusable UPDATE that deleteStale acquires before its transaction and releases after it.
     */
    private final SharedSQLiteStatement resetPurchasedStatement;
    /**
     * Reusable DELETE that deleteAll acquires and releases in the same order as the UPDATE.
     */
    private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Only builds the write helpers; no SQL is run here, so creating the object does no database
   * work.
   */
  public StoreItemDaoImpl(RoomDatabase database) {
    this.database = database;
    // Every call to insertAll goes through this adapter, so a change to the table's columns must
    // change both the column list in createQuery and the bind indices below, in the same order.
    this.insertionAdapter = new EntityInsertionAdapter<StoreItem>(database) {
        @Override
        public String createQuery() {
            // INSERT OR REPLACE turns a clash on a unique constraint into a replacement of the
            // stored row, so writing a row that conflicts with one already present overwrites it
            // rather than failing the batch. The 13 placeholders map in order to the 13 listed
            // columns, and bind must fill indices 1 to 13 in that same order.
            return "INSERT OR REPLACE INTO `StoreItem`(`id`,`name`,`bannerImageUrl`,`lockScreenImageUrl`,`homeScreenImageUrl`,`iconPackImageUrl`,`logoImageUrl`,`currency`,`price`,`rating`,`partnerId`,`purchased`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement stmt, StoreItem entity) {
            // Index 1 is the id column; it is bound as a long with no null check, so the entity's
            // id value is written on every insert.
            stmt.bindLong(1, entity.getId());
            // Each text column is checked first: a null field is written as SQL NULL through
            // bindNull instead of being passed to bindString.
            if (entity.getName() == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, entity.getName());
            }
            if (entity.getBannerImageUrl() == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, entity.getBannerImageUrl());
            }
            if (entity.getLockScreenImageUrl() == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindString(4, entity.getLockScreenImageUrl());
            }
            if (entity.getHomeScreenImageUrl() == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, entity.getHomeScreenImageUrl());
            }
            if (entity.getIconPackImageUrl() == null) {
                stmt.bindNull(6);
            } else {
                stmt.bindString(6, entity.getIconPackImageUrl());
            }
            if (entity.getLogoImageUrl() == null) {
                stmt.bindNull(7);
            } else {
                stmt.bindString(7, entity.getLogoImageUrl());
            }
            // Currency follows the same null rule as the image URL columns before it.
            if (entity.getCurrency() == null) {
                stmt.bindNull(8);
            } else {
                stmt.bindString(8, entity.getCurrency());
            }
            // Price goes in through bindLong while every read loop takes it back with getInt into
            // an int field.
            stmt.bindLong(9, entity.getPrice());
            // Rating is written at double precision but read back with getFloat, so it round-trips
            // only to float precision; a rating of 4.3 comes back as 4.3f.
            stmt.bindDouble(10, entity.getRating());
            stmt.bindLong(11, entity.getPartnerId());
            // The boolean becomes 1 or 0. The read loops map any non-zero value back to true, and
            // the purchased queries match this column against '1'.
            final int purchased = entity.getPurchased() ? 1 : 0;
            stmt.bindLong(12, purchased);
            
            // The type passes through the shared converter; when the converter yields null, column
            // 13 is written as NULL, otherwise the converted text is stored.
            final String name = typeConverter.typeToString(entity.getType());
            if (name == null) {
                stmt.bindNull(13);
            } else {
                stmt.bindString(13, name);
            }
        }
    };
    // No WHERE clause, so every row's purchased flag is set to 0; rows themselves are kept and
    // only this flag changes.
    this.resetPurchasedStatement = new SharedSQLiteStatement(database) {
        @Override
        public String createQuery() {
            String query = "UPDATE storeItem SET purchased = 0";
            return query;
        }
    };
    // Removes every row of the storeItem table; the statement itself names no other table.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
        @Override
        public String createQuery() {
            String query = "DELETE FROM storeItem";
            return query;
        }
    };
  }

  /**
   * Writes the whole list inside one transaction. If any row throws, setTransactionSuccessful is
   * skipped and endTransaction in finally rolls back every row written by this call; an empty list
   * opens and commits a transaction that changes nothing.
   */
  @Override
  public void insertAll(List<StoreItem> storeItemList) {
    // beginTransaction sits before the try so that endTransaction in finally only runs once a
    // transaction has really been opened.
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(storeItemList);
      // Marking success is the last step inside try; without it endTransaction would roll the
      // batch back even when every insert worked.
      this.database.setTransactionSuccessful();
    } finally {
      // Ends the transaction on success and on failure alike, so the database is never left inside
      // an open transaction by this method.
      this.database.endTransaction();
    }
  }

  /**
   * Removes no rows: it sets purchased to 0 on every row inside a transaction, so afterwards
   * getPurchased and getPurchasedAfter return empty lists until rows are written with the flag set
   * again.
   */
  @Override
  public void deleteStale() {
    // The statement is acquired before the transaction and released last in finally, after
    // endTransaction, so it returns to its shared slot whether the update succeeds or throws.
    final SupportSQLiteStatement stmt = this.resetPurchasedStatement.acquire();
    this.database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, which is not used here.
      stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Releasing after endTransaction keeps the statement held for the whole life of the
      // transaction that used it.
      this.resetPurchasedStatement.release(stmt);
    }
  }

  /**
   * Empties storeItem in one transaction with the same acquire, run, mark, end, release order as
   * deleteStale; if the delete throws, the rollback leaves the table as it was.
   */
  @Override
  public void deleteAll() {
      final SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
      this.database.beginTransaction();
      try {
          // The count of deleted rows returned here is not used.
          stmt.executeUpdateDelete();
          this.database.setTransactionSuccessful();
      } finally {
          this.database.endTransaction();
          this.deleteAllStatement.release(stmt);
      }
  }

  /**
   * Pages backwards through purchased items: only rows with purchased '1', an id below storeItemId
   * and a type mapping row of 'PURCHASED' match, highest id first, at most count rows. Example:
   * purchased ids 10, 8, 7 and 5 with storeItemId 8 and count 2 give 7 then 5; passing the last id
   * of one page fetches the next one.
   */
  @Override
  public io.reactivex.Maybe<List<StoreItem>> getPurchasedAfter(final long storeItemId, final int count) {
      // The inner join yields an item once for each matching mapping row, so an item with two
      // 'PURCHASED' mapping rows would appear twice. Every column is aliased to the plain name
      // that the read loop looks up.
      final String query = "SELECT storeItem.id AS id, storeItem.name AS name, storeItem.bannerImageUrl AS bannerImageUrl, storeItem.lockScreenImageUrl AS lockScreenImageUrl, storeItem.homeScreenImageUrl AS homeScreenImageUrl, storeItem.iconPackImageUrl AS iconPackImageUrl, storeItem.logoImageUrl AS logoImageUrl, storeItem.currency AS currency, storeItem.price AS price, storeItem.rating AS rating, storeItem.partnerId AS partnerId, storeItem.purchased AS purchased, storeItem.type AS type FROM storeItem INNER JOIN storeItemToTypeMapping ON storeItem.id = storeItemToTypeMapping.storeItemId WHERE storeItem.purchased = '1' AND storeItem.id < ? AND storeItemToTypeMapping.downloadedViaType = 'PURCHASED' ORDER BY storeItem.id DESC LIMIT ?";
    // The pooled query object is sized for two arguments and bound right away, so the values fixed
    // at this call are the ones every later subscription queries with.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, storeItemId);
      _argIndex = 2;
      // count fills LIMIT: zero yields an empty list, and SQLite treats a negative limit as no
      // limit at all.
      _statement.bindLong(_argIndex, count);
    // fromCallable delays the query until subscription and runs it on the subscribing thread,
    // again for each subscription. The callable always returns a list, so no match arrives as a
    // success carrying an empty list, not as an empty Maybe.
    return io.reactivex.Maybe.fromCallable(new Callable<List<StoreItem>>() {
      @Override
      public List<StoreItem> call() throws Exception {
        // Database access happens only here, when the callable runs, not when the Maybe is built.
        final Cursor _cursor = database.query(_statement);
        try {
          // Columns are found by alias with getColumnIndexOrThrow, so an alias dropped from the
          // SELECT makes the callable throw and the Maybe signal an error.
          final int idIndex = _cursor.getColumnIndexOrThrow("id");
          final int nameIndex = _cursor.getColumnIndexOrThrow("name");
          final int bannerImageUrlIndex = _cursor.getColumnIndexOrThrow("bannerImageUrl");
          final int lockScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("lockScreenImageUrl");
          final int homeScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("homeScreenImageUrl");
          final int iconPackImageUrlIndex = _cursor.getColumnIndexOrThrow("iconPackImageUrl");
          final int logoImageUrlIndex = _cursor.getColumnIndexOrThrow("logoImageUrl");
          final int currencyIndex = _cursor.getColumnIndexOrThrow("currency");
          final int priceIndex = _cursor.getColumnIndexOrThrow("price");
          final int ratingIndex = _cursor.getColumnIndexOrThrow("rating");
          final int partnerIdIndex = _cursor.getColumnIndexOrThrow("partnerId");
          final int purchasedIndex = _cursor.getColumnIndexOrThrow("purchased");
          final int typeIndex = _cursor.getColumnIndexOrThrow("type");
          // Sizing the list from getCount gives one slot per row before any row is copied.
          final List<StoreItem> _result = new ArrayList<StoreItem>(_cursor.getCount());
          // Each row builds a fresh StoreItem and copies all 13 columns into it through setters;
          // no object is shared between rows.
          while(_cursor.moveToNext()) {
            final StoreItem _item;
            _item = new StoreItem();
            final long _tmpId;
            _tmpId = _cursor.getLong(idIndex);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(nameIndex);
            _item.setName(_tmpName);
            final String _tmpBannerImageUrl;
            _tmpBannerImageUrl = _cursor.getString(bannerImageUrlIndex);
            _item.setBannerImageUrl(_tmpBannerImageUrl);
            final String _tmpLockScreenImageUrl;
            _tmpLockScreenImageUrl = _cursor.getString(lockScreenImageUrlIndex);
            _item.setLockScreenImageUrl(_tmpLockScreenImageUrl);
            final String _tmpHomeScreenImageUrl;
            _tmpHomeScreenImageUrl = _cursor.getString(homeScreenImageUrlIndex);
            _item.setHomeScreenImageUrl(_tmpHomeScreenImageUrl);
            final String _tmpIconPackImageUrl;
            _tmpIconPackImageUrl = _cursor.getString(iconPackImageUrlIndex);
            _item.setIconPackImageUrl(_tmpIconPackImageUrl);
            final String _tmpLogoImageUrl;
            _tmpLogoImageUrl = _cursor.getString(logoImageUrlIndex);
            _item.setLogoImageUrl(_tmpLogoImageUrl);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(currencyIndex);
            _item.setCurrency(_tmpCurrency);
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(priceIndex);
            _item.setPrice(_tmpPrice);
            final float _tmpRating;
            // Narrowed to float here even though bind stored the rating as a double.
            _tmpRating = _cursor.getFloat(ratingIndex);
            _item.setRating(_tmpRating);
            final long _tmpPartnerId;
            _tmpPartnerId = _cursor.getLong(partnerIdIndex);
            _item.setPartnerId(_tmpPartnerId);
            final boolean _tmpPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(purchasedIndex);
            // Any non-zero integer counts as purchased, matching the 1 or 0 that bind writes.
            _tmpPurchased = _tmp != 0;
            _item.setPurchased(_tmpPurchased);
            final String _tmpType;
            _tmpType = _cursor.getString(typeIndex);
            // The stored text goes back through the same converter that bind used, so types
            // written by insertAll read back as the same type.
            _item.setType(typeConverter.stringToType(_tmpType));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a setter throws.
          _cursor.close();
        }
      }

      // The query object goes back to Room's pool from finalize, that is when this callable is
      // reclaimed by the garbage collector, not after each run; until then repeated subscriptions
      // reuse it with the same bound values.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

    /**
     * First page of one category: joins category mapping rows with their items and filters on
     * categoryId alone, with no type or purchase filter, highest item id first, at most count
     * rows. Each result is a LocalStoreItem that also carries the mapping's categoryId.
     */
    @Override
    public io.reactivex.Maybe<List<LocalStoreItem>> getByCategory(long categoryId, int count) {
        // Ordering uses the mapping's storeItemId, which the join makes equal to StoreItem.id. An
        // item mapped twice under the same category appears twice.
        final String query = "SELECT StoreItem.id AS id, StoreItem.name AS name, StoreItem.bannerImageUrl AS bannerImageUrl, StoreItem.lockScreenImageUrl AS lockScreenImageUrl, StoreItem.homeScreenImageUrl AS homeScreenImageUrl, StoreItem.iconPackImageUrl AS iconPackImageUrl, StoreItem.logoImageUrl AS logoImageUrl, StoreItem.currency AS currency, StoreItem.price AS price, StoreItem.rating AS rating, StoreItem.partnerId AS partnerId, StoreItem.purchased AS purchased, StoreItem.type AS type, StoreItemToCategoryMapping.categoryId AS categoryId FROM StoreItemToCategoryMapping INNER JOIN StoreItem ON StoreItemToCategoryMapping.storeItemId = StoreItem.id WHERE StoreItemToCategoryMapping.categoryId = ? ORDER BY StoreItemToCategoryMapping.storeItemId DESC LIMIT ?";
        // Bound at call time: placeholder 1 takes categoryId and placeholder 2 the limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, categoryId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, count);
        // Same deferred pattern as the other Maybe readers: the query runs per subscription, and
        // no match emits an empty list.
        return io.reactivex.Maybe.fromCallable(new Callable<List<LocalStoreItem>>() {
            @Override
            public List<LocalStoreItem> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int idIndex = _cursor.getColumnIndexOrThrow("id");
                    final int nameIndex = _cursor.getColumnIndexOrThrow("name");
                    final int bannerImageUrlIndex = _cursor.getColumnIndexOrThrow("bannerImageUrl");
                    final int lockScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("lockScreenImageUrl");
                    final int homeScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("homeScreenImageUrl");
                    final int iconPackImageUrlIndex = _cursor.getColumnIndexOrThrow("iconPackImageUrl");
                    final int logoImageUrlIndex = _cursor.getColumnIndexOrThrow("logoImageUrl");
                    final int currencyIndex = _cursor.getColumnIndexOrThrow("currency");
                    final int priceIndex = _cursor.getColumnIndexOrThrow("price");
                    final int ratingIndex = _cursor.getColumnIndexOrThrow("rating");
                    final int partnerIdIndex = _cursor.getColumnIndexOrThrow("partnerId");
                    final int purchasedIndex = _cursor.getColumnIndexOrThrow("purchased");
                    final int typeIndex = _cursor.getColumnIndexOrThrow("type");
                    // categoryId is the one column beyond the StoreItem fields; its lookup throws
                    // if the alias is dropped from the SELECT.
                    final int categoryIdIndex = _cursor.getColumnIndexOrThrow("categoryId");
                    final List<LocalStoreItem> _result = new ArrayList<LocalStoreItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final LocalStoreItem _item;
                        // Row mapping matches the StoreItem readers field for field, with
                        // categoryId added at the end.
                        _item = new LocalStoreItem();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(idIndex);
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(nameIndex);
                        _item.setName(_tmpName);
                        final String _tmpBannerImageUrl;
                        _tmpBannerImageUrl = _cursor.getString(bannerImageUrlIndex);
                        _item.setBannerImageUrl(_tmpBannerImageUrl);
                        final String _tmpLockScreenImageUrl;
                        _tmpLockScreenImageUrl = _cursor.getString(lockScreenImageUrlIndex);
                        _item.setLockScreenImageUrl(_tmpLockScreenImageUrl);
                        final String _tmpHomeScreenImageUrl;
                        _tmpHomeScreenImageUrl = _cursor.getString(homeScreenImageUrlIndex);
                        _item.setHomeScreenImageUrl(_tmpHomeScreenImageUrl);
                        final String _tmpIconPackImageUrl;
                        _tmpIconPackImageUrl = _cursor.getString(iconPackImageUrlIndex);
                        _item.setIconPackImageUrl(_tmpIconPackImageUrl);
                        final String _tmpLogoImageUrl;
                        _tmpLogoImageUrl = _cursor.getString(logoImageUrlIndex);
                        _item.setLogoImageUrl(_tmpLogoImageUrl);
                        final String _tmpCurrency;
                        _tmpCurrency = _cursor.getString(currencyIndex);
                        _item.setCurrency(_tmpCurrency);
                        final int _tmpPrice;
                        _tmpPrice = _cursor.getInt(priceIndex);
                        _item.setPrice(_tmpPrice);
                        final float _tmpRating;
                        _tmpRating = _cursor.getFloat(ratingIndex);
                        _item.setRating(_tmpRating);
                        final long _tmpPartnerId;
                        _tmpPartnerId = _cursor.getLong(partnerIdIndex);
                        _item.setPartnerId(_tmpPartnerId);
                        final boolean _tmpPurchased;
                        final int _tmp;
                        _tmp = _cursor.getInt(purchasedIndex);
                        _tmpPurchased = _tmp != 0;
                        _item.setPurchased(_tmpPurchased);
                        final String _tmpType;
                        _tmpType = _cursor.getString(typeIndex);
                        _item.setType(typeConverter.stringToType(_tmpType));
                        // Given the WHERE clause, this value equals the categoryId argument on
                        // every returned row.
                        final long _tmpCategoryId;
                        _tmpCategoryId = _cursor.getLong(categoryIdIndex);
                        _item.setCategoryId(_tmpCategoryId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so an exception while copying rows still frees the cursor.
                    _cursor.close();
                }
            }

            // Released when the callable is garbage collected, as in the other Maybe readers, so
            // the bound category and limit stay fixed for every subscription.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs the same SQL as getByCategory, but synchronously on the caller's thread, and returns
     * the list directly instead of a Maybe; no match gives an empty list.
     */
    @Override
    public List<LocalStoreItem> getLocalItemsByCategory(long categoryId, int count) {
        final String query = "SELECT StoreItem.id AS id, StoreItem.name AS name, StoreItem.bannerImageUrl AS bannerImageUrl, StoreItem.lockScreenImageUrl AS lockScreenImageUrl, StoreItem.homeScreenImageUrl AS homeScreenImageUrl, StoreItem.iconPackImageUrl AS iconPackImageUrl, StoreItem.logoImageUrl AS logoImageUrl, StoreItem.currency AS currency, StoreItem.price AS price, StoreItem.rating AS rating, StoreItem.partnerId AS partnerId, StoreItem.purchased AS purchased, StoreItem.type AS type, StoreItemToCategoryMapping.categoryId AS categoryId FROM StoreItemToCategoryMapping INNER JOIN StoreItem ON StoreItemToCategoryMapping.storeItemId = StoreItem.id WHERE StoreItemToCategoryMapping.categoryId = ? ORDER BY StoreItemToCategoryMapping.storeItemId DESC LIMIT ?";
        // Acquired and bound exactly as in getByCategory: categoryId at placeholder 1, count at
        // placeholder 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, categoryId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, count);
        // The query runs immediately, and the result list is fully built before the method
        // returns.
        final Cursor _cursor = database.query(_statement);
        try {
            final int idIndex = _cursor.getColumnIndexOrThrow("id");
            final int nameIndex = _cursor.getColumnIndexOrThrow("name");
            final int bannerImageUrlIndex = _cursor.getColumnIndexOrThrow("bannerImageUrl");
            final int lockScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("lockScreenImageUrl");
            final int homeScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("homeScreenImageUrl");
            final int iconPackImageUrlIndex = _cursor.getColumnIndexOrThrow("iconPackImageUrl");
            final int logoImageUrlIndex = _cursor.getColumnIndexOrThrow("logoImageUrl");
            final int currencyIndex = _cursor.getColumnIndexOrThrow("currency");
            final int priceIndex = _cursor.getColumnIndexOrThrow("price");
            final int ratingIndex = _cursor.getColumnIndexOrThrow("rating");
            final int partnerIdIndex = _cursor.getColumnIndexOrThrow("partnerId");
            final int purchasedIndex = _cursor.getColumnIndexOrThrow("purchased");
            final int typeIndex = _cursor.getColumnIndexOrThrow("type");
            // Throws straight to the caller if the categoryId alias is missing, since there is no
            // Maybe to carry the error.
            final int categoryIdIndex = _cursor.getColumnIndexOrThrow("categoryId");
            // One slot per row, from the cursor's count.
            final List<LocalStoreItem> _result = new ArrayList<LocalStoreItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LocalStoreItem _item;
                _item = new LocalStoreItem();
                final long _tmpId;
                _tmpId = _cursor.getLong(idIndex);
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(nameIndex);
                _item.setName(_tmpName);
                final String _tmpBannerImageUrl;
                _tmpBannerImageUrl = _cursor.getString(bannerImageUrlIndex);
                _item.setBannerImageUrl(_tmpBannerImageUrl);
                final String _tmpLockScreenImageUrl;
                _tmpLockScreenImageUrl = _cursor.getString(lockScreenImageUrlIndex);
                _item.setLockScreenImageUrl(_tmpLockScreenImageUrl);
                final String _tmpHomeScreenImageUrl;
                _tmpHomeScreenImageUrl = _cursor.getString(homeScreenImageUrlIndex);
                _item.setHomeScreenImageUrl(_tmpHomeScreenImageUrl);
                final String _tmpIconPackImageUrl;
                _tmpIconPackImageUrl = _cursor.getString(iconPackImageUrlIndex);
                _item.setIconPackImageUrl(_tmpIconPackImageUrl);
                final String _tmpLogoImageUrl;
                _tmpLogoImageUrl = _cursor.getString(logoImageUrlIndex);
                _item.setLogoImageUrl(_tmpLogoImageUrl);
                final String _tmpCurrency;
                _tmpCurrency = _cursor.getString(currencyIndex);
                _item.setCurrency(_tmpCurrency);
                final int _tmpPrice;
                _tmpPrice = _cursor.getInt(priceIndex);
                _item.setPrice(_tmpPrice);
                final float _tmpRating;
                _tmpRating = _cursor.getFloat(ratingIndex);
                _item.setRating(_tmpRating);
                final long _tmpPartnerId;
                _tmpPartnerId = _cursor.getLong(partnerIdIndex);
                _item.setPartnerId(_tmpPartnerId);
                final boolean _tmpPurchased;
                final int _tmp;
                _tmp = _cursor.getInt(purchasedIndex);
                // Non-zero reads as purchased, matching the 1 or 0 that bind writes.
                _tmpPurchased = _tmp != 0;
                _item.setPurchased(_tmpPurchased);
                final String _tmpType;
                _tmpType = _cursor.getString(typeIndex);
                _item.setType(typeConverter.stringToType(_tmpType));
                final long _tmpCategoryId;
                _tmpCategoryId = _cursor.getLong(categoryIdIndex);
                // Equals the categoryId argument on every row, given the WHERE clause.
                _item.setCategoryId(_tmpCategoryId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the Maybe readers, this method releases the query object as soon as the
            // cursor is closed, on success and on exception, so the pooled object can be reused at
            // once.
            _statement.release();
        }
    }

    /**
     * First page of purchased items: the same filter as getPurchasedAfter without the id bound, so
     * the last id of this page can seed that method. Example: purchased ids 10, 8, 7 and 5 with
     * count 2 give 10 and 8; getPurchasedAfter(8, 2) then gives 7 and 5.
     */
    @Override
    public io.reactivex.Maybe<List<StoreItem>> getPurchased(int count) {
        // Both the purchased flag and a 'PURCHASED' type mapping are required, so an item whose
        // flag deleteStale cleared drops out even if its mapping row remains.
        final String query = "SELECT storeItem.id AS id, storeItem.name AS name, storeItem.bannerImageUrl AS bannerImageUrl, storeItem.lockScreenImageUrl AS lockScreenImageUrl, storeItem.homeScreenImageUrl AS homeScreenImageUrl, storeItem.iconPackImageUrl AS iconPackImageUrl, storeItem.logoImageUrl AS logoImageUrl, storeItem.currency AS currency, storeItem.price AS price, storeItem.rating AS rating, storeItem.partnerId AS partnerId, storeItem.purchased AS purchased, storeItem.type AS type FROM storeItem INNER JOIN storeItemToTypeMapping ON storeItem.id = storeItemToTypeMapping.storeItemId WHERE storeItem.purchased = '1' AND storeItemToTypeMapping.downloadedViaType = 'PURCHASED' ORDER BY storeItem.id DESC LIMIT ?";
        // Only one argument slot, filled by the limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 1);
        _statement.bindLong(1, count);
        // Deferred until subscription; no purchased rows yields a success with an empty list.
        return io.reactivex.Maybe.fromCallable(new Callable<List<StoreItem>>() {
            @Override
            public List<StoreItem> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int idIndex = _cursor.getColumnIndexOrThrow("id");
                    final int nameIndex = _cursor.getColumnIndexOrThrow("name");
                    final int bannerImageUrlIndex = _cursor.getColumnIndexOrThrow("bannerImageUrl");
                    final int lockScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("lockScreenImageUrl");
                    final int homeScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("homeScreenImageUrl");
                    final int iconPackImageUrlIndex = _cursor.getColumnIndexOrThrow("iconPackImageUrl");
                    final int logoImageUrlIndex = _cursor.getColumnIndexOrThrow("logoImageUrl");
                    final int currencyIndex = _cursor.getColumnIndexOrThrow("currency");
                    final int priceIndex = _cursor.getColumnIndexOrThrow("price");
                    final int ratingIndex = _cursor.getColumnIndexOrThrow("rating");
                    final int partnerIdIndex = _cursor.getColumnIndexOrThrow("partnerId");
                    final int purchasedIndex = _cursor.getColumnIndexOrThrow("purchased");
                    final int typeIndex = _cursor.getColumnIndexOrThrow("type");
                    // One slot per row, from the cursor's count.
                    final List<StoreItem> _result = new ArrayList<StoreItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final StoreItem _item;
                        _item = new StoreItem();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(idIndex);
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(nameIndex);
                        _item.setName(_tmpName);
                        final String _tmpBannerImageUrl;
                        _tmpBannerImageUrl = _cursor.getString(bannerImageUrlIndex);
                        _item.setBannerImageUrl(_tmpBannerImageUrl);
                        final String _tmpLockScreenImageUrl;
                        _tmpLockScreenImageUrl = _cursor.getString(lockScreenImageUrlIndex);
                        _item.setLockScreenImageUrl(_tmpLockScreenImageUrl);
                        final String _tmpHomeScreenImageUrl;
                        _tmpHomeScreenImageUrl = _cursor.getString(homeScreenImageUrlIndex);
                        _item.setHomeScreenImageUrl(_tmpHomeScreenImageUrl);
                        final String _tmpIconPackImageUrl;
                        _tmpIconPackImageUrl = _cursor.getString(iconPackImageUrlIndex);
                        _item.setIconPackImageUrl(_tmpIconPackImageUrl);
                        final String _tmpLogoImageUrl;
                        _tmpLogoImageUrl = _cursor.getString(logoImageUrlIndex);
                        _item.setLogoImageUrl(_tmpLogoImageUrl);
                        final String _tmpCurrency;
                        _tmpCurrency = _cursor.getString(currencyIndex);
                        _item.setCurrency(_tmpCurrency);
                        final int _tmpPrice;
                        _tmpPrice = _cursor.getInt(priceIndex);
                        _item.setPrice(_tmpPrice);
                        final float _tmpRating;
                        _tmpRating = _cursor.getFloat(ratingIndex);
                        _item.setRating(_tmpRating);
                        final long _tmpPartnerId;
                        _tmpPartnerId = _cursor.getLong(partnerIdIndex);
                        _item.setPartnerId(_tmpPartnerId);
                        final boolean _tmpPurchased;
                        final int _tmp;
                        _tmp = _cursor.getInt(purchasedIndex);
                        // Non-zero is true, so every row returned here reads as purchased, given
                        // the purchased = '1' filter.
                        _tmpPurchased = _tmp != 0;
                        _item.setPurchased(_tmpPurchased);
                        final String _tmpType;
                        _tmpType = _cursor.getString(typeIndex);
                        // The type text is mapped back through the shared converter.
                        _item.setType(typeConverter.stringToType(_tmpType));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Frees the cursor even when row copying throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the one-argument query object to the pool only when the callable is
                // collected.
                _statement.release();
            }
        });
    }

  /**
   * First page of one partner's items: rows with this partnerId and a type mapping of 'PARTNER',
   * highest id first, at most count rows. The purchased flag plays no part, so bought and unbought
   * items both appear.
   */
  @Override
  public io.reactivex.Maybe<List<StoreItem>> getByPartner(final long partnerId, final int count) {
        // Filtering on downloadedViaType 'PARTNER' leaves out an item that has this partnerId but
        // is mapped only under another type; an item with two 'PARTNER' mapping rows appears
        // twice.
        final String query = "SELECT storeItem.id AS id, storeItem.name AS name, storeItem.bannerImageUrl AS bannerImageUrl, storeItem.lockScreenImageUrl AS lockScreenImageUrl, storeItem.homeScreenImageUrl AS homeScreenImageUrl, storeItem.iconPackImageUrl AS iconPackImageUrl, storeItem.logoImageUrl AS logoImageUrl, storeItem.currency AS currency, storeItem.price AS price, storeItem.rating AS rating, storeItem.partnerId AS partnerId, storeItem.purchased AS purchased, storeItem.type AS type FROM storeItem INNER JOIN storeItemToTypeMapping ON storeItem.id = storeItemToTypeMapping.storeItemId WHERE storeItem.partnerId = ? AND storeItemToTypeMapping.downloadedViaType = 'PARTNER' ORDER BY storeItem.id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 2);
    int _argIndex = 1;
    // Placeholder 1 is the partner filter and placeholder 2 the limit, in the order they appear in
    // the SQL.
    _statement.bindLong(_argIndex, partnerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    // Each subscription reruns the query with the partnerId and count fixed above.
    return io.reactivex.Maybe.fromCallable(new Callable<List<StoreItem>>() {
      @Override
      public List<StoreItem> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int idIndex = _cursor.getColumnIndexOrThrow("id");
          final int nameIndex = _cursor.getColumnIndexOrThrow("name");
          final int bannerImageUrlIndex = _cursor.getColumnIndexOrThrow("bannerImageUrl");
          final int lockScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("lockScreenImageUrl");
          final int homeScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("homeScreenImageUrl");
          final int iconPackImageUrlIndex = _cursor.getColumnIndexOrThrow("iconPackImageUrl");
          final int logoImageUrlIndex = _cursor.getColumnIndexOrThrow("logoImageUrl");
          final int currencyIndex = _cursor.getColumnIndexOrThrow("currency");
          final int priceIndex = _cursor.getColumnIndexOrThrow("price");
          final int ratingIndex = _cursor.getColumnIndexOrThrow("rating");
          final int partnerIdIndex = _cursor.getColumnIndexOrThrow("partnerId");
          final int purchasedIndex = _cursor.getColumnIndexOrThrow("purchased");
          final int typeIndex = _cursor.getColumnIndexOrThrow("type");
          // One slot per row, from the cursor's count.
          final List<StoreItem> _result = new ArrayList<StoreItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StoreItem _item;
            _item = new StoreItem();
            final long _tmpId;
            _tmpId = _cursor.getLong(idIndex);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(nameIndex);
            _item.setName(_tmpName);
            final String _tmpBannerImageUrl;
            _tmpBannerImageUrl = _cursor.getString(bannerImageUrlIndex);
            _item.setBannerImageUrl(_tmpBannerImageUrl);
            final String _tmpLockScreenImageUrl;
            _tmpLockScreenImageUrl = _cursor.getString(lockScreenImageUrlIndex);
            _item.setLockScreenImageUrl(_tmpLockScreenImageUrl);
            final String _tmpHomeScreenImageUrl;
            _tmpHomeScreenImageUrl = _cursor.getString(homeScreenImageUrlIndex);
            _item.setHomeScreenImageUrl(_tmpHomeScreenImageUrl);
            final String _tmpIconPackImageUrl;
            _tmpIconPackImageUrl = _cursor.getString(iconPackImageUrlIndex);
            _item.setIconPackImageUrl(_tmpIconPackImageUrl);
            final String _tmpLogoImageUrl;
            _tmpLogoImageUrl = _cursor.getString(logoImageUrlIndex);
            _item.setLogoImageUrl(_tmpLogoImageUrl);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(currencyIndex);
            _item.setCurrency(_tmpCurrency);
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(priceIndex);
            _item.setPrice(_tmpPrice);
            final float _tmpRating;
            _tmpRating = _cursor.getFloat(ratingIndex);
            _item.setRating(_tmpRating);
            final long _tmpPartnerId;
            _tmpPartnerId = _cursor.getLong(partnerIdIndex);
            // Equals the partnerId argument on every returned row, given the WHERE clause.
            _item.setPartnerId(_tmpPartnerId);
            final boolean _tmpPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(purchasedIndex);
            _tmpPurchased = _tmp != 0;
            _item.setPurchased(_tmpPurchased);
            final String _tmpType;
            _tmpType = _cursor.getString(typeIndex);
            _item.setType(typeConverter.stringToType(_tmpType));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Frees the cursor even when row copying throws.
          _cursor.close();
        }
      }

      // The bound partner and limit stay in the pooled object until the callable is garbage
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Next page for one partner: the same filter as getByPartner plus an id below storeItemId.
   * Example: partner items 9, 6, 4 and 2 with storeItemId 6 and count 5 give 4 and 2; a page
   * shorter than count means no lower ids remain.
   */
  @Override
  public io.reactivex.Maybe<List<StoreItem>> getByPartnerAfter(final long partnerId, final long storeItemId,
      final int count) {
      // The id bound is strict, so the item whose id was passed in is never repeated on the next
      // page.
      final String query = "SELECT storeItem.id AS id, storeItem.name AS name, storeItem.bannerImageUrl AS bannerImageUrl, storeItem.lockScreenImageUrl AS lockScreenImageUrl, storeItem.homeScreenImageUrl AS homeScreenImageUrl, storeItem.iconPackImageUrl AS iconPackImageUrl, storeItem.logoImageUrl AS logoImageUrl, storeItem.currency AS currency, storeItem.price AS price, storeItem.rating AS rating, storeItem.partnerId AS partnerId, storeItem.purchased AS purchased, storeItem.type AS type FROM storeItem INNER JOIN storeItemToTypeMapping ON storeItem.id = storeItemToTypeMapping.storeItemId WHERE storeItem.partnerId = ? AND storeItem.id < ? AND storeItemToTypeMapping.downloadedViaType = 'PARTNER' ORDER BY storeItem.id DESC LIMIT ?";
    // Three argument slots bound in SQL order: partnerId, then the id bound, then the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, partnerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, storeItemId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, count);
    // Deferred until subscription, like the other Maybe readers.
    return io.reactivex.Maybe.fromCallable(new Callable<List<StoreItem>>() {
      @Override
      public List<StoreItem> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int idIndex = _cursor.getColumnIndexOrThrow("id");
          final int nameIndex = _cursor.getColumnIndexOrThrow("name");
          final int bannerImageUrlIndex = _cursor.getColumnIndexOrThrow("bannerImageUrl");
          final int lockScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("lockScreenImageUrl");
          final int homeScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("homeScreenImageUrl");
          final int iconPackImageUrlIndex = _cursor.getColumnIndexOrThrow("iconPackImageUrl");
          final int logoImageUrlIndex = _cursor.getColumnIndexOrThrow("logoImageUrl");
          final int currencyIndex = _cursor.getColumnIndexOrThrow("currency");
          final int priceIndex = _cursor.getColumnIndexOrThrow("price");
          final int ratingIndex = _cursor.getColumnIndexOrThrow("rating");
          final int partnerIdIndex = _cursor.getColumnIndexOrThrow("partnerId");
          final int purchasedIndex = _cursor.getColumnIndexOrThrow("purchased");
          final int typeIndex = _cursor.getColumnIndexOrThrow("type");
          // One slot per row, from the cursor's count.
          final List<StoreItem> _result = new ArrayList<StoreItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StoreItem _item;
            _item = new StoreItem();
            final long _tmpId;
            _tmpId = _cursor.getLong(idIndex);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(nameIndex);
            _item.setName(_tmpName);
            final String _tmpBannerImageUrl;
            _tmpBannerImageUrl = _cursor.getString(bannerImageUrlIndex);
            _item.setBannerImageUrl(_tmpBannerImageUrl);
            final String _tmpLockScreenImageUrl;
            _tmpLockScreenImageUrl = _cursor.getString(lockScreenImageUrlIndex);
            _item.setLockScreenImageUrl(_tmpLockScreenImageUrl);
            final String _tmpHomeScreenImageUrl;
            _tmpHomeScreenImageUrl = _cursor.getString(homeScreenImageUrlIndex);
            _item.setHomeScreenImageUrl(_tmpHomeScreenImageUrl);
            final String _tmpIconPackImageUrl;
            _tmpIconPackImageUrl = _cursor.getString(iconPackImageUrlIndex);
            _item.setIconPackImageUrl(_tmpIconPackImageUrl);
            final String _tmpLogoImageUrl;
            _tmpLogoImageUrl = _cursor.getString(logoImageUrlIndex);
            _item.setLogoImageUrl(_tmpLogoImageUrl);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(currencyIndex);
            _item.setCurrency(_tmpCurrency);
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(priceIndex);
            _item.setPrice(_tmpPrice);
            final float _tmpRating;
            _tmpRating = _cursor.getFloat(ratingIndex);
            _item.setRating(_tmpRating);
            final long _tmpPartnerId;
            _tmpPartnerId = _cursor.getLong(partnerIdIndex);
            _item.setPartnerId(_tmpPartnerId);
            final boolean _tmpPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(purchasedIndex);
            _tmpPurchased = _tmp != 0;
            // Non-zero reads as purchased.
            _item.setPurchased(_tmpPurchased);
            final String _tmpType;
            _tmpType = _cursor.getString(typeIndex);
            _item.setType(typeConverter.stringToType(_tmpType));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Frees the cursor even when row copying throws.
          _cursor.close();
        }
      }

      // The three bound values stay in the pooled object until the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

    /**
     * Next page for a category: items whose mapping storeItemId is below storeItemId, highest
     * first, at most count, each as a LocalStoreItem with its categoryId. Passing the last id of a
     * getByCategory page continues it; for example, category ids 12, 9 and 3 with storeItemId 12
     * and count 2 give 9 and 3.
     */
    @Override
    public io.reactivex.Maybe<List<LocalStoreItem>> getByCategoryAfter(long categoryId, long storeItemId, int count) {
        // The bound is on the mapping's storeItemId rather than StoreItem.id, but the join makes
        // the two equal, so it pages in the same order as getByCategory sorts.
        final String query = "SELECT StoreItem.id AS id, StoreItem.name AS name, StoreItem.bannerImageUrl AS bannerImageUrl, StoreItem.lockScreenImageUrl AS lockScreenImageUrl, StoreItem.homeScreenImageUrl AS homeScreenImageUrl, StoreItem.iconPackImageUrl AS iconPackImageUrl, StoreItem.logoImageUrl AS logoImageUrl, StoreItem.currency AS currency, StoreItem.price AS price, StoreItem.rating AS rating, StoreItem.partnerId AS partnerId, StoreItem.purchased AS purchased, StoreItem.type AS type, StoreItemToCategoryMapping.categoryId AS categoryId FROM StoreItemToCategoryMapping INNER JOIN StoreItem ON StoreItemToCategoryMapping.storeItemId = StoreItem.id WHERE StoreItemToCategoryMapping.categoryId = ? AND StoreItemToCategoryMapping.storeItemId < ? ORDER BY StoreItemToCategoryMapping.storeItemId DESC LIMIT ?";
        // Three slots bound in SQL order: categoryId, then the id bound, then the limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, categoryId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, storeItemId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, count);
        // Each subscription reruns the query with the values fixed above; no match emits an empty
        // list.
        return io.reactivex.Maybe.fromCallable(new Callable<List<LocalStoreItem>>() {
            @Override
            public List<LocalStoreItem> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int idIndex = _cursor.getColumnIndexOrThrow("id");
                    final int nameIndex = _cursor.getColumnIndexOrThrow("name");
                    final int bannerImageUrlIndex = _cursor.getColumnIndexOrThrow("bannerImageUrl");
                    final int lockScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("lockScreenImageUrl");
                    final int homeScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("homeScreenImageUrl");
                    final int iconPackImageUrlIndex = _cursor.getColumnIndexOrThrow("iconPackImageUrl");
                    final int logoImageUrlIndex = _cursor.getColumnIndexOrThrow("logoImageUrl");
                    final int currencyIndex = _cursor.getColumnIndexOrThrow("currency");
                    final int priceIndex = _cursor.getColumnIndexOrThrow("price");
                    final int ratingIndex = _cursor.getColumnIndexOrThrow("rating");
                    final int partnerIdIndex = _cursor.getColumnIndexOrThrow("partnerId");
                    final int purchasedIndex = _cursor.getColumnIndexOrThrow("purchased");
                    final int typeIndex = _cursor.getColumnIndexOrThrow("type");
                    // Fails the Maybe with an error if the categoryId alias is missing from the
                    // SELECT.
                    final int categoryIdIndex = _cursor.getColumnIndexOrThrow("categoryId");
                    // One slot per row, from the cursor's count.
                    final List<LocalStoreItem> _result = new ArrayList<LocalStoreItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final LocalStoreItem _item;
                        _item = new LocalStoreItem();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(idIndex);
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(nameIndex);
                        _item.setName(_tmpName);
                        final String _tmpBannerImageUrl;
                        _tmpBannerImageUrl = _cursor.getString(bannerImageUrlIndex);
                        _item.setBannerImageUrl(_tmpBannerImageUrl);
                        final String _tmpLockScreenImageUrl;
                        _tmpLockScreenImageUrl = _cursor.getString(lockScreenImageUrlIndex);
                        _item.setLockScreenImageUrl(_tmpLockScreenImageUrl);
                        final String _tmpHomeScreenImageUrl;
                        _tmpHomeScreenImageUrl = _cursor.getString(homeScreenImageUrlIndex);
                        _item.setHomeScreenImageUrl(_tmpHomeScreenImageUrl);
                        final String _tmpIconPackImageUrl;
                        _tmpIconPackImageUrl = _cursor.getString(iconPackImageUrlIndex);
                        _item.setIconPackImageUrl(_tmpIconPackImageUrl);
                        final String _tmpLogoImageUrl;
                        _tmpLogoImageUrl = _cursor.getString(logoImageUrlIndex);
                        _item.setLogoImageUrl(_tmpLogoImageUrl);
                        final String _tmpCurrency;
                        _tmpCurrency = _cursor.getString(currencyIndex);
                        _item.setCurrency(_tmpCurrency);
                        final int _tmpPrice;
                        _tmpPrice = _cursor.getInt(priceIndex);
                        _item.setPrice(_tmpPrice);
                        final float _tmpRating;
                        _tmpRating = _cursor.getFloat(ratingIndex);
                        _item.setRating(_tmpRating);
                        final long _tmpPartnerId;
                        _tmpPartnerId = _cursor.getLong(partnerIdIndex);
                        _item.setPartnerId(_tmpPartnerId);
                        final boolean _tmpPurchased;
                        final int _tmp;
                        _tmp = _cursor.getInt(purchasedIndex);
                        _tmpPurchased = _tmp != 0;
                        _item.setPurchased(_tmpPurchased);
                        final String _tmpType;
                        _tmpType = _cursor.getString(typeIndex);
                        _item.setType(typeConverter.stringToType(_tmpType));
                        final long _tmpCategoryId;
                        _tmpCategoryId = _cursor.getLong(categoryIdIndex);
                        // Equals the categoryId argument on every row, given the WHERE clause.
                        _item.setCategoryId(_tmpCategoryId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Frees the cursor even when row copying throws.
                    _cursor.close();
                }
            }

            // Released on garbage collection of the callable, like the other Maybe readers.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Lists the category's items except one, highest id first, at most count rows. Example:
     * category ids 7, 5 and 2 with storeItemId 5 and count 2 give 7 and 2.
     */
    @Override
    public io.reactivex.Maybe<List<LocalStoreItem>> getOtherByCategory(long storeItemId, long categoryId, int count) {
        // Uses != rather than <, so items on both sides of storeItemId remain and only that one id
        // is dropped.
        final String query = "SELECT StoreItem.id AS id, StoreItem.name AS name, StoreItem.bannerImageUrl AS bannerImageUrl, StoreItem.lockScreenImageUrl AS lockScreenImageUrl, StoreItem.homeScreenImageUrl AS homeScreenImageUrl, StoreItem.iconPackImageUrl AS iconPackImageUrl, StoreItem.logoImageUrl AS logoImageUrl, StoreItem.currency AS currency, StoreItem.price AS price, StoreItem.rating AS rating, StoreItem.partnerId AS partnerId, StoreItem.purchased AS purchased, StoreItem.type AS type, StoreItemToCategoryMapping.categoryId AS categoryId FROM StoreItemToCategoryMapping INNER JOIN StoreItem ON StoreItemToCategoryMapping.storeItemId = StoreItem.id WHERE StoreItemToCategoryMapping.categoryId = ? AND StoreItemToCategoryMapping.storeItemId != ? ORDER BY StoreItemToCategoryMapping.storeItemId DESC LIMIT ?";
        // The parameters arrive as storeItemId first, but the SQL wants categoryId first, so
        // binding follows placeholder order: categoryId at 1, storeItemId at 2, count at 3.
        // Swapping these would filter on the wrong values without any error.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, categoryId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, storeItemId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, count);
        // Deferred until subscription; if the excluded item is the category's only one, the result
        // is an empty list.
        return io.reactivex.Maybe.fromCallable(new Callable<List<LocalStoreItem>>() {
            @Override
            public List<LocalStoreItem> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int idIndex = _cursor.getColumnIndexOrThrow("id");
                    final int nameIndex = _cursor.getColumnIndexOrThrow("name");
                    final int bannerImageUrlIndex = _cursor.getColumnIndexOrThrow("bannerImageUrl");
                    final int lockScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("lockScreenImageUrl");
                    final int homeScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("homeScreenImageUrl");
                    final int iconPackImageUrlIndex = _cursor.getColumnIndexOrThrow("iconPackImageUrl");
                    final int logoImageUrlIndex = _cursor.getColumnIndexOrThrow("logoImageUrl");
                    final int currencyIndex = _cursor.getColumnIndexOrThrow("currency");
                    final int priceIndex = _cursor.getColumnIndexOrThrow("price");
                    final int ratingIndex = _cursor.getColumnIndexOrThrow("rating");
                    final int partnerIdIndex = _cursor.getColumnIndexOrThrow("partnerId");
                    final int purchasedIndex = _cursor.getColumnIndexOrThrow("purchased");
                    final int typeIndex = _cursor.getColumnIndexOrThrow("type");
                    final int categoryIdIndex = _cursor.getColumnIndexOrThrow("categoryId");
                    // One slot per row, from the cursor's count.
                    final List<LocalStoreItem> _result = new ArrayList<LocalStoreItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final LocalStoreItem _item;
                        _item = new LocalStoreItem();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(idIndex);
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(nameIndex);
                        _item.setName(_tmpName);
                        final String _tmpBannerImageUrl;
                        _tmpBannerImageUrl = _cursor.getString(bannerImageUrlIndex);
                        _item.setBannerImageUrl(_tmpBannerImageUrl);
                        final String _tmpLockScreenImageUrl;
                        _tmpLockScreenImageUrl = _cursor.getString(lockScreenImageUrlIndex);
                        _item.setLockScreenImageUrl(_tmpLockScreenImageUrl);
                        final String _tmpHomeScreenImageUrl;
                        _tmpHomeScreenImageUrl = _cursor.getString(homeScreenImageUrlIndex);
                        _item.setHomeScreenImageUrl(_tmpHomeScreenImageUrl);
                        final String _tmpIconPackImageUrl;
                        _tmpIconPackImageUrl = _cursor.getString(iconPackImageUrlIndex);
                        _item.setIconPackImageUrl(_tmpIconPackImageUrl);
                        final String _tmpLogoImageUrl;
                        _tmpLogoImageUrl = _cursor.getString(logoImageUrlIndex);
                        _item.setLogoImageUrl(_tmpLogoImageUrl);
                        final String _tmpCurrency;
                        _tmpCurrency = _cursor.getString(currencyIndex);
                        _item.setCurrency(_tmpCurrency);
                        final int _tmpPrice;
                        _tmpPrice = _cursor.getInt(priceIndex);
                        _item.setPrice(_tmpPrice);
                        final float _tmpRating;
                        _tmpRating = _cursor.getFloat(ratingIndex);
                        _item.setRating(_tmpRating);
                        final long _tmpPartnerId;
                        _tmpPartnerId = _cursor.getLong(partnerIdIndex);
                        _item.setPartnerId(_tmpPartnerId);
                        final boolean _tmpPurchased;
                        final int _tmp;
                        _tmp = _cursor.getInt(purchasedIndex);
                        _tmpPurchased = _tmp != 0;
                        _item.setPurchased(_tmpPurchased);
                        final String _tmpType;
                        _tmpType = _cursor.getString(typeIndex);
                        _item.setType(typeConverter.stringToType(_tmpType));
                        final long _tmpCategoryId;
                        _tmpCategoryId = _cursor.getLong(categoryIdIndex);
                        // Equals the categoryId argument on every row, given the WHERE clause.
                        _item.setCategoryId(_tmpCategoryId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Frees the cursor even when row copying throws.
                    _cursor.close();
                }
            }

            // The bound category, excluded id and limit stay in the pooled object until the
            // callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

  /**
   * Lists a partner's 'PARTNER'-mapped items except storeItemId, highest id first, at most count;
   * purchase state plays no part. Example: partner ids 9, 6 and 4, excluding 6, with count 10 give
   * 9 and 4.
   */
  @Override
  public io.reactivex.Maybe<List<StoreItem>> getOtherByPartner(final long storeItemId, final long partnerId,
      final int count) {
        // Excluding by != keeps items both above and below storeItemId.
        final String query = "SELECT storeItem.id AS id, storeItem.name AS name, storeItem.bannerImageUrl AS bannerImageUrl, storeItem.lockScreenImageUrl AS lockScreenImageUrl, storeItem.homeScreenImageUrl AS homeScreenImageUrl, storeItem.iconPackImageUrl AS iconPackImageUrl, storeItem.logoImageUrl AS logoImageUrl, storeItem.currency AS currency, storeItem.price AS price, storeItem.rating AS rating, storeItem.partnerId AS partnerId, storeItem.purchased AS purchased, storeItem.type AS type FROM storeItem INNER JOIN storeItemToTypeMapping ON storeItem.id = storeItemToTypeMapping.storeItemId WHERE storeItem.partnerId = ? AND storeItem.id != ? AND storeItemToTypeMapping.downloadedViaType = 'PARTNER' ORDER BY storeItem.id DESC LIMIT ?";
    // As in getOtherByCategory, the arguments arrive as storeItemId then partnerId but are bound
    // with partnerId first, matching placeholder order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, partnerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, storeItemId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, count);
    // Each subscription reruns the query with the values fixed above; no match emits an empty
    // list.
    return io.reactivex.Maybe.fromCallable(new Callable<List<StoreItem>>() {
      @Override
      public List<StoreItem> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int idIndex = _cursor.getColumnIndexOrThrow("id");
          final int nameIndex = _cursor.getColumnIndexOrThrow("name");
          final int bannerImageUrlIndex = _cursor.getColumnIndexOrThrow("bannerImageUrl");
          final int lockScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("lockScreenImageUrl");
          final int homeScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("homeScreenImageUrl");
          final int iconPackImageUrlIndex = _cursor.getColumnIndexOrThrow("iconPackImageUrl");
          final int logoImageUrlIndex = _cursor.getColumnIndexOrThrow("logoImageUrl");
          final int currencyIndex = _cursor.getColumnIndexOrThrow("currency");
          final int priceIndex = _cursor.getColumnIndexOrThrow("price");
          final int ratingIndex = _cursor.getColumnIndexOrThrow("rating");
          final int partnerIdIndex = _cursor.getColumnIndexOrThrow("partnerId");
          final int purchasedIndex = _cursor.getColumnIndexOrThrow("purchased");
          final int typeIndex = _cursor.getColumnIndexOrThrow("type");
          // One slot per row, from the cursor's count.
          final List<StoreItem> _result = new ArrayList<StoreItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StoreItem _item;
            _item = new StoreItem();
            final long _tmpId;
            _tmpId = _cursor.getLong(idIndex);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(nameIndex);
            _item.setName(_tmpName);
            final String _tmpBannerImageUrl;
            _tmpBannerImageUrl = _cursor.getString(bannerImageUrlIndex);
            _item.setBannerImageUrl(_tmpBannerImageUrl);
            final String _tmpLockScreenImageUrl;
            _tmpLockScreenImageUrl = _cursor.getString(lockScreenImageUrlIndex);
            _item.setLockScreenImageUrl(_tmpLockScreenImageUrl);
            final String _tmpHomeScreenImageUrl;
            _tmpHomeScreenImageUrl = _cursor.getString(homeScreenImageUrlIndex);
            _item.setHomeScreenImageUrl(_tmpHomeScreenImageUrl);
            final String _tmpIconPackImageUrl;
            _tmpIconPackImageUrl = _cursor.getString(iconPackImageUrlIndex);
            _item.setIconPackImageUrl(_tmpIconPackImageUrl);
            final String _tmpLogoImageUrl;
            _tmpLogoImageUrl = _cursor.getString(logoImageUrlIndex);
            _item.setLogoImageUrl(_tmpLogoImageUrl);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(currencyIndex);
            _item.setCurrency(_tmpCurrency);
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(priceIndex);
            _item.setPrice(_tmpPrice);
            final float _tmpRating;
            _tmpRating = _cursor.getFloat(ratingIndex);
            _item.setRating(_tmpRating);
            final long _tmpPartnerId;
            _tmpPartnerId = _cursor.getLong(partnerIdIndex);
            // Equals the partnerId argument on every row, given the WHERE clause.
            _item.setPartnerId(_tmpPartnerId);
            final boolean _tmpPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(purchasedIndex);
            _tmpPurchased = _tmp != 0;
            _item.setPurchased(_tmpPurchased);
            final String _tmpType;
            _tmpType = _cursor.getString(typeIndex);
            _item.setType(typeConverter.stringToType(_tmpType));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Frees the cursor even when row copying throws.
          _cursor.close();
        }
      }

      // Releases the three-argument query object only when the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every item with a 'FEATURED' type mapping, highest id first. With no LIMIT and no
   * arguments, the whole match set comes back in one list, and an item with several 'FEATURED'
   * mapping rows appears once per row.
   */
  @Override
  public io.reactivex.Maybe<List<StoreItem>> getFeatured() {
        final String query = "SELECT storeItem.id AS id, storeItem.name AS name, storeItem.bannerImageUrl AS bannerImageUrl, storeItem.lockScreenImageUrl AS lockScreenImageUrl, storeItem.homeScreenImageUrl AS homeScreenImageUrl, storeItem.iconPackImageUrl AS iconPackImageUrl, storeItem.logoImageUrl AS logoImageUrl, storeItem.currency AS currency, storeItem.price AS price, storeItem.rating AS rating, storeItem.partnerId AS partnerId, storeItem.purchased AS purchased, storeItem.type AS type FROM storeItem INNER JOIN storeItemToTypeMapping ON storeItem.id = storeItemToTypeMapping.storeItemId WHERE storeItemToTypeMapping.downloadedViaType = 'FEATURED' ORDER BY storeItem.id DESC";
    // Acquired with zero argument slots since nothing is bound; the same object serves every
    // subscription until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 0);
    // Deferred until subscription; with no featured rows the Maybe succeeds with an empty list.
    return io.reactivex.Maybe.fromCallable(new Callable<List<StoreItem>>() {
      @Override
      public List<StoreItem> call() throws Exception {
        final Cursor _cursor = database.query(_statement);
        try {
          final int idIndex = _cursor.getColumnIndexOrThrow("id");
          final int nameIndex = _cursor.getColumnIndexOrThrow("name");
          final int bannerImageUrlIndex = _cursor.getColumnIndexOrThrow("bannerImageUrl");
          final int lockScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("lockScreenImageUrl");
          final int homeScreenImageUrlIndex = _cursor.getColumnIndexOrThrow("homeScreenImageUrl");
          final int iconPackImageUrlIndex = _cursor.getColumnIndexOrThrow("iconPackImageUrl");
          final int logoImageUrlIndex = _cursor.getColumnIndexOrThrow("logoImageUrl");
          final int currencyIndex = _cursor.getColumnIndexOrThrow("currency");
          final int priceIndex = _cursor.getColumnIndexOrThrow("price");
          final int ratingIndex = _cursor.getColumnIndexOrThrow("rating");
          final int partnerIdIndex = _cursor.getColumnIndexOrThrow("partnerId");
          final int purchasedIndex = _cursor.getColumnIndexOrThrow("purchased");
          final int typeIndex = _cursor.getColumnIndexOrThrow("type");
          // The list is sized to the full match count, since no LIMIT caps it.
          final List<StoreItem> _result = new ArrayList<StoreItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StoreItem _item;
            _item = new StoreItem();
            final long _tmpId;
            _tmpId = _cursor.getLong(idIndex);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(nameIndex);
            _item.setName(_tmpName);
            final String _tmpBannerImageUrl;
            _tmpBannerImageUrl = _cursor.getString(bannerImageUrlIndex);
            _item.setBannerImageUrl(_tmpBannerImageUrl);
            final String _tmpLockScreenImageUrl;
            _tmpLockScreenImageUrl = _cursor.getString(lockScreenImageUrlIndex);
            _item.setLockScreenImageUrl(_tmpLockScreenImageUrl);
            final String _tmpHomeScreenImageUrl;
            _tmpHomeScreenImageUrl = _cursor.getString(homeScreenImageUrlIndex);
            _item.setHomeScreenImageUrl(_tmpHomeScreenImageUrl);
            final String _tmpIconPackImageUrl;
            _tmpIconPackImageUrl = _cursor.getString(iconPackImageUrlIndex);
            _item.setIconPackImageUrl(_tmpIconPackImageUrl);
            final String _tmpLogoImageUrl;
            _tmpLogoImageUrl = _cursor.getString(logoImageUrlIndex);
            _item.setLogoImageUrl(_tmpLogoImageUrl);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(currencyIndex);
            _item.setCurrency(_tmpCurrency);
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(priceIndex);
            _item.setPrice(_tmpPrice);
            final float _tmpRating;
            _tmpRating = _cursor.getFloat(ratingIndex);
            _item.setRating(_tmpRating);
            final long _tmpPartnerId;
            _tmpPartnerId = _cursor.getLong(partnerIdIndex);
            _item.setPartnerId(_tmpPartnerId);
            final boolean _tmpPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(purchasedIndex);
            _tmpPurchased = _tmp != 0;
            // Non-zero reads as purchased; featured rows may carry either flag value.
            _item.setPurchased(_tmpPurchased);
            final String _tmpType;
            _tmpType = _cursor.getString(typeIndex);
            // The type text is mapped back through the shared converter, like in every other
            // reader.
            _item.setType(typeConverter.stringToType(_tmpType));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Frees the cursor even when row copying throws.
          _cursor.close();
        }
      }

      // Returns the zero-argument query object to the pool when the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
