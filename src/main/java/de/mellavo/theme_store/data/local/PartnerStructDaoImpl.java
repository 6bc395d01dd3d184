/*
 * Stores and reads partner rows in a Room database for the PartnerDao interface. The constructor
 * builds one insertion adapter and one shared DELETE statement on the given database. Writes run
 * synchronously on the caller's thread inside their own transaction. Reads bind their arguments at
 * call time but only touch the database when the returned RxJava Maybe or Single is subscribed.
 * Each read maps cursor columns by name onto a new PartnerStruct through its setters.
 */
package de.mellavo.theme_store.data.local;

import android.arch.persistence.room.EmptyResultSetException;
import android.database.Cursor;

import de.mellavo.theme_store.data.models.PartnerStruct;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PartnerStructDaoImpl implements PartnerDao {

  /**
   * Single database handle that every statement, query and transaction in this class goes through.
   */
  private final android.arch.persistence.room.RoomDatabase __db;

  /**
   * INSERT OR REPLACE means a partner whose id already exists overwrites the stored row instead of
   * failing on the key conflict.
   */
  private final android.arch.persistence.room.EntityInsertionAdapter<PartnerStruct> __insertionAdapterOfPartnerStruct;

  /**
   * One compiled DELETE reused across calls; each acquire must be paired with a release.
   */
  private final android.arch.persistence.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PartnerStructDaoImpl(android.arch.persistence.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPartnerStruct = new android.arch.persistence.room.EntityInsertionAdapter<PartnerStruct>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 4 used in bind below.
        return "INSERT OR REPLACE INTO `PartnerStruct`(`id`,`name`,`imageUrl`,`motto`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, PartnerStruct value) {
        stmt.bindLong(1, value.getId());
        // Null strings are bound as SQL NULL instead of being passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        if (value.getMotto() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMotto());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM partnerStruct";
      }
    };
  }

  @Override
  public void insertAll(List<PartnerStruct> partners) {
    // The whole list goes in under one transaction, so an exception on any row rolls back every
    // row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPartnerStruct.insert(partners);
      // Without this mark, endTransaction rolls the inserts back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement goes back for reuse even when execution throws.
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
  public Maybe<PartnerStruct> get(long partnerId) {
    final String _sql = "SELECT * FROM partnerStruct WHERE id = ?";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound now, when get is called, not when the Maybe is subscribed.
    _statement.bindLong(_argIndex, partnerId);
    // Maybe.fromCallable completes empty when the callable returns null, so an unknown id gives an
    // empty Maybe rather than an error.
    return Maybe.fromCallable(new Callable<PartnerStruct>() {
      @Override
      public PartnerStruct call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
          final int _cursorIndexOfMotto = _cursor.getColumnIndexOrThrow("motto");
          final PartnerStruct _result;
          // Only the first row of the cursor is used.
          if(_cursor.moveToFirst()) {
            _result = new PartnerStruct();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _result.setImageUrl(_tmpImageUrl);
            final String _tmpMotto;
            _tmpMotto = _cursor.getString(_cursorIndexOfMotto);
            _result.setMotto(_tmpMotto);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released when this callable is finalized, not after call, so the same
      // Maybe can be subscribed again and rerun the bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<PartnerStruct>> getAll() {
    final String _sql = "SELECT * FROM partnerStruct ORDER BY id ASC";
    final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
    // With no rows the loop adds nothing and the Single emits an empty list rather than failing.
    return Single.fromCallable(new Callable<List<PartnerStruct>>() {
      @Override
      public List<PartnerStruct> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
          final int _cursorIndexOfMotto = _cursor.getColumnIndexOrThrow("motto");
          // The list is presized to the cursor's row count.
          final List<PartnerStruct> _result = new ArrayList<PartnerStruct>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PartnerStruct _item;
            _item = new PartnerStruct();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImageUrl);
            final String _tmpMotto;
            _tmpMotto = _cursor.getString(_cursorIndexOfMotto);
            _item.setMotto(_tmpMotto);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
}
