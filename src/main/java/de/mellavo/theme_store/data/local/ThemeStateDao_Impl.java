/*
 * Keeps one row per download state in the themeState table, each row linking a theme id to a
 * download id and a status. The constructor prepares an INSERT OR IGNORE adapter and five reusable
 * UPDATE statements against the shared RoomDatabase. Each write method acquires its statement,
 * binds arguments, runs it inside a transaction and then releases it. getByIds runs its query at
 * once on the calling thread, while observe, getAll and getDownloadIds wrap theirs in a Flowable
 * or Maybe that runs only on subscription. Status values pass through Converters as strings in
 * both directions.
 */
package de.mellavo.theme_store.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import de.mellavo.theme_store.data.models.ThemeState;
import de.mellavo.theme_store.data.models.ThemeState.Status;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ThemeStateDao_Impl implements ThemeStateDao {
    /**
     * Turns Status into the text kept in the status column and back again; every bind and every
     * cursor read below goes through this one instance.
     */
    private final Converters __converters = new Converters();

    /**
     * Each shared statement is taken with acquire() and must be handed back with release() so that
     * later calls can reuse it.
     */
    private final SharedSQLiteStatement __updateStatusByThemeIdStatement;

    private final SharedSQLiteStatement __updateStatusByDownloadIdStatement;

    private final SharedSQLiteStatement __updateDownloadIdStatement;

    private final SharedSQLiteStatement __updateAllStatusStatement;

    /**
     * Owns every statement and query here; all transactions begin and end on it.
     */
    private final RoomDatabase __db;

    /**
     * Binds a ThemeState into the insert query; only insert() uses it.
     */
    private final android.arch.persistence.room.EntityInsertionAdapter __insertionAdapterOfThemeState;

    private final SharedSQLiteStatement __markAppliedAsDownloadedStatement;

    public ThemeStateDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfThemeState = new android.arch.persistence.room.EntityInsertionAdapter<ThemeState>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE drops a row that conflicts with a constraint on the table without
                // raising an error, so an insert that clashes with an existing row leaves that
                // row's downloadId and status as they were.
                return "INSERT OR IGNORE INTO `ThemeState`(`themeId`,`downloadId`,`status`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                          ThemeState value) {
                // Placeholder order follows the column list: 1 themeId, 2 downloadId, 3 status.
                stmt.bindLong(1, value.getThemeId());
                stmt.bindLong(2, value.getDownloadId());
                String _tmp;
                _tmp = __converters.statusToString(value.getStatus());
                // A null string from the converter is stored as SQL NULL, because bindString
                // rejects null.
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
            }
        };
        this.__updateStatusByThemeIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE themeState SET status = ? WHERE themeId = ?";
                return _query;
            }
        };
        // The SET matches the statement above, but the WHERE matches downloadId, so rows are found
        // by their download id rather than by their theme id.
        this.__updateStatusByDownloadIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE themeState SET status = ? WHERE downloadId = ?";
                return _query;
            }
        };
        this.__updateDownloadIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE themeState SET downloadId = ? WHERE themeId = ?";
                return _query;
            }
        };
        // There is no WHERE clause, so every row in the table takes the bound status.
        this.__updateAllStatusStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE themeState SET status = ?";
                return _query;
            }
        };
        this.__markAppliedAsDownloadedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The literals are compared with the raw column text, so only rows whose stored
                // status is exactly the string APPLIED change.
                final String _query = "UPDATE themeState SET status = 'DOWNLOADED' WHERE status = 'APPLIED'";
                return _query;
            }
        };
    }

    @Override
    public void insert(ThemeState state) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // transaction back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfThemeState.insert(state);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateStatus(long id, Status status) {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back for reuse even when the update throws.
        final SupportSQLiteStatement _stmt = __updateStatusByThemeIdStatement.acquire();
        __db.beginTransaction();
        try {
            final String _tmp;
            _tmp = __converters.statusToString(status);
            if (_tmp == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, _tmp);
            }
            // The second placeholder is the WHERE themeId. For example, updateStatus(7, s) changes
            // only rows with themeId 7, and an unknown id changes nothing.
            _stmt.bindLong(2, id);
            // The affected-row count from executeUpdateDelete is dropped, so callers cannot tell
            // whether any row matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateStatusByThemeIdStatement.release(_stmt);
        }
    }

    @Override
    public void forceStatus(long id, Status status) {
        // Unlike updateStatus, this id is compared against downloadId. forceStatus(42, s) updates
        // every row whose downloadId is 42, whatever its theme.
        final SupportSQLiteStatement _stmt = __updateStatusByDownloadIdStatement.acquire();
        __db.beginTransaction();
        try {
            final String _tmp;
            _tmp = __converters.statusToString(status);
            if (_tmp == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, _tmp);
            }
            _stmt.bindLong(2, id);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateStatusByDownloadIdStatement.release(_stmt);
        }
    }

    @Override
    public void setDownloadId(long themeId, long id) {
        final SupportSQLiteStatement _stmt = __updateDownloadIdStatement.acquire();
        __db.beginTransaction();
        try {
            // Arguments bind in the reverse of the method signature: the new download id fills the
            // SET placeholder 1 and themeId fills the WHERE placeholder 2. So setDownloadId(3, 99)
            // gives the row with themeId 3 a downloadId of 99.
            _stmt.bindLong(1, id);
            _stmt.bindLong(2, themeId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateDownloadIdStatement.release(_stmt);
        }
    }

    @Override
    public void setAllStatuses(Status status) {
        final SupportSQLiteStatement _stmt = __updateAllStatusStatement.acquire();
        __db.beginTransaction();
        try {
            final String _tmp;
            _tmp = __converters.statusToString(status);
            if (_tmp == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, _tmp);
            }
            // Only one placeholder is bound because this statement has no WHERE.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateAllStatusStatement.release(_stmt);
        }
    }

    // Moves every applied theme back to the downloaded state.
    @Override
    public void clearApplied() {
        // There is nothing to bind, because the SQL of this statement is fixed.
        final SupportSQLiteStatement _stmt = __markAppliedAsDownloadedStatement.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __markAppliedAsDownloadedStatement.release(_stmt);
        }
    }

    @Override
    public Flowable<ThemeState> observe(long themeId) {
        final String _sql = "SELECT * FROM themeState WHERE themeId = ?";
        // Acquired with room for one argument and kept for as long as the Flowable lives, because
        // every table change reruns this same bound query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, themeId);
        // The table list tells Room which table's changes retrigger the callable, so writes to
        // themeState by the methods above cause a fresh read.
        return RxRoom.createFlowable(__db, new String[] {"themeState"}, new Callable<ThemeState>() {
            @Override
            public ThemeState call() throws Exception {
                // Runs again on every retrigger, with the same statement and its bound themeId.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // getColumnIndexOrThrow throws when the result lacks a column instead of
                    // returning -1.
                    final int _cursorIndexOfThemeId = _cursor.getColumnIndexOrThrow("themeId");
                    final int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("downloadId");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final ThemeState _result;
                    // Only the first row is mapped and any further rows are ignored; when no row
                    // matches, the callable returns null.
                    if(_cursor.moveToFirst()) {
                        _result = new ThemeState();
                        final long _tmpThemeId;
                        _tmpThemeId = _cursor.getLong(_cursorIndexOfThemeId);
                        _result.setThemeId(_tmpThemeId);
                        final long _tmpDownloadId;
                        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
                        _result.setDownloadId(_tmpDownloadId);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfStatus);
                        final Status _tmpStatus;
                        _tmpStatus = __converters.stringToStatus(_tmp);
                        _result.setStatus(_tmpStatus);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query may run again on table changes, so the statement is released with the callable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public  List<ThemeState> getByIds(
            List<Long> ids) {
        // The IN list is built at call time because its length depends on ids. For ids [5, null,
        // 9] the SQL becomes SELECT * FROM themeState WHERE themeId IN (?,?,?), with three
        // arguments.
        StringBuilder _stringBuilder = android.arch.persistence.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM themeState WHERE themeId IN (");
        final int _inputSize = ids.size();
        android.arch.persistence.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument per id, and no other placeholders exist, hence the 0.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Arguments bind in list order from index 1. A null id binds SQL NULL, which equals no
        // themeId, so it matches no row.
        for (Long _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Runs synchronously on the caller's thread, unlike the reads that return Rx types.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfThemeId = _cursor.getColumnIndexOrThrow("themeId");
            final int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("downloadId");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            // There is no ORDER BY, so the result order is not tied to the order of ids, and a
            // repeated id does not produce a repeated row.
            final List<ThemeState> _result = new ArrayList<ThemeState>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ThemeState _item_1;
                _item_1 = new ThemeState();
                final long _tmpThemeId;
                _tmpThemeId = _cursor.getLong(_cursorIndexOfThemeId);
                _item_1.setThemeId(_tmpThemeId);
                final long _tmpDownloadId;
                _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
                _item_1.setDownloadId(_tmpDownloadId);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfStatus);
                final Status _tmpStatus;
                _tmpStatus = __converters.stringToStatus(_tmp);
                _item_1.setStatus(_tmpStatus);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released right away rather than in a finalizer, because this query never runs again
            // after the method returns.
            _statement.release();
        }
    }

    @Override
    public Maybe<List<ThemeState>> getAll() {
        // Only rows whose stored status is exactly DOWNLOADED are returned; rows with any other
        // status are left out.
        final String _sql = "SELECT * FROM themeState WHERE status = 'DOWNLOADED'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Maybe.fromCallable waits for a subscription and reruns the query on each one. The
        // callable always returns a list, possibly empty, so the Maybe emits a value rather than
        // completing empty.
        return Maybe.fromCallable(new Callable<List<ThemeState>>() {
            @Override
            public List<ThemeState> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfThemeId = _cursor.getColumnIndexOrThrow("themeId");
                    final int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("downloadId");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final List<ThemeState> _result = new ArrayList<ThemeState>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ThemeState _item;
                        _item = new ThemeState();
                        final long _tmpThemeId;
                        _tmpThemeId = _cursor.getLong(_cursorIndexOfThemeId);
                        _item.setThemeId(_tmpThemeId);
                        final long _tmpDownloadId;
                        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
                        _item.setDownloadId(_tmpDownloadId);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfStatus);
                        final Status _tmpStatus;
                        _tmpStatus = __converters.stringToStatus(_tmp);
                        _item.setStatus(_tmpStatus);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Every subscription reuses the statement, so it is released only when the
                // callable itself is finalized.
                _statement.release();
            }
        });
    }

    @Override
    public Maybe<List<Long>> getDownloadIds() {
        // Collects the download id of every row whose status is DOWNLOADING.
        final String _sql = "SELECT downloadId FROM themeState WHERE status = 'DOWNLOADING'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Maybe.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Long _item;
                        final Long _tmp;
                        // Column 0 is downloadId, the only column selected. A SQL NULL there
                        // becomes a null element instead of being read through getLong.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        _item = _tmp;
                        _result.add(_item);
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
