package com.dalnonia.room.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.AbstractNotifyMessageDao;
import unnamed.ContactDao;
import unnamed.ContactModel;
import unnamed.NotifyMessage;

/**
 * The app's Room database; {@link RoomRepo_Impl} is its implementation.
 */
@Database(entities = {NotifyMessage.class, ContactModel.class}, version = 1, exportSchema = false)
public abstract class RoomRepo extends RoomDatabase {
    public abstract AbstractNotifyMessageDao<NotifyMessage> getNotifyMsgDao();

    public abstract ContactDao contactModelDao();
}
