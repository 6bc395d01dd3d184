/*
 * Persists theme detail records in a Room database and reads them back for the ThemeDetailsDao
 * interface. Insert writes all 23 columns by position, turning booleans into 0 or 1 and the
 * StoreItem.Type value into text through Converters. Targeted UPDATE and DELETE statements change
 * the purchased flag or the rating fields, or remove one row or the whole table. Each write runs
 * synchronously in its own transaction on the caller's thread. The two reads return RxJava Maybe
 * values that query only when subscribed: get rebuilds one ThemeDetails through its all-field
 * constructor, and getAllIds lists the ids of purchased themes.
 */
package de.mellavo.theme_store.data.local;

import android.database.Cursor;

import de.mellavo.theme_store.data.models.StoreItem;
import de.mellavo.theme_store.data.models.ThemeDetails;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ThemeDetailsDaoImpl implements ThemeDetailsDao {

  private final android.arch.persistence.room.RoomDatabase __db;

  private final android.arch.persistence.room.EntityInsertionAdapter<ThemeDetails> __insertionAdapterOfThemeDetails;

  /**
   * Converts StoreItem.Type to and from the text stored in the type column; insert and get both
   * use this instance, so the two directions must agree.
   */
  private final Converters __converters = new Converters();

  /**
   * Each SharedSQLiteStatement field holds one compiled statement reused across calls, acquired
   * and released around each execution.
   */
  private final android.arch.persistence.room.SharedSQLiteStatement __preparedStmtOfSetPurchased;

  private final android.arch.persistence.room.SharedSQLiteStatement __preparedStmtOfUpdateRating;

  private final android.arch.persistence.room.SharedSQLiteStatement __preparedStmtOfDeleteByItem;

  private final android.arch.persistence.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ThemeDetailsDaoImpl(android.arch.persistence.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThemeDetails = new android.arch.persistence.room.EntityInsertionAdapter<ThemeDetails>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: inserting a theme whose id exists replaces the whole row, including
        // the purchased flag and rating values, with those carried by the object.
        return "INSERT OR REPLACE INTO `ThemeDetails`(`id`,`name`,`description`,`copyright`,`homeScreenWallpaperImageUrl`,`lockScreenImageUrl`,`homeScreenImageUrl`,`iconPackImageUrl`,`logoImageUrl`,`currency`,`googleIabSku`,`samsungThemePackage`,`samsungContentId`,`partnerId`,`numberOfDownloads`,`numberOfRatings`,`userRating`,`averageRating`,`price`,`purchased`,`useSamsungThemeStore`,`type`,`packageName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, ThemeDetails value) {
        // Bind indexes follow the column list in createQuery; adding or moving a column means
        // changing it there, here and in the constructor call in get.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getCopyright() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCopyright());
        }
        if (value.getHomeScreenWallpaperImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHomeScreenWallpaperImageUrl());
        }
        if (value.getLockScreenImageUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLockScreenImageUrl());
        }
        if (value.getHomeScreenImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHomeScreenImageUrl());
        }
        if (value.getIconPackImageUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIconPackImageUrl());
        }
        if (value.getLogoImageUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLogoImageUrl());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCurrency());
        }
        if (value.getGoogleIabSku() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGoogleIabSku());
        }
        if (value.getSamsungThemePackage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSamsungThemePackage());
        }
        if (value.getSamsungContentId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSamsungContentId());
        }
        // These numeric getters are bound directly with no null branch.
        stmt.bindLong(14, value.getPartnerId());
        stmt.bindLong(15, value.getNumberOfDownloads());
        stmt.bindLong(16, value.getNumberOfRatings());
        stmt.bindLong(17, value.getUserRating());
        // The average rating is bound as a double but read back with getFloat in get.
        stmt.bindDouble(18, value.getAverageRating());
        stmt.bindLong(19, value.getPrice());
        final int _tmp;
        // Booleans are stored as 1 or 0, which is the value getAllIds filters on.
        _tmp = value.getPurchased() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getUseSamsungThemeStore() ? 1 : 0;
        stmt.bindLong(21, _tmp_1);
        final String _tmp_2;
        // If the converter returns null, the type column is stored as NULL.
        _tmp_2 = __converters.typeToString(value.getType());
        if (_tmp_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_2);
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPackageName());
        }
      }
    };
    this.__preparedStmtOfSetPurchased = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The purchased value is the first parameter and the id the second; setPurchased binds in
        // that order.
        return "UPDATE themeDetails SET purchased = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateRating = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three new values first, then the id as the fourth parameter.
        return "UPDATE themeDetails SET userRating = ?, numberOfRatings = ?, averageRating = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteByItem = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM themeDetails WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM themeDetails";
      }
    };
  }

  @Override
  public void insert(ThemeDetails themeDetails) {
    // One row per call, in its own transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfThemeDetails.insert(themeDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the purchased flag of the theme.
  @Override
  public void setPurchased(long themeId, boolean purchased) {
    // Acquire before the transaction and release in finally after endTransaction, so the shared
    // statement is returned even if the update throws.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfSetPurchased.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // For example purchased = true binds 1; an id with no matching row updates nothing and
      // raises no error, since the affected-row count is ignored.
      _tmp = purchased ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, themeId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetPurchased.release(_stmt);
    }
  }

  // Writes the rating values of the theme.
  @Override
  public void updateRating(long themeId, int userRating, int numberOfRatings,
      float averageRating) {
    // The three values are written as given and nothing is recomputed from the stored row, so the
    // caller must pass a number of ratings and an average that fit together.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRating.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, userRating);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, numberOfRatings);
      _argIndex = 3;
      // The float average is widened to double for binding, so 4.5f is stored as 4.5.
      _stmt.bindDouble(_argIndex, averageRating);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, themeId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRating.release(_stmt);
    }
  }

  @Override
  public void delete(long themeDetailsId) {
    // Removes at most the row with this id; an unknown id changes nothing.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByItem.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, themeDetailsId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByItem.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Empties the whole themeDetails table in one statement.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Maybe<ThemeDetails> get(long themeId) {
    final String _sql = "SELECT * FROM themeDetails WHERE id = ?";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound when get is called, before any subscription.
    _statement.bindLong(_argIndex, themeId);
    // A null return from call makes the Maybe complete empty, so an unknown theme id gives no
    // value and no error.
    return Maybe.fromCallable(new Callable<ThemeDetails>() {
      @Override
      public ThemeDetails call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per query, so the SELECT * column order does
          // not matter.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfCopyright = _cursor.getColumnIndexOrThrow("copyright");
          final int _cursorIndexOfHomeScreenWallpaperImageUrl = _cursor.getColumnIndexOrThrow("homeScreenWallpaperImageUrl");
          final int _cursorIndexOfLockScreenImageUrl = _cursor.getColumnIndexOrThrow("lockScreenImageUrl");
          final int _cursorIndexOfHomeScreenImageUrl = _cursor.getColumnIndexOrThrow("homeScreenImageUrl");
          final int _cursorIndexOfIconPackImageUrl = _cursor.getColumnIndexOrThrow("iconPackImageUrl");
          final int _cursorIndexOfLogoImageUrl = _cursor.getColumnIndexOrThrow("logoImageUrl");
          final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
          final int _cursorIndexOfGoogleIabSku = _cursor.getColumnIndexOrThrow("googleIabSku");
          final int _cursorIndexOfSamsungThemePackage = _cursor.getColumnIndexOrThrow("samsungThemePackage");
          final int _cursorIndexOfSamsungContentId = _cursor.getColumnIndexOrThrow("samsungContentId");
          final int _cursorIndexOfPartnerId = _cursor.getColumnIndexOrThrow("partnerId");
          final int _cursorIndexOfNumberOfDownloads = _cursor.getColumnIndexOrThrow("numberOfDownloads");
          final int _cursorIndexOfNumberOfRatings = _cursor.getColumnIndexOrThrow("numberOfRatings");
          final int _cursorIndexOfUserRating = _cursor.getColumnIndexOrThrow("userRating");
          final int _cursorIndexOfAverageRating = _cursor.getColumnIndexOrThrow("averageRating");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfPurchased = _cursor.getColumnIndexOrThrow("purchased");
          final int _cursorIndexOfUseSamsungThemeStore = _cursor.getColumnIndexOrThrow("useSamsungThemeStore");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
          final ThemeDetails _result;
          // Only the first row is read; every field goes into a local first because ThemeDetails
          // is built through its constructor.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpCopyright;
            _tmpCopyright = _cursor.getString(_cursorIndexOfCopyright);
            final String _tmpHomeScreenWallpaperImageUrl;
            _tmpHomeScreenWallpaperImageUrl = _cursor.getString(_cursorIndexOfHomeScreenWallpaperImageUrl);
            final String _tmpLockScreenImageUrl;
            _tmpLockScreenImageUrl = _cursor.getString(_cursorIndexOfLockScreenImageUrl);
            final String _tmpHomeScreenImageUrl;
            _tmpHomeScreenImageUrl = _cursor.getString(_cursorIndexOfHomeScreenImageUrl);
            final String _tmpIconPackImageUrl;
            _tmpIconPackImageUrl = _cursor.getString(_cursorIndexOfIconPackImageUrl);
            final String _tmpLogoImageUrl;
            _tmpLogoImageUrl = _cursor.getString(_cursorIndexOfLogoImageUrl);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            final String _tmpGoogleIabSku;
            _tmpGoogleIabSku = _cursor.getString(_cursorIndexOfGoogleIabSku);
            final String _tmpSamsungThemePackage;
            _tmpSamsungThemePackage = _cursor.getString(_cursorIndexOfSamsungThemePackage);
            final String _tmpSamsungContentId;
            _tmpSamsungContentId = _cursor.getString(_cursorIndexOfSamsungContentId);
            final long _tmpPartnerId;
            _tmpPartnerId = _cursor.getLong(_cursorIndexOfPartnerId);
            final int _tmpNumberOfDownloads;
            _tmpNumberOfDownloads = _cursor.getInt(_cursorIndexOfNumberOfDownloads);
            final int _tmpNumberOfRatings;
            _tmpNumberOfRatings = _cursor.getInt(_cursorIndexOfNumberOfRatings);
            final int _tmpUserRating;
            _tmpUserRating = _cursor.getInt(_cursorIndexOfUserRating);
            final float _tmpAverageRating;
            _tmpAverageRating = _cursor.getFloat(_cursorIndexOfAverageRating);
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            final boolean _tmpPurchased;
            // Any nonzero stored value reads back as true.
            _tmpPurchased = _cursor.getInt(_cursorIndexOfPurchased) != 0;
            final boolean _tmpUseSamsungThemeStore;
            _tmpUseSamsungThemeStore = _cursor.getInt(_cursorIndexOfUseSamsungThemeStore) != 0;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            final StoreItem.Type _tmpType;
            // The stored text is turned back into the enum by the same converter that wrote it.
            _tmpType = __converters.stringToType(_tmp);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            // Argument order must match the ThemeDetails constructor's parameter order exactly.
            _result = new ThemeDetails(_tmpId,_tmpName,_tmpDescription,_tmpCopyright,_tmpHomeScreenWallpaperImageUrl,_tmpLockScreenImageUrl,_tmpHomeScreenImageUrl,_tmpIconPackImageUrl,_tmpLogoImageUrl,_tmpCurrency,_tmpGoogleIabSku,_tmpSamsungThemePackage,_tmpSamsungContentId,_tmpPartnerId,_tmpNumberOfDownloads,_tmpNumberOfRatings,_tmpUserRating,_tmpAverageRating,_tmpPrice,_tmpPurchased,_tmpUseSamsungThemeStore,_tmpType,_tmpPackageName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<Long>> getAllIds() {
    // Only rows whose purchased column holds 1, the value insert and setPurchased write for true.
    final String _sql = "SELECT id FROM themeDetails WHERE purchased = 1";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
    // The list is never null, so with no purchased themes the Maybe emits an empty list instead of
    // completing empty.
    return Maybe.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            // Column 0 is the only selected column; a NULL there becomes a null element in the
            // list.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when this callable is finalized, so the Maybe can be
      // subscribed more than once.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
