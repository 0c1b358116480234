package com.dalnonia.room.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.AbstractNotifyMessageDao;
import unnamed.AppContextHolder;
import unnamed.ContactDao;
import unnamed.ContactModel;
import unnamed.NotifyMessage;

/**
 * The app's Room database; {@link RoomRepo_Impl} is its implementation.
 */
@Database(entities = {NotifyMessage.class, ContactModel.class}, version = 1, exportSchema = false)
public abstract class RoomRepo extends RoomDatabase {
    private static volatile RoomRepo instance;

    /**
     * The database of the app's context, opened on first use; null before the app has set its
     * context.
     */
    public static RoomRepo getInstance() {
        if (instance == null) {
            synchronized (RoomRepo.class) {
                Context context = AppContextHolder.getInstance().getContext();
                if (instance == null && context != null) {
                    instance = Room.databaseBuilder(context, RoomRepo.class, "dalnonia.db").build();
                }
            }
        }
        return instance;
    }

    public abstract AbstractNotifyMessageDao<NotifyMessage> getNotifyMsgDao();

    public abstract ContactDao contactModelDao();
}
