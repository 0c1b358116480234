package com.dalnonia.room.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AbstractNotifyMessageDao;
import unnamed.ContactDao;
import unnamed.ContactModelDao;
import unnamed.NotifyMessage;
import unnamed.NotifyMessageDao;

/**
 * Room's generated-style implementation of {@link RoomRepo}: creates the tables and hands out the
 * DAO implementations.
 */
public final class RoomRepo_Impl extends RoomRepo {
    private volatile AbstractNotifyMessageDao<NotifyMessage> _notifyMessageDao;
    private volatile ContactDao _contactDao;

    @Override
    @NonNull
    protected RoomOpenDelegate createOpenDelegate() {
        return new RoomOpenDelegate(1, "4f0b3c1e7a2d9e6b8c5a1d0f3e2b7c9a", "4f0b3c1e7a2d9e6b8c5a1d0f3e2b7c9a") {
            @Override
            public void createAllTables(@NonNull final SQLiteConnection connection) {
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `NotifyMessageModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER, `date` TEXT, `title` TEXT, `content` TEXT, `packageName` TEXT, `unread` INTEGER NOT NULL, `isGroupChat` INTEGER NOT NULL, `subTitle` TEXT, `isEdit` INTEGER NOT NULL)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ContactModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `phone` TEXT, `photo` TEXT, `email` TEXT, `address` TEXT, `relations` TEXT, `daily` TEXT, `socials` TEXT, `groups` TEXT, `url` TEXT, `company` TEXT, `department` TEXT, `job` TEXT, `note` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f0b3c1e7a2d9e6b8c5a1d0f3e2b7c9a')");
            }

            @Override
            public void dropAllTables(@NonNull final SQLiteConnection connection) {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `NotifyMessageModel`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ContactModel`");
            }

            @Override
            public void onCreate(@NonNull final SQLiteConnection connection) {
            }

            @Override
            public void onOpen(@NonNull final SQLiteConnection connection) {
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(@NonNull final SQLiteConnection connection) {
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(@NonNull final SQLiteConnection connection) {
            }

            @Override
            @NonNull
            public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "NotifyMessageModel", "ContactModel");
    }

    @Override
    public void clearAllTables() {
        super.performClear(false, "NotifyMessageModel", "ContactModel");
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AbstractNotifyMessageDao.class, NotifyMessageDao.getRequiredConverters());
        _typeConvertersMap.put(ContactDao.class, ContactModelDao.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    @SuppressWarnings("unchecked")
    public AbstractNotifyMessageDao<NotifyMessage> getNotifyMsgDao() {
        if (_notifyMessageDao != null) {
            return _notifyMessageDao;
        }
        synchronized (this) {
            if (_notifyMessageDao == null) {
                _notifyMessageDao = new NotifyMessageDao(this);
            }
            return _notifyMessageDao;
        }
    }

    @Override
    public ContactDao contactModelDao() {
        if (_contactDao != null) {
            return _contactDao;
        }
        synchronized (this) {
            if (_contactDao == null) {
                _contactDao = new ContactModelDao(this);
            }
            return _contactDao;
        }
    }
}
