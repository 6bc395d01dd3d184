/*
 * Reads and writes the Category table for the database above: categories are written in one
 * transaction and read back as RxJava Single or Maybe sources. Each read method acquires and binds
 * its query when called, but runs it only when the returned source is subscribed. Each run opens
 * and closes its own cursor and maps rows into model objects. Inserts go through one
 * EntityInsertionAdapter built in the constructor, which binds each Category to a reused INSERT OR
 * REPLACE statement.
 */
package de.mellavo.theme_store.data.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Single;

public class CategoryDao_Impl
    implements de.mellavo.theme_store.data.local.CategoryDao {
    /**
     * Every query and transaction in this DAO runs against this database.
     */
    private final RoomDatabase database;
    /**
     * Built once and reused by every insertAll call. It compiles its insert statement and rebinds
     * it for each row.
     */
    private final EntityInsertionAdapter insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public CategoryDao_Impl(RoomDatabase database)
    {
        this.database = database;
        // Binds a Category to the three placeholders in column order: id, name, position.
        this.insertionAdapter = new EntityInsertionAdapter<de.mellavo.theme_store.data.models.Category>(database) {
            @Override
            public String createQuery()
            {
                // OR REPLACE means inserting a category whose id already exists overwrites it.
                // Inserting id 3 twice leaves one row holding the second name and position.
                return "INSERT OR REPLACE INTO `Category`(`id`,`name`,`position`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, de.mellavo.theme_store.data.models.Category value)
            {
                stmt.bindLong(1, value.getId());
                // A null name is bound as SQL NULL rather than calling bindString with null.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                stmt.bindLong(3, value.getPosition());
            }
        };
        // A reusable statement that removes every row from the category table.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery()
            {
                return "DELETE FROM category";
            }
        };
    }

    /**
     * Inserts the whole list in one transaction, so either all categories are stored or none are.
     */
    @Override
    public void insertAll(java.util.List<de.mellavo.theme_store.data.models.Category> categories)
    {
        this.database.beginTransaction();
        try
        {
            this.insertionAdapter.insert(categories);
            this.database.setTransactionSuccessful();
            // The finally block still ends the transaction after this return, committing because
            // it was marked successful.
            return;
        }
        finally
        {
            this.database.endTransaction();
        }
    }

    /**
     * Looks up one category by id when the Single is subscribed. The id is bound now, so every
     * subscription repeats the same lookup.
     */
    @Override
    public Single<de.mellavo.theme_store.data.models.LocalCategory> get(final long id)
    {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category WHERE id = ?", 1);
        _statement.bindLong(1, id);

        return Single.fromCallable(new java.util.concurrent.Callable<de.mellavo.theme_store.data.models.LocalCategory>() {
            @Override
            public de.mellavo.theme_store.data.models.LocalCategory call()
                throws Exception
            {
                Object _result;
                Cursor _cursor = CategoryDao_Impl.this.database.query(_statement);
                try
                {
                    int _index_id = _cursor.getColumnIndexOrThrow("id");
                    int _index_name = _cursor.getColumnIndexOrThrow("name");
                    int _index_position = _cursor.getColumnIndexOrThrow("position");

                    // id is the primary key, so at most one row matches and only the first is
                    // read.
                    if (_cursor.moveToFirst())
                    {
                        de.mellavo.theme_store.data.models.LocalCategory _result_1 = new de.mellavo.theme_store.data.models.LocalCategory();
                        _result_1.setId(_cursor.getLong(_index_id));
                        _result_1.setName(_cursor.getString(_index_name));
                        _result_1.setPosition(_cursor.getInt(_index_position));
                        _result = _result_1;
                    } else {
                        _result = null;
                    }
                    // No matching row makes the Single fail with EmptyResultSetException instead
                    // of emitting null.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    } else
                    {
                        return (de.mellavo.theme_store.data.models.LocalCategory)_result;
                    }
                }
                finally
                {
                    _cursor.close();
                }
            }

            // Returns the pooled query to RoomSQLiteQuery's pool once the Callable is
            // garbage-collected rather than after each run, since a resubscribe reuses it.
            @Override
            protected void finalize()
            {
                _statement.release();
            }
        });
    }

    /**
     * Loads all categories sorted by position on subscribe.
     */
    @Override
    public io.reactivex.Maybe<java.util.List<de.mellavo.theme_store.data.models.Category>> getAll()
    {
        // ORDER BY position ASC yields the list in ascending position order, e.g. positions 2, 0,
        // 1 come back as 0, 1, 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category ORDER BY position ASC", 0);

        return io.reactivex.Maybe.fromCallable(new java.util.concurrent.Callable<java.util.List<de.mellavo.theme_store.data.models.Category>>() {
            @Override
            public java.util.List<de.mellavo.theme_store.data.models.Category> call()
                throws Exception
            {
                Cursor _cursor = CategoryDao_Impl.this.database.query(_statement);
                try
                {
                    int _index_id = _cursor.getColumnIndexOrThrow("id");
                    int _index_name = _cursor.getColumnIndexOrThrow("name");
                    int _index_position = _cursor.getColumnIndexOrThrow("position");
                    // The list is sized to the cursor's row count up front.
                    java.util.List<de.mellavo.theme_store.data.models.Category> _result = new java.util.ArrayList<de.mellavo.theme_store.data.models.Category>(_cursor.getCount());
                    while (_cursor.moveToNext())
                    {
                        de.mellavo.theme_store.data.models.Category _item = new de.mellavo.theme_store.data.models.Category();

                        _item.setId(_cursor.getLong(_index_id));
                        _item.setName(_cursor.getString(_index_name));
                        _item.setPosition(_cursor.getInt(_index_position));
                        _result.add(_item);
                    }
                    // An empty table returns an empty list, which Maybe emits as a value. The
                    // Maybe therefore never completes empty, because the callable never returns
                    // null.
                    return _result;
                }
                finally
                {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize()
            {
                _statement.release();
            }
        });
    }
}
