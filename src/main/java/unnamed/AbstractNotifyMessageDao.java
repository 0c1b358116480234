package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * The DAO of table NotifyMessageModel; {@link NotifyMessageDao} is its implementation.
 */
@Dao
public abstract class AbstractNotifyMessageDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insert(T entity);

    @Query("DELETE FROM NotifyMessageModel WHERE title=?")
    public abstract void removeByTitle(String title);

    @Query("DELETE FROM NotifyMessageModel WHERE packageName=? AND title=?")
    public abstract void removeByPackageAndTitle(String packageName, String title);

    @Query("DELETE FROM NotifyMessageModel WHERE title=:title AND date=:date AND content=:content")
    public abstract void removeByTitleDateContent(String title, String content, String date);

    @Query("SELECT * FROM NotifyMessageModel WHERE content LIKE '%' || ? || '%'")
    public abstract List<NotifyMessage> getByContent(String content);

    @Query("SELECT * FROM NotifyMessageModel WHERE content LIKE '%' || ? || '%' AND unread=1")
    public abstract List<NotifyMessage> getUnreadByContent(String sub);

    @Query("SELECT * FROM NotifyMessageModel WHERE packageName=? ORDER BY time DESC")
    public abstract List<NotifyMessage> getByPackage(String packageName);

    @Query("SELECT * FROM NotifyMessageModel WHERE packageName=? AND title=?")
    public abstract List<NotifyMessage> getByPackageAndTitle(String packageName, String title);

    @Query("UPDATE NotifyMessageModel SET unread=0 WHERE content LIKE '%' || ? || '%'")
    public abstract void markContentRead(String sub);

    @Query("UPDATE NotifyMessageModel SET unread=0 WHERE unread=1 AND title=?")
    public abstract void markTitleRead(String title);

    @Query("UPDATE NotifyMessageModel SET isEdit=1 WHERE title=:title AND date=:date AND content=:content")
    public abstract void setEdited(String title, String content, String date);
}
