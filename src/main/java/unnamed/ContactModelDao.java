/*
 * Stores and reads ContactModel rows in SQLite through Room's connection API. Three statement
 * adapters are built once in the constructor and reused for every call: an insert-or-replace, a
 * delete by id and an update by id. Each adapter binds one entity's fields to numbered
 * placeholders. insertAndReturnIds hands the whole collection to the insert adapter inside one
 * write transaction. getAllContacts reads every row back into new ContactModel objects. Each
 * public method blocks its calling thread until the database work finishes.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * DAO for {@link ContactModel}.
 */
public final class ContactModelDao extends ContactDao {
  /**
   * The database every operation runs on; the adapters only bind values and supply SQL, and the
   * connection they run on comes from this database.
   */
  @NonNull
  public final RoomDatabase __db;

  @NonNull
  public final EntityInsertAdapter<ContactModel> __insertAdapterOfContactModel;

  @NonNull
  public final EntityDeleteOrUpdateAdapter<ContactModel> __deleteAdapterOfContactModel;

  @NonNull
  public final EntityDeleteOrUpdateAdapter<ContactModel> __updateAdapterOfContactModel;

  public ContactModelDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a unique or primary
    // key before inserting the new one. nullif(?, 0) stores an id of 0 as NULL, so it never
    // matches a stored id of 0. If id is an integer primary key, SQLite then assigns a fresh id,
    // which insertAndReturnIds reports.
    this.__insertAdapterOfContactModel = new EntityInsertAdapter<ContactModel>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final ContactModel entity) {
        // Placeholder numbers are 1-based and follow the column list in createQuery, so adding,
        // removing or reordering a column means changing the bind numbers and the SQL together.
        statement.bindLong(1, entity.getId());
        // A null field is bound as SQL NULL rather than as text, so NULL and the empty string stay
        // distinct in storage and on read-back.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPhone());
        }
        if (entity.getPhoto() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPhoto());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getEmail());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getAddress());
        }
        if (entity.getRelations() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getRelations());
        }
        if (entity.getDaily() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDaily());
        }
        if (entity.getSocials() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getSocials());
        }
        if (entity.getGroups() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getGroups());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getUrl());
        }
        if (entity.getCompany() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getCompany());
        }
        if (entity.getDepartment() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getDepartment());
        }
        if (entity.getJob() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getJob());
        }
        if (entity.getNote() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getNote());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ContactModel` (`id`,`name`,`phone`,`photo`,`email`,`address`,`relations`,`daily`,`socials`,`groups`,`url`,`company`,`department`,`job`,`note`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Deletion matches on id alone; every other field of the entity is ignored, and an id with no
    // matching row deletes nothing.
    this.__deleteAdapterOfContactModel = new EntityDeleteOrUpdateAdapter<ContactModel>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ContactModel entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ContactModel` WHERE `id` = ?";
      }
    };
    // The update binds 16 placeholders. Numbers 1 to 15 fill the SET list in the same order as the
    // insert's columns, and number 16 fills the WHERE clause.
    this.__updateAdapterOfContactModel = new EntityDeleteOrUpdateAdapter<ContactModel>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ContactModel entity) {
        // The id is also written as a SET value, so the SET list mirrors the insert's column order
        // exactly.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPhone());
        }
        if (entity.getPhoto() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPhoto());
        }
        if (entity.getEmail() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getEmail());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getAddress());
        }
        if (entity.getRelations() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getRelations());
        }
        if (entity.getDaily() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDaily());
        }
        if (entity.getSocials() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getSocials());
        }
        if (entity.getGroups() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getGroups());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getUrl());
        }
        if (entity.getCompany() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getCompany());
        }
        if (entity.getDepartment() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getDepartment());
        }
        if (entity.getJob() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getJob());
        }
        if (entity.getNote() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getNote());
        }
        // The WHERE id uses the same value as the SET id, so this adapter can never move a row to
        // a new id. An entity whose id is not stored changes no rows.
        statement.bindLong(16, entity.getId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a constraint violation stops this statement and undoes its changes,
        // rather than replacing or ignoring the conflicting row.
        return "UPDATE OR ABORT `ContactModel` SET `id` = ?,`name` = ?,`phone` = ?,`photo` = ?,`email` = ?,`address` = ?,`relations` = ?,`daily` = ?,`socials` = ?,`groups` = ?,`url` = ?,`company` = ?,`department` = ?,`job` = ?,`note` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  @NonNull
  public long[] insertAndReturnIds(@NonNull final Collection<? extends ContactModel> contacts) {
    // The flags request a writable connection inside a transaction, so the batch commits or fails
    // as one unit. The returned ids follow the collection's iteration order.
    return DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      return __insertAdapterOfContactModel.insertAndReturnIdsArray(_connection, contacts);
    });
  }

  @Override
  @NonNull
  public List<ContactModel> getAllContacts() {
    // There is no ORDER BY, so SQLite does not guarantee the order of the returned rows.
    final String _sql = "SELECT * FROM ContactModel";
    // This call is read-only and opens no transaction, unlike the insert.
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the row loop. A column missing from
        // the table makes getColumnIndexOrThrow throw before any row is read. Reading by name also
        // keeps this code independent of the column order behind SELECT *.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUiName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfUiPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
        final int _columnIndexOfUiPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photo");
        final int _columnIndexOfUiEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
        final int _columnIndexOfUiAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "address");
        final int _columnIndexOfUiRelations = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "relations");
        final int _columnIndexOfUiDaily = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "daily");
        final int _columnIndexOfUiSocials = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "socials");
        final int _columnIndexOfUiGroups = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "groups");
        final int _columnIndexOfUiUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfUiCompany = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "company");
        final int _columnIndexOfUiDepartment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "department");
        final int _columnIndexOfUiJob = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "job");
        final int _columnIndexOfUiNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
        final List<ContactModel> _result = new ArrayList<ContactModel>();
        // step() advances one row per call and returns false after the last row. An empty table
        // therefore yields an empty list, never null.
        while (_stmt.step()) {
          final ContactModel _item = new ContactModel();
          _item.setId(_stmt.getLong(_columnIndexOfId));
          final String _tmpUiName;
          // Each text column is checked for NULL first, so a stored NULL comes back as a null
          // field rather than as text.
          if (_stmt.isNull(_columnIndexOfUiName)) {
            _tmpUiName = null;
          } else {
            _tmpUiName = _stmt.getText(_columnIndexOfUiName);
          }
          _item.setName(_tmpUiName);
          final String _tmpUiPhone;
          if (_stmt.isNull(_columnIndexOfUiPhone)) {
            _tmpUiPhone = null;
          } else {
            _tmpUiPhone = _stmt.getText(_columnIndexOfUiPhone);
          }
          _item.setPhone(_tmpUiPhone);
          final String _tmpUiPhoto;
          if (_stmt.isNull(_columnIndexOfUiPhoto)) {
            _tmpUiPhoto = null;
          } else {
            _tmpUiPhoto = _stmt.getText(_columnIndexOfUiPhoto);
          }
          _item.setPhoto(_tmpUiPhoto);
          final String _tmpUiEmail;
          if (_stmt.isNull(_columnIndexOfUiEmail)) {
            _tmpUiEmail = null;
          } else {
            _tmpUiEmail = _stmt.getText(_columnIndexOfUiEmail);
          }
          _item.setEmail(_tmpUiEmail);
          final String _tmpUiAddress;
          if (_stmt.isNull(_columnIndexOfUiAddress)) {
            _tmpUiAddress = null;
          } else {
            _tmpUiAddress = _stmt.getText(_columnIndexOfUiAddress);
          }
          _item.setAddress(_tmpUiAddress);
          final String _tmpUiRelations;
          if (_stmt.isNull(_columnIndexOfUiRelations)) {
            _tmpUiRelations = null;
          } else {
            _tmpUiRelations = _stmt.getText(_columnIndexOfUiRelations);
          }
          _item.setRelations(_tmpUiRelations);
          final String _tmpUiDaily;
          if (_stmt.isNull(_columnIndexOfUiDaily)) {
            _tmpUiDaily = null;
          } else {
            _tmpUiDaily = _stmt.getText(_columnIndexOfUiDaily);
          }
          _item.setDaily(_tmpUiDaily);
          final String _tmpUiSocials;
          if (_stmt.isNull(_columnIndexOfUiSocials)) {
            _tmpUiSocials = null;
          } else {
            _tmpUiSocials = _stmt.getText(_columnIndexOfUiSocials);
          }
          _item.setSocials(_tmpUiSocials);
          final String _tmpUiGroups;
          if (_stmt.isNull(_columnIndexOfUiGroups)) {
            _tmpUiGroups = null;
          } else {
            _tmpUiGroups = _stmt.getText(_columnIndexOfUiGroups);
          }
          _item.setGroups(_tmpUiGroups);
          final String _tmpUiUrl;
          if (_stmt.isNull(_columnIndexOfUiUrl)) {
            _tmpUiUrl = null;
          } else {
            _tmpUiUrl = _stmt.getText(_columnIndexOfUiUrl);
          }
          _item.setUrl(_tmpUiUrl);
          final String _tmpUiCompany;
          if (_stmt.isNull(_columnIndexOfUiCompany)) {
            _tmpUiCompany = null;
          } else {
            _tmpUiCompany = _stmt.getText(_columnIndexOfUiCompany);
          }
          _item.setCompany(_tmpUiCompany);
          final String _tmpUiDepartment;
          if (_stmt.isNull(_columnIndexOfUiDepartment)) {
            _tmpUiDepartment = null;
          } else {
            _tmpUiDepartment = _stmt.getText(_columnIndexOfUiDepartment);
          }
          _item.setDepartment(_tmpUiDepartment);
          final String _tmpUiJob;
          if (_stmt.isNull(_columnIndexOfUiJob)) {
            _tmpUiJob = null;
          } else {
            _tmpUiJob = _stmt.getText(_columnIndexOfUiJob);
          }
          _item.setJob(_tmpUiJob);
          final String _tmpUiNote;
          if (_stmt.isNull(_columnIndexOfUiNote)) {
            _tmpUiNote = null;
          } else {
            _tmpUiNote = _stmt.getText(_columnIndexOfUiNote);
          }
          _item.setNote(_tmpUiNote);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // This DAO needs no type converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
