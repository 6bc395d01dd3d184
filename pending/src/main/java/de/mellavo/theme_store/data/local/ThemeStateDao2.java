package de.mellavo.theme_store.data.local;

import android.arch.persistence.a.f;
import android.arch.persistence.room.e;
import android.arch.persistence.room.h;
import android.arch.persistence.room.i;
import android.arch.persistence.room.j;
import android.database.Cursor;

import de.mellavo.theme_store.data.models.ThemeState;
import de.mellavo.theme_store.data.models.ThemeState.Status;

import io.reactivex.h_2;
import io.reactivex.l;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ThemeStateDao2 implements ThemeStateDao {
    private final Converters __converters = new Converters();

    private final j __updateStatusByThemeIdStatement;

    private final j __updateStatusByDownloadIdStatement;

    private final j __updateDownloadIdStatement;

    private final j __updateAllStatusStatement;

    private final e __db;

    private final android.arch.persistence.room.b_2 __insertionAdapterOfThemeState;

    private final j __markAppliedAsDownloadedStatement;

    public ThemeStateDao2(e __db) {
        this.__db = __db;
        this.__insertionAdapterOfThemeState = new android.arch.persistence.room.b_2<ThemeState>(__db) {
            @Override
            public String a() {
                return "INSERT OR IGNORE INTO `ThemeState`(`themeId`,`downloadId`,`status`) VALUES (?,?,?)";
            }

            @Override
            public void a(f stmt,
                          ThemeState value) {
                stmt.a(1, value.getThemeId());
                stmt.a(2, value.getDownloadId());
                String _tmp;
                _tmp = __converters.statusToString(value.getStatus());
                if (_tmp == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, _tmp);
                }
            }
        };
        this.__updateStatusByThemeIdStatement = new j(__db) {
            @Override
            public String a() {
                final String _query = "UPDATE themeState SET status = ? WHERE themeId = ?";
                return _query;
            }
        };
        this.__updateStatusByDownloadIdStatement = new j(__db) {
            @Override
            public String a() {
                final String _query = "UPDATE themeState SET status = ? WHERE downloadId = ?";
                return _query;
            }
        };
        this.__updateDownloadIdStatement = new j(__db) {
            @Override
            public String a() {
                final String _query = "UPDATE themeState SET downloadId = ? WHERE themeId = ?";
                return _query;
            }
        };
        this.__updateAllStatusStatement = new j(__db) {
            @Override
            public String a() {
                final String _query = "UPDATE themeState SET status = ?";
                return _query;
            }
        };
        this.__markAppliedAsDownloadedStatement = new j(__db) {
            @Override
            public String a() {
                final String _query = "UPDATE themeState SET status = 'DOWNLOADED' WHERE status = 'APPLIED'";
                return _query;
            }
        };
    }

    @Override
    public void insertState(ThemeState state) {
        __db.f();
        try {
            __insertionAdapterOfThemeState.a(state);
            __db.h();
        } finally {
            __db.g();
        }
    }

    @Override
    public void updateStatus(long id, Status status) {
        final f _stmt = __updateStatusByThemeIdStatement.c();
        __db.f();
        try {
            final String _tmp;
            _tmp = __converters.statusToString(status);
            if (_tmp == null) {
                _stmt.a(1);
            } else {
                _stmt.a(1, _tmp);
            }
            _stmt.a(2, id);
            _stmt.a();
            __db.h();
        } finally {
            __db.g();
            __updateStatusByThemeIdStatement.a(_stmt);
        }
    }

    @Override
    public void updateStatusByItem(long id, Status status) {
        final f _stmt = __updateStatusByDownloadIdStatement.c();
        __db.f();
        try {
            final String _tmp;
            _tmp = __converters.statusToString(status);
            if (_tmp == null) {
                _stmt.a(1);
            } else {
                _stmt.a(1, _tmp);
            }
            _stmt.a(2, id);
            _stmt.a();
            __db.h();
        } finally {
            __db.g();
            __updateStatusByDownloadIdStatement.a(_stmt);
        }
    }

    @Override
    public void updateProgress(long themeId, long id) {
        final f _stmt = __updateDownloadIdStatement.c();
        __db.f();
        try {
            _stmt.a(1, id);
            _stmt.a(2, themeId);
            _stmt.a();
            __db.h();
        } finally {
            __db.g();
            __updateDownloadIdStatement.a(_stmt);
        }
    }

    @Override
    public void updateAllStatus(Status status) {
        final f _stmt = __updateAllStatusStatement.c();
        __db.f();
        try {
            final String _tmp;
            _tmp = __converters.statusToString(status);
            if (_tmp == null) {
                _stmt.a(1);
            } else {
                _stmt.a(1, _tmp);
            }
            _stmt.a();
            __db.h();
        } finally {
            __db.g();
            __updateAllStatusStatement.a(_stmt);
        }
    }

    // Moves every applied theme back to the downloaded state.
    @Override
    public void deleteAll() {
        final f _stmt = __markAppliedAsDownloadedStatement.c();
        __db.f();
        try {
            _stmt.a();
            __db.h();
        } finally {
            __db.g();
            __markAppliedAsDownloadedStatement.a(_stmt);
        }
    }

    @Override
    public h_2<ThemeState> getState(long statusId) {
        final String _sql = "SELECT * FROM themeState WHERE themeId = ?";
        final h _statement = h.a(_sql, 1);
        int _argIndex = 1;
        _statement.a(_argIndex, statusId);
        return i.a(__db, new String[] {"themeState"}, new Callable<ThemeState>() {
            @Override
            public ThemeState call() throws Exception {
                final Cursor _cursor = __db.a(_statement);
                try {
                    final int _cursorIndexOfThemeId = _cursor.getColumnIndexOrThrow("themeId");
                    final int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("downloadId");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final ThemeState _result;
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
                _statement.b();
            }
        });
    }

    @Override
    public  List<ThemeState> getStatesByIds(
            List<Long> ids) {
        StringBuilder _stringBuilder = android.arch.persistence.room.b.a_2.a();
        _stringBuilder.append("SELECT * FROM themeState WHERE themeId IN (");
        final int _inputSize = ids.size();
        android.arch.persistence.room.b.a_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final h _statement = h.a(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _statement.a(_argIndex);
            } else {
                _statement.a(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = __db.a(_statement);
        try {
            final int _cursorIndexOfThemeId = _cursor.getColumnIndexOrThrow("themeId");
            final int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("downloadId");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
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
            _statement.b();
        }
    }

    @Override
    public l<List<ThemeState>> getStates() {
        final String _sql = "SELECT * FROM themeState WHERE status = 'DOWNLOADED'";
        final h _statement = h.a(_sql, 0);
        return l.a(new Callable<List<ThemeState>>() {
            @Override
            public List<ThemeState> call() throws Exception {
                final Cursor _cursor = __db.a(_statement);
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
                    _statement.b();
                }
            }
        });
    }

    @Override
    public l<List<Long>> getStateIds() {
        final String _sql = "SELECT downloadId FROM themeState WHERE status = 'DOWNLOADING'";
        final h _statement = h.a(_sql, 0);
        return l.a(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                final Cursor _cursor = __db.a(_statement);
                try {
                    final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Long _item;
                        final Long _tmp;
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
                    _statement.b();
                }
            }
        });
    }
}
