package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.Collection;
import java.util.List;

/**
 * Contacts backup table; ContactModelDao is its implementation.
 */
@Dao
public abstract class ContactDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long[] insertAndReturnIds(Collection<? extends ContactModel> contacts);

    @Query("SELECT * FROM ContactModel")
    public abstract List<ContactModel> getAllContacts();
}
