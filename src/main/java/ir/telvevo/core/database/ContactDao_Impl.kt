/*
 * Implements the contact data-access interface by running SQL against the `contacts` table of a
 * Room database. Writes go through `performSuspending` on a writable connection inside a
 * transaction. Reads use a read-only connection and rebuild each row into a `ContactEntity` from
 * column indexes looked up by name. Two insert adapters bind the same eight columns and differ
 * only in how they resolve a key conflict: one keeps the existing row, the other overwrites it.
 * `getAllContacts` returns an observable `Flow` that re-queries whenever `contacts` changes, while
 * `getAllContactsForBackup` returns a one-time snapshot of the same query.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

class ContactDao_Impl(
  `__db`: RoomDatabase,
) : ContactDao {
  /**
   * Database used by every method; it is set once in `init` and supplies connections and
   * table-change tracking.
   */
  private val __db: RoomDatabase

  /**
   * Adapter for `INSERT OR IGNORE`: if a row with a conflicting key or unique value already
   * exists, the new contact is silently dropped and the stored row stays unchanged.
   */
  private val __insertAdapterOfContactEntity: EntityInsertAdapter<ContactEntity>

  /**
   * Adapter for `INSERT OR REPLACE`: on a conflict, SQLite deletes the existing row and inserts
   * the new one, so every column takes the argument's value.
   */
  private val __insertAdapterOfContactEntity_1: EntityInsertAdapter<ContactEntity>
  init {
    this.__db = `__db`
    this.__insertAdapterOfContactEntity = object : EntityInsertAdapter<ContactEntity>() {
      // The column list order fixes the placeholder positions, so binding index 1 is `mobile`
      // through index 8 is `isBlocked`; reordering one without the other stores values in the
      // wrong columns.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `contacts` (`mobile`,`firstName`,`lastName`,`countryCode`,`avatarUrl`,`avatarColor`,`addedDate`,`isBlocked`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ContactEntity) {
        statement.bindText(1, entity.mobile)
        statement.bindText(2, entity.firstName)
        statement.bindText(3, entity.lastName)
        statement.bindText(4, entity.countryCode)
        statement.bindText(5, entity.avatarUrl)
        // The `Int` colour is widened to `Long` because SQLite binds integers as 64-bit; the read
        // methods narrow it back with `toInt()`.
        statement.bindLong(6, entity.avatarColor.toLong())
        statement.bindLong(7, entity.addedDate)
        // The Boolean is stored as 1 or 0, since SQLite has no Boolean type; the read methods
        // treat any nonzero value as true.
        val _tmp: Int = if (entity.isBlocked) 1 else 0
        statement.bindLong(8, _tmp.toLong())
      }
    }
    this.__insertAdapterOfContactEntity_1 = object : EntityInsertAdapter<ContactEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `contacts` (`mobile`,`firstName`,`lastName`,`countryCode`,`avatarUrl`,`avatarColor`,`addedDate`,`isBlocked`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ContactEntity) {
        statement.bindText(1, entity.mobile)
        statement.bindText(2, entity.firstName)
        statement.bindText(3, entity.lastName)
        statement.bindText(4, entity.countryCode)
        statement.bindText(5, entity.avatarUrl)
        statement.bindLong(6, entity.avatarColor.toLong())
        statement.bindLong(7, entity.addedDate)
        val _tmp: Int = if (entity.isBlocked) 1 else 0
        statement.bindLong(8, _tmp.toLong())
      }
    }
  }

  /**
   * The flags request a writable connection (`false` = not read-only) inside a transaction
   * (`true`); the insert runs through the ignore adapter, so re-adding an existing contact leaves
   * it unchanged.
   */
  public override suspend fun insertContact(contact: ContactEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfContactEntity.insert(_connection, contact)
  }

  /**
   * Goes through the replace adapter, so an existing contact with the same key is fully
   * overwritten, including `addedDate` and `isBlocked`.
   */
  public override suspend fun upsertContact(contact: ContactEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfContactEntity_1.insert(_connection, contact)
  }

  /**
   * If no row matches `mobile`, the DELETE removes nothing and no error is raised.
   */
  public override suspend fun deleteContact(mobile: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM contacts WHERE mobile = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, mobile)
      // A single `step()` runs the DELETE to completion because it returns no rows.
      _stmt.step()
    }
  }

  /**
   * Empties the table; any active `getAllContacts` flow then re-emits an empty list.
   */
  public override suspend fun deleteAllContacts(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM contacts"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  // Removes rows whose mobile is not a plain phone number; returns the number of deleted rows
  public override suspend fun deleteContaminatedContacts(): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        DELETE FROM contacts
        |        WHERE mobile LIKE '#%'
        |           OR mobile LIKE '@%'
        |           OR mobile LIKE '${'$'}%'
        |           OR mobile GLOB '*[A-Za-z]*'
        |           OR (mobile GLOB '[0-9]*' AND length(mobile) >= 13)
        |    
        """.trimMargin()
    // Worked cases: "#12", "@x" and "$5" match a leading-symbol pattern; "ali123" matches the
    // letter GLOB; "1234567890123" starts with a digit and has 13 characters, so it is deleted.
    // "09123456789" has 11 characters and is kept. "+989123456789" is also kept, because `+`
    // matches none of the patterns.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
      // Reads the changed-row count from this same connection right after `step()`; it has to come
      // before any other statement runs on the connection, or the count would reflect that
      // statement instead.
      getTotalChangedRows(_connection)
    }
  }

  /**
   * Emits a new list each time the `contacts` table is reported changed; the `false` flag runs
   * each re-query outside a transaction.
   */
  public override fun getAllContacts(): Flow<List<ContactEntity>> {
    // `ORDER BY firstName` uses SQLite's default byte-wise collation, so "Zed" sorts before "ali"
    // because uppercase letters have lower codes.
    val _sql: String = "SELECT * FROM contacts ORDER BY firstName ASC"
    return createFlow(__db, false, arrayOf("contacts")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_stmt, "mobile")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "lastName")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfAvatarColor: Int = getColumnIndexOrThrow(_stmt, "avatarColor")
        val _columnIndexOfAddedDate: Int = getColumnIndexOrThrow(_stmt, "addedDate")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _result: MutableList<ContactEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContactEntity
          val _tmpMobile: String
          // Text columns are read straight into non-null `String` values; the row is not checked
          // for NULL first.
          _tmpMobile = _stmt.getText(_columnIndexOfMobile)
          val _tmpFirstName: String
          _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          val _tmpLastName: String
          _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpAvatarColor: Int
          // `toInt()` keeps only the low 32 bits of the stored 64-bit integer.
          _tmpAvatarColor = _stmt.getLong(_columnIndexOfAvatarColor).toInt()
          val _tmpAddedDate: Long
          _tmpAddedDate = _stmt.getLong(_columnIndexOfAddedDate)
          val _tmpIsBlocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          // Any nonzero stored value maps to true; for example, 2 reads as blocked.
          _tmpIsBlocked = _tmp != 0
          _item = ContactEntity(_tmpMobile,_tmpFirstName,_tmpLastName,_tmpCountryCode,_tmpAvatarUrl,_tmpAvatarColor,_tmpAddedDate,_tmpIsBlocked)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Returns the first row matching `mobile`, or null when there is none.
   */
  public override suspend fun getContact(mobile: String): ContactEntity? {
    val _sql: String = "SELECT * FROM contacts WHERE mobile = ? LIMIT 1"
    // The flags request a read-only connection (`true`) without a transaction (`false`), as for
    // the other one-shot reads below.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, mobile)
        val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_stmt, "mobile")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "lastName")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfAvatarColor: Int = getColumnIndexOrThrow(_stmt, "avatarColor")
        val _columnIndexOfAddedDate: Int = getColumnIndexOrThrow(_stmt, "addedDate")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _result: ContactEntity?
        if (_stmt.step()) {
          val _tmpMobile: String
          _tmpMobile = _stmt.getText(_columnIndexOfMobile)
          val _tmpFirstName: String
          _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          val _tmpLastName: String
          _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpAvatarColor: Int
          _tmpAvatarColor = _stmt.getLong(_columnIndexOfAvatarColor).toInt()
          val _tmpAddedDate: Long
          _tmpAddedDate = _stmt.getLong(_columnIndexOfAddedDate)
          val _tmpIsBlocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp != 0
          _result = ContactEntity(_tmpMobile,_tmpFirstName,_tmpLastName,_tmpCountryCode,_tmpAvatarUrl,_tmpAvatarColor,_tmpAddedDate,_tmpIsBlocked)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Returns every contact whose stored colour equals `color` exactly, in unspecified order; an
   * empty list means no match.
   */
  public override suspend fun getContactsByColor(color: Int): List<ContactEntity> {
    val _sql: String = "SELECT * FROM contacts WHERE avatarColor = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, color.toLong())
        val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_stmt, "mobile")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "lastName")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfAvatarColor: Int = getColumnIndexOrThrow(_stmt, "avatarColor")
        val _columnIndexOfAddedDate: Int = getColumnIndexOrThrow(_stmt, "addedDate")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _result: MutableList<ContactEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContactEntity
          val _tmpMobile: String
          _tmpMobile = _stmt.getText(_columnIndexOfMobile)
          val _tmpFirstName: String
          _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          val _tmpLastName: String
          _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpAvatarColor: Int
          _tmpAvatarColor = _stmt.getLong(_columnIndexOfAvatarColor).toInt()
          val _tmpAddedDate: Long
          _tmpAddedDate = _stmt.getLong(_columnIndexOfAddedDate)
          val _tmpIsBlocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp != 0
          _item = ContactEntity(_tmpMobile,_tmpFirstName,_tmpLastName,_tmpCountryCode,_tmpAvatarUrl,_tmpAvatarColor,_tmpAddedDate,_tmpIsBlocked)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Runs the same ordered query as `getAllContacts` but returns a single snapshot instead of a
   * flow that keeps observing the table.
   */
  public override suspend fun getAllContactsForBackup(): List<ContactEntity> {
    val _sql: String = "SELECT * FROM contacts ORDER BY firstName ASC"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_stmt, "mobile")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "lastName")
        val _columnIndexOfCountryCode: Int = getColumnIndexOrThrow(_stmt, "countryCode")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfAvatarColor: Int = getColumnIndexOrThrow(_stmt, "avatarColor")
        val _columnIndexOfAddedDate: Int = getColumnIndexOrThrow(_stmt, "addedDate")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _result: MutableList<ContactEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContactEntity
          val _tmpMobile: String
          _tmpMobile = _stmt.getText(_columnIndexOfMobile)
          val _tmpFirstName: String
          _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          val _tmpLastName: String
          _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode)
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpAvatarColor: Int
          _tmpAvatarColor = _stmt.getLong(_columnIndexOfAvatarColor).toInt()
          val _tmpAddedDate: Long
          _tmpAddedDate = _stmt.getLong(_columnIndexOfAddedDate)
          val _tmpIsBlocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp != 0
          _item = ContactEntity(_tmpMobile,_tmpFirstName,_tmpLastName,_tmpCountryCode,_tmpAvatarUrl,_tmpAvatarColor,_tmpAddedDate,_tmpIsBlocked)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Only one column is selected, so it is read at index 0. A null result means either that no row
   * matched or that the stored colour is NULL, and the caller cannot tell these apart.
   */
  public override suspend fun getAvatarColor(mobile: String): Int? {
    val _sql: String = "SELECT avatarColor FROM contacts WHERE mobile = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, mobile)
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every field maps directly to a SQLite type: text, integer, or
     * a Boolean stored as 0/1.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
