/*
 * Stores links between store items and the way they were downloaded using Room, keeping the
 * download type as text. The constructor builds an insertion adapter and two reusable delete
 * statements on one database. A Converters instance turns the DownloadedViaType value into the
 * string that is stored and matched. Inserts and deletes each run in their own transaction.
 */
package de.mellavo.theme_store.data.local;

import de.mellavo.theme_store.data.models.StoreItemToTypeMapping;

import java.util.List;

public class StoreItemToTypeMappingDaoImpl implements StoreItemTypeDao {

  private final android.arch.persistence.room.RoomDatabase __db;

  private final android.arch.persistence.room.EntityInsertionAdapter<StoreItemToTypeMapping> __insertionAdapterOfStoreItemToTypeMapping;

  /**
   * Used both when binding inserted rows and when binding the delete filter, so stored values and
   * filter values are converted the same way.
   */
  private final Converters __converters = new Converters();

  private final android.arch.persistence.room.SharedSQLiteStatement __preparedStmtOfDeleteByType;

  private final android.arch.persistence.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StoreItemToTypeMappingDaoImpl(android.arch.persistence.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoreItemToTypeMapping = new android.arch.persistence.room.EntityInsertionAdapter<StoreItemToTypeMapping>(__db) {
      @Override
      public String createQuery() {
        // nullif writes an id of 0 as NULL, so new mappings carry no explicit id; OR FAIL makes a
        // constraint violation throw, and insertAll then rolls back.
        return "INSERT OR FAIL INTO `StoreItemToTypeMapping`(`id`,`storeItemId`,`downloadedViaType`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, StoreItemToTypeMapping value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStoreItemId());
        final String _tmp;
        // The enum is stored as the converter's string, and a null result is bound as SQL NULL.
        _tmp = __converters.fromDownloadedViaType(value.getDownloadedViaType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteByType = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM storeItemToTypeMapping WHERE downloadedViaType = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM storeItemToTypeMapping";
      }
    };
  }

  @Override
  public void insertAll(List<StoreItemToTypeMapping> storeItemToTypeMappings) {
    // The transaction is marked successful only after the whole list is inserted, so a throw on
    // any row leaves the table as it was.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoreItemToTypeMapping.insert(storeItemToTypeMappings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByType(StoreItemToTypeMapping.DownloadedViaType downloadedViaType) {
    // The statement is borrowed from the shared pool and returned in finally, after the
    // transaction ends.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final String _tmp;
      // If the converter yields null, NULL is bound, and "downloadedViaType = NULL" matches no row
      // in SQL, so nothing is deleted.
      _tmp = __converters.fromDownloadedViaType(downloadedViaType);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _tmp);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every mapping regardless of type.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
