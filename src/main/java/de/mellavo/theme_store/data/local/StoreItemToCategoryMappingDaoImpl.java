/*
 * Stores links between store items and categories using Room. It inserts batches of mappings and
 * deletes either the rows with one categoryId or every row. The constructor builds one insertion
 * adapter and two reusable delete statements on the same database. Each public method runs its
 * write inside its own transaction on that database.
 */
package de.mellavo.theme_store.data.local;

import de.mellavo.theme_store.data.models.StoreItemToCategoryMapping;

import java.util.List;

public class StoreItemToCategoryMappingDaoImpl implements StoreItemCategoryDao {

  /**
   * Database the adapter and both statements are compiled against, and whose transactions wrap
   * every write.
   */
  private final android.arch.persistence.room.RoomDatabase __db;

  private final android.arch.persistence.room.EntityInsertionAdapter<StoreItemToCategoryMapping> __insertionAdapterOfStoreItemToCategoryMapping;

  private final android.arch.persistence.room.SharedSQLiteStatement __preparedStmtOfDeleteByItem;

  private final android.arch.persistence.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StoreItemToCategoryMappingDaoImpl(android.arch.persistence.room.RoomDatabase __db) {
    this.__db = __db;
    // Compiles the insert once and binds each mapping's id, storeItemId and categoryId to
    // parameters 1 to 3.
    this.__insertionAdapterOfStoreItemToCategoryMapping = new android.arch.persistence.room.EntityInsertionAdapter<StoreItemToCategoryMapping>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL, so a mapping built with id 0 is written without an
        // explicit id; OR ABORT makes a constraint violation throw.
        return "INSERT OR ABORT INTO `StoreItemToCategoryMapping`(`id`,`storeItemId`,`categoryId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, StoreItemToCategoryMapping value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStoreItemId());
        stmt.bindLong(3, value.getCategoryId());
      }
    };
    this.__preparedStmtOfDeleteByItem = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM storeItemToCategoryMapping WHERE categoryId = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM storeItemToCategoryMapping";
      }
    };
  }

  @Override
  public void insertAll(List<StoreItemToCategoryMapping> storeItemToCategoryMappings) {
    // setTransactionSuccessful runs only after every row is inserted, so one failing row rolls
    // back the whole list; for example, if the third of five rows conflicts, none are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoreItemToCategoryMapping.insert(storeItemToCategoryMappings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByCategory(long categoryId) {
    // The shared compiled statement is borrowed here and released in finally after endTransaction,
    // so it is returned even if the delete throws.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByItem.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Deletes every mapping whose categoryId equals the argument; no matching rows is not an
      // error.
      _stmt.bindLong(_argIndex, categoryId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByItem.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Empties the table with no condition, inside a transaction like the other writes.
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
}
