/*
 * Reads and writes NotifyMessage rows in the NotifyMessageModel table through a Room database.
 * Each public DAO method wraps a static helper in DBUtil.performBlocking. Writes run on a writable
 * connection inside a transaction, and reads run on a read-only one without a transaction. Each
 * helper prepares its SQL on the supplied connection, binds parameters by position, steps the
 * statement and closes it in a finally block. Query helpers map every result row into a new
 * NotifyMessage. The constructor builds three entity adapters: insert-or-replace, delete by id,
 * and update by id.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the database and three statement adapters, all assigned once in the constructor and never
 * reassigned.
 */
public final class NotifyMessageDao extends AbstractNotifyMessageDao {
    /**
     * The database that every public method runs its work against through performBlocking.
     */
    public final RoomDatabase database;
    /**
     * Supplies and binds the INSERT OR REPLACE statement that insertWithConnection runs.
     */
    public final EntityInsertAdapter insertAdapter;
    /**
     * Deletes the single row whose id equals the entity's id.
     */
    public final EntityDeleteOrUpdateAdapter deleteAdapter;
    /**
     * Rewrites all ten columns of the row whose id equals the entity's id.
     */
    public final EntityDeleteOrUpdateAdapter updateAdapter;

    /**
     * Only stores the database and creates the adapter objects; no SQL is executed here.
     */
    public NotifyMessageDao(RoomDatabase __db) {
        this.database = __db;

        this.insertAdapter = new EntityInsertAdapter() {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL for the key when the entity's id is 0, so an unsaved
                // entity never writes 0 as its id. OR REPLACE replaces a row that clashes on a
                // unique key instead of rejecting the insert.
                return "INSERT OR REPLACE INTO `NotifyMessageModel` (`id`,`time`,`date`,`title`,`content`,`packageName`,`unread`,`isGroupChat`,`subTitle`,`isEdit`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            // Binds in the exact order of the column list: 1 id, 2 time, 3 date, 4 title, 5
            // content, 6 packageName, 7 unread, 8 isGroupChat, 9 subTitle, 10 isEdit. Reordering
            // either side shifts values into the wrong columns.
            public void bind(SQLiteStatement statement, NotifyMessage entity) {
                statement.bindLong(1, entity.getId());
                // Nullable fields get an explicit bindNull, because unboxing a null Long for
                // bindLong would throw.
                if (entity.getTime() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getTime());
                }
                if (entity.getDate() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getDate());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getTitle());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getContent());
                }
                if (entity.getPackageName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getPackageName());
                }
                // Booleans are stored as 1 or 0; for example, unread true binds 1. Readers treat
                // any nonzero value as true.
                statement.bindLong(7, (long) (entity.isUnread() ? 1 : 0));
                statement.bindLong(8, (long) (entity.isGroupChat() ? 1 : 0));
                if (entity.getSubTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getSubTitle());
                }
                statement.bindLong(10, (long) (entity.isEdit() ? 1 : 0));
            }

            @Override
            public void bind(SQLiteStatement statement, Object entity) {
                // Bridges the adapter's untyped API; an entity that is not a NotifyMessage throws
                // ClassCastException here.
                bind(statement, (NotifyMessage) entity);
            }
        };

        this.deleteAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            public String createQuery() {
                // Matches by id only, so an entity needs just its id set to be deleted.
                return "DELETE FROM `NotifyMessageModel` WHERE `id` = ?";
            }

            public void bind(SQLiteStatement statement, NotifyMessage entity) {
                statement.bindLong(1, entity.getId());
            }

            @Override
            public void bind(SQLiteStatement statement, Object entity) {
                bind(statement, (NotifyMessage) entity);
            }
        };

        this.updateAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            public String createQuery() {
                // With UPDATE OR ABORT, a constraint violation aborts this statement and undoes
                // its partial change.
                return "UPDATE OR ABORT `NotifyMessageModel` SET `id` = ?,`time` = ?,`date` = ?,`title` = ?,`content` = ?,`packageName` = ?,`unread` = ?,`isGroupChat` = ?,`subTitle` = ?,`isEdit` = ? WHERE `id` = ?";
            }

            // Binds the same ten values in the same order as the insert adapter, then binds the id
            // again for the WHERE clause. An entity whose id matches no row updates nothing.
            public void bind(SQLiteStatement statement, NotifyMessage entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTime() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getTime());
                }
                if (entity.getDate() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getDate());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getTitle());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getContent());
                }
                if (entity.getPackageName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getPackageName());
                }
                statement.bindLong(7, (long) (entity.isUnread() ? 1 : 0));
                statement.bindLong(8, (long) (entity.isGroupChat() ? 1 : 0));
                if (entity.getSubTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getSubTitle());
                }
                statement.bindLong(10, (long) (entity.isEdit() ? 1 : 0));
                // Parameter 11 selects the row. Because parameter 1 writes the same id value, the
                // row's key stays unchanged.
                statement.bindLong(11, entity.getId());
            }

            @Override
            public void bind(SQLiteStatement statement, Object entity) {
                bind(statement, (NotifyMessage) entity);
            }
        };
    }

    /**
     * Returns the row id that insertWithConnection reports, unboxed from Long.
     */
    public long handleInsert(NotifyMessage entity) {
        // The flags false, true ask for a writable connection inside a transaction; the call
        // blocks the calling thread until the insert completes.
        return DBUtil.performBlocking(
                this.database, false, true,
                (_connection) -> {
                    return insertWithConnection(entity, _connection);
                }
        );
    }


    @Override
    public long insert(Object entity) {
        // Casts to NotifyMessage, so any other entity type fails with ClassCastException before
        // the database is touched.
        return handleInsert((NotifyMessage) entity);
    }

    @Override
    public void removeByTitle(final String title) {
        // Deletes every row with this exact title in any package. The lambda returns null only
        // because performBlocking needs a result.
        DBUtil.performBlocking(this.database, false, true, (_connection) -> {
            deleteByTitle(title, _connection);
            return null;
        });
    }

    @Override
    public void removeByPackageAndTitle(final String packageName, final String title) {
        // A row is removed only when both package and title match; a null for either argument
        // matches nothing.
        DBUtil.performBlocking(this.database, false, true, (_connection) -> {
            deleteByPackageAndTitle(packageName, title, _connection);
            return null;
        });
    }

    @Override
    public void removeByTitleDateContent(final String title, final String content, final String date) {
        DBUtil.performBlocking(this.database, false, true, (_connection) -> {
            // This method takes content before date, but the helper takes date before content, so
            // the arguments are passed as title, date, content. Swapping them would target the
            // wrong rows or none.
            deleteByTitleDateContent(title, date, content, _connection);
            return null;
        });
    }

    @Override
    public List getByContent(final String content) {
        // The flags true, false ask for a read-only connection without a transaction. The raw List
        // from the helper is cast back and holds NotifyMessage elements.
        return (List) DBUtil.performBlocking(this.database, true, false, (_connection) -> {
            return queryByContent(content, _connection);
        });
    }

    @Override
    public List getUnreadByContent(final String sub) {
        // Like getByContent, but keeps only rows with unread=1. The argument is a substring, not a
        // full content value.
        return (List) DBUtil.performBlocking(this.database, true, false, (_connection) -> {
            return queryUnreadByContent(sub, _connection);
        });
    }

    @Override
    public List getByPackage(final String packageName) {
        // Returns one package's rows, newest time first, as ordered by the helper's SQL.
        return (List) DBUtil.performBlocking(this.database, true, false, (_connection) -> {
            return queryByPackage(packageName, _connection);
        });
    }

    @Override
    public List getByPackageAndTitle(final String packageName, final String title) {
        // Requires an exact match on both package and title; the result has no guaranteed order.
        return (List) DBUtil.performBlocking(this.database, true, false, (_connection) -> {
            return queryByPackageAndTitle(packageName, title, _connection);
        });
    }

    @Override
    public void markContentRead(final String sub) {
        // Marks read every row whose content contains sub, using the same LIKE pattern as
        // getByContent.
        DBUtil.performBlocking(this.database, false, true, (_connection) -> {
            markReadByContent(sub, _connection);
            return null;
        });
    }

    @Override
    public void markTitleRead(final String title) {
        // Marks read every unread row with this exact title, across all packages.
        DBUtil.performBlocking(this.database, false, true, (_connection) -> {
            markReadByTitle(title, _connection);
            return null;
        });
    }

    @Override
    public void setEdited(final String title, final String content, final String date) {
        DBUtil.performBlocking(this.database, false, true, (_connection) -> {
            // As in removeByTitleDateContent, date and content are reordered to fit the helper's
            // parameters. A row is flagged only if all three values match exactly.
            markEdited(title, date, content, _connection);
            return null;
        });
    }

    /**
     * Runs on a connection the caller already holds and returns the id that the insert adapter
     * reports for the written row.
     */
    public final Long insertWithConnection(NotifyMessage entity, SQLiteConnection _connection) {
        long _result = insertAdapter.insertAndReturnId(_connection,entity);

        return _result;
    }

    /**
     * Performs a substring search. The SQL builds the pattern as '%' || sub || '%', so sub "abc"
     * becomes "%abc%" and matches content "xxABCyy", since SQLite LIKE ignores ASCII case. A % or
     * _ inside sub acts as a wildcard. A null sub makes the whole pattern NULL, so no rows come
     * back.
     */
    public static List queryByContent(String sub, SQLiteConnection _connection) {
        String _sql = "SELECT * FROM NotifyMessageModel WHERE content LIKE '%' || ? || '%'";
        SQLiteStatement _stmt = _connection.prepare(_sql);

        // The finally block closes the statement even if binding, column lookup or row mapping
        // throws.
        try {
            int _argIndex = 1;
            if (sub == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, sub);
            }
            // Column positions are resolved by name once, before the loop. getColumnIndexOrThrow
            // fails if the result lacks a column, so a schema mismatch stops here instead of
            // reading the wrong column.
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
            int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
            int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageName");
            int _columnIndexOfUnread = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unread");
            int _columnIndexOfIsGroupChat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGroupChat");
            int _columnIndexOfSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subTitle");
            int _columnIndexOfIsEdit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEdit");
            // When nothing matches, the result is an empty list, never null.
            List<NotifyMessage> _result = new ArrayList<>();

            // Each step() call advances one row and returns false once the result is exhausted.
            while (_stmt.step()) {
                NotifyMessage _item;
                _item = new NotifyMessage();
                // id is read without a null check, so a NULL id would come back as 0.
                _item.setId(_stmt.getLong(_columnIndexOfId));

                Long _tmpTime;
                // Nullable columns are tested with isNull first so that a SQL NULL stays null in
                // the entity; getLong alone would give 0.
                if (_stmt.isNull(_columnIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _stmt.getLong(_columnIndexOfTime);
                }
                _item.setTime(_tmpTime);

                String _tmpDate;
                if (_stmt.isNull(_columnIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _stmt.getText(_columnIndexOfDate);
                }
                _item.setDate(_tmpDate);

                String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);

                String _tmpContent;
                if (_stmt.isNull(_columnIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _stmt.getText(_columnIndexOfContent);
                }
                _item.setContent(_tmpContent);

                String _tmpPackageName;
                if (_stmt.isNull(_columnIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);

                boolean _tmpUnread;
                // Any nonzero stored value becomes true (1 gives true, 0 gives false). A NULL
                // reads as 0 and so becomes false.
                int _tmp = (int) (_stmt.getLong(_columnIndexOfUnread));
                _tmpUnread = _tmp != 0;
                _item.setUnread(_tmpUnread);

                boolean _tmpIsGroupChat;
                int _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsGroupChat));
                _tmpIsGroupChat = _tmp_1 != 0;
                _item.setGroupChat(_tmpIsGroupChat);

                String _tmpSubTitle;
                if (_stmt.isNull(_columnIndexOfSubTitle)) {
                    _tmpSubTitle = null;
                } else {
                    _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle);
                }
                _item.setSubTitle(_tmpSubTitle);

                boolean _tmpIsEdit;
                int _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsEdit));
                _tmpIsEdit = _tmp_2 != 0;
                _item.setEdit(_tmpIsEdit);

                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Uses the same substring match as queryByContent plus unread=1, so rows already marked read
     * are skipped. A null sub still yields an empty list.
     */
    public static List queryUnreadByContent(String sub, SQLiteConnection _connection) {
        String _sql = "SELECT * FROM NotifyMessageModel WHERE content LIKE '%' || ? || '%' AND unread=1";
        SQLiteStatement _stmt = _connection.prepare(_sql);

        try {
            int _argIndex = 1;
            if (sub == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, sub);
            }
            // The column lookups and row mapping below mirror queryByContent; both must change
            // together if the table gains or renames a column.
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
            int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
            int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageName");
            int _columnIndexOfUnread = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unread");
            int _columnIndexOfIsGroupChat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGroupChat");
            int _columnIndexOfSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subTitle");
            int _columnIndexOfIsEdit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEdit");
            List<NotifyMessage> _result = new ArrayList<>();

            while (_stmt.step()) {
                NotifyMessage _item;
                _item = new NotifyMessage();
                _item.setId(_stmt.getLong(_columnIndexOfId));

                Long _tmpTime;
                if (_stmt.isNull(_columnIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _stmt.getLong(_columnIndexOfTime);
                }
                _item.setTime(_tmpTime);

                String _tmpDate;
                if (_stmt.isNull(_columnIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _stmt.getText(_columnIndexOfDate);
                }
                _item.setDate(_tmpDate);

                String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);

                String _tmpContent;
                if (_stmt.isNull(_columnIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _stmt.getText(_columnIndexOfContent);
                }
                _item.setContent(_tmpContent);

                String _tmpPackageName;
                if (_stmt.isNull(_columnIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);

                boolean _tmpUnread;
                // The unread column is still read, although every row returned here has unread=1
                // and so maps to true.
                int _tmp = (int) (_stmt.getLong(_columnIndexOfUnread));
                _tmpUnread = _tmp != 0;
                _item.setUnread(_tmpUnread);

                boolean _tmpIsGroupChat;
                int _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsGroupChat));
                _tmpIsGroupChat = _tmp_1 != 0;
                _item.setGroupChat(_tmpIsGroupChat);

                String _tmpSubTitle;
                if (_stmt.isNull(_columnIndexOfSubTitle)) {
                    _tmpSubTitle = null;
                } else {
                    _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle);
                }
                _item.setSubTitle(_tmpSubTitle);

                boolean _tmpIsEdit;
                int _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsEdit));
                _tmpIsEdit = _tmp_2 != 0;
                _item.setEdit(_tmpIsEdit);

                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Matches packageName exactly and sorts by time, newest first; rows with NULL time come last
     * because SQLite sorts NULL lowest. A null packageName becomes NULL = NULL, which never holds,
     * so the result is empty.
     */
    public static List queryByPackage(String packageName, SQLiteConnection _connection) {
        String _sql = "SELECT * FROM NotifyMessageModel WHERE packageName=? ORDER BY time DESC";
        SQLiteStatement _stmt = _connection.prepare(_sql);

        try {
            int _argIndex = 1;
            if (packageName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, packageName);
            }
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
            int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
            int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageName");
            int _columnIndexOfUnread = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unread");
            int _columnIndexOfIsGroupChat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGroupChat");
            int _columnIndexOfSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subTitle");
            int _columnIndexOfIsEdit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEdit");
            List<NotifyMessage> _result = new ArrayList<>();

            // Rows arrive already sorted by the SQL, and the list keeps that order.
            while (_stmt.step()) {
                NotifyMessage _item;
                _item = new NotifyMessage();
                _item.setId(_stmt.getLong(_columnIndexOfId));

                Long _tmpTime;
                if (_stmt.isNull(_columnIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _stmt.getLong(_columnIndexOfTime);
                }
                _item.setTime(_tmpTime);

                String _tmpDate;
                if (_stmt.isNull(_columnIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _stmt.getText(_columnIndexOfDate);
                }
                _item.setDate(_tmpDate);

                String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);

                String _tmpContent;
                if (_stmt.isNull(_columnIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _stmt.getText(_columnIndexOfContent);
                }
                _item.setContent(_tmpContent);

                String _tmpPackageName;
                if (_stmt.isNull(_columnIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);

                boolean _tmpUnread;
                int _tmp = (int) (_stmt.getLong(_columnIndexOfUnread));
                _tmpUnread = _tmp != 0;
                _item.setUnread(_tmpUnread);

                boolean _tmpIsGroupChat;
                int _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsGroupChat));
                _tmpIsGroupChat = _tmp_1 != 0;
                _item.setGroupChat(_tmpIsGroupChat);

                String _tmpSubTitle;
                if (_stmt.isNull(_columnIndexOfSubTitle)) {
                    _tmpSubTitle = null;
                } else {
                    _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle);
                }
                _item.setSubTitle(_tmpSubTitle);

                boolean _tmpIsEdit;
                int _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsEdit));
                _tmpIsEdit = _tmp_2 != 0;
                _item.setEdit(_tmpIsEdit);

                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Both columns must equal the arguments. With no ORDER BY, the row order is whatever SQLite
     * returns.
     */
    public static List queryByPackageAndTitle(String packageName, String title, SQLiteConnection _connection) {
        String _sql = "SELECT * FROM NotifyMessageModel WHERE packageName=? AND title=?";
        SQLiteStatement _stmt = _connection.prepare(_sql);

        try {
            int _argIndex = 1;
            if (packageName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, packageName);
            }
            // Parameters bind by position: 1 is packageName and 2 is title, matching their order
            // in the WHERE clause.
            _argIndex = 2;
            if (title == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, title);
            }
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
            int _columnIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
            int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
            int _columnIndexOfContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content");
            int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageName");
            int _columnIndexOfUnread = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unread");
            int _columnIndexOfIsGroupChat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGroupChat");
            int _columnIndexOfSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subTitle");
            int _columnIndexOfIsEdit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEdit");
            List<NotifyMessage> _result = new ArrayList<>();

            while (_stmt.step()) {
                NotifyMessage _item;
                _item = new NotifyMessage();
                _item.setId(_stmt.getLong(_columnIndexOfId));

                Long _tmpTime;
                if (_stmt.isNull(_columnIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _stmt.getLong(_columnIndexOfTime);
                }
                _item.setTime(_tmpTime);

                String _tmpDate;
                if (_stmt.isNull(_columnIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _stmt.getText(_columnIndexOfDate);
                }
                _item.setDate(_tmpDate);

                String _tmpTitle;
                if (_stmt.isNull(_columnIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);

                String _tmpContent;
                if (_stmt.isNull(_columnIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _stmt.getText(_columnIndexOfContent);
                }
                _item.setContent(_tmpContent);

                String _tmpPackageName;
                if (_stmt.isNull(_columnIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);

                boolean _tmpUnread;
                int _tmp = (int) (_stmt.getLong(_columnIndexOfUnread));
                _tmpUnread = _tmp != 0;
                _item.setUnread(_tmpUnread);

                boolean _tmpIsGroupChat;
                int _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsGroupChat));
                _tmpIsGroupChat = _tmp_1 != 0;
                _item.setGroupChat(_tmpIsGroupChat);

                String _tmpSubTitle;
                if (_stmt.isNull(_columnIndexOfSubTitle)) {
                    _tmpSubTitle = null;
                } else {
                    _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle);
                }
                _item.setSubTitle(_tmpSubTitle);

                boolean _tmpIsEdit;
                int _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsEdit));
                _tmpIsEdit = _tmp_2 != 0;
                _item.setEdit(_tmpIsEdit);

                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Deletes every row with this exact title from all packages; a null title deletes nothing.
     * Returns null only to fit the performBlocking lambda.
     */
    public static Object deleteByTitle(String title, SQLiteConnection _connection) {
        String _sql = "DELETE FROM NotifyMessageModel WHERE title=?";
        SQLiteStatement _stmt = _connection.prepare(_sql);

        try {
            int _argIndex = 1;
            if (title == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, title);
            }
            // A single step runs the DELETE. It produces no result rows, so the return value of
            // step is not checked.
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return null;
    }

    /** Removes one app's chat of this title; the same title in other apps stays. */
    public static Object deleteByPackageAndTitle(String packageName, String title, SQLiteConnection _connection) {
        String _sql = "DELETE FROM NotifyMessageModel WHERE packageName=? AND title=?";
        SQLiteStatement _stmt = _connection.prepare(_sql);

        try {
            // Position 1 is packageName and position 2 is title, matching the WHERE order. A null
            // for either argument deletes nothing, because = NULL never holds.
            if (packageName == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindText(1, packageName);
            }
            if (title == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindText(2, title);
            }
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return null;
    }

    /**
     * Sets unread=0 on every row whose content contains sub. Unlike markReadByTitle, it does not
     * filter on unread=1, so already-read rows are rewritten with the same value.
     */
    public static Object markReadByContent(String sub, SQLiteConnection _connection) {
        String _sql = "UPDATE NotifyMessageModel SET unread=0 WHERE content LIKE '%' || ? || '%'";
        SQLiteStatement _stmt = _connection.prepare(_sql);

        try {
            int _argIndex = 1;
            if (sub == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, sub);
            }
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return null;
    }

    /**
     * Clears unread only on rows that are still unread and have this exact title; the unread=1
     * filter skips rows already at 0.
     */
    public static Object markReadByTitle(String title, SQLiteConnection _connection) {
        String _sql = "UPDATE NotifyMessageModel SET unread=0 WHERE unread=1 AND title=?";
        SQLiteStatement _stmt = _connection.prepare(_sql);

        try {
            int _argIndex = 1;
            if (title == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, title);
            }
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return null;
    }

    /**
     * Sets isEdit=1 on rows whose title, date and content all equal the arguments; a null in any
     * argument matches nothing. The parameter order is title, date, content.
     */
    public static Object markEdited(String title, String date, String content, SQLiteConnection _connection) {
        String _sql = "UPDATE NotifyMessageModel SET isEdit=1 WHERE title=? AND date=? AND content=?";
        SQLiteStatement _stmt = _connection.prepare(_sql);

        try {
            int _argIndex = 1;
            if (title == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, title);
            }
            // Index 2 is date and index 3 is content, following the WHERE clause rather than the
            // public setEdited parameter order.
            _argIndex = 2;
            if (date == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, date);
            }
            _argIndex = 3;
            if (content == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, content);
            }
            // One step executes the update; how many rows changed is not reported.
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return null;
    }

    /**
     * Deletes only rows that match all three values exactly. For example, title T, date D and
     * content C removes each row holding exactly T, D and C, and nothing is removed if any
     * argument is null.
     */
    public static Object deleteByTitleDateContent(String title, String date, String content, SQLiteConnection _connection) {
        String _sql = "DELETE FROM NotifyMessageModel WHERE title=? AND date=? AND content=?";
        SQLiteStatement _stmt = _connection.prepare(_sql);

        try {
            int _argIndex = 1;
            if (title == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, title);
            }
            _argIndex = 2;
            if (date == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, date);
            }
            _argIndex = 3;
            if (content == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, content);
            }
            // No row count is returned, so callers cannot tell whether anything was deleted.
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return null;
    }

    // No type converters are needed by this DAO.
    public static List getRequiredConverters() {
        // Collections.emptyList is immutable, so callers cannot add converters to the returned
        // list.
        return Collections.emptyList();
    }
}
