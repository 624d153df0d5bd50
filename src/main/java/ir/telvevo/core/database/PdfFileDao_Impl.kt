/*
 * Reads and writes the pdf_files table. Rows go in whole through the adapter, are changed in part
 * by the two update methods, which set a few columns on every row with the given url, and are
 * removed by url; getAllPdfs and getPdf turn rows into entities with readPdf. Reads run on
 * read-only connections outside a transaction, writes inside one. bindNullableText is shared by
 * the adapter and the updates so nullable fields become SQL NULL.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class PdfFileDao_Impl(
  private val __db: RoomDatabase,
) : PdfFileDao {
  /**
   * Prepared with the class and used only by insertPdf; its bind order must match the eighteen
   * columns of createQuery.
   */
  private val __insertAdapterOfPdfFileEntity: EntityInsertAdapter<PdfFileEntity> =
      object : EntityInsertAdapter<PdfFileEntity>() {
    // An id of 0 becomes NULL, so SQLite assigns the key; REPLACE overwrites a clashing row whole.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `pdf_files` (`id`,`url`,`fileName`,`localPath`,`thumbnailPath`,`isDownloaded`,`timestamp`,`fileSize`,`pageCount`,`title`,`author`,`downloadProgress`,`lastUpdateTime`,`description`,`cacheKey`,`creationDate`,`modificationDate`,`keywords`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: PdfFileEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.url)
      statement.bindText(3, entity.fileName)
      // Nullable fields go through bindNullableText, since bindText takes a non-null String.
      bindNullableText(statement, 4, entity.localPath)
      bindNullableText(statement, 5, entity.thumbnailPath)
      statement.bindLong(6, if (entity.isDownloaded) 1L else 0L)
      statement.bindLong(7, entity.timestamp)
      statement.bindLong(8, entity.fileSize)
      statement.bindLong(9, entity.pageCount.toLong())
      bindNullableText(statement, 10, entity.title)
      bindNullableText(statement, 11, entity.author)
      // SQLite stores real numbers as doubles, so the Float is widened here and narrowed back in
      // readPdf.
      statement.bindDouble(12, entity.downloadProgress.toDouble())
      statement.bindLong(13, entity.lastUpdateTime)
      bindNullableText(statement, 14, entity.description)
      statement.bindText(15, entity.cacheKey)
      bindNullableText(statement, 16, entity.creationDate)
      bindNullableText(statement, 17, entity.modificationDate)
      bindNullableText(statement, 18, entity.keywords)
    }
  }

  private fun bindNullableText(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  /**
   * Builds an entity from the row the statement is on, so the caller must have stepped first. Each
   * column index is looked up by name on every call. text returns null for SQL NULL, and the !! on
   * url, fileName and cacheKey throws NullPointerException if any of those is NULL.
   */
  private fun readPdf(_stmt: SQLiteStatement): PdfFileEntity {
    fun text(name: String): String? {
      val i = getColumnIndexOrThrow(_stmt, name)
      return if (_stmt.isNull(i)) null else _stmt.getText(i)
    }
    fun long(name: String): Long = _stmt.getLong(getColumnIndexOrThrow(_stmt, name))
    return PdfFileEntity(
      id = long("id"),
      url = text("url")!!,
      fileName = text("fileName")!!,
      localPath = text("localPath"),
      thumbnailPath = text("thumbnailPath"),
      isDownloaded = long("isDownloaded") != 0L,
      timestamp = long("timestamp"),
      fileSize = long("fileSize"),
      pageCount = long("pageCount").toInt(),
      title = text("title"),
      author = text("author"),
      downloadProgress = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "downloadProgress")).toFloat(),
      lastUpdateTime = long("lastUpdateTime"),
      description = text("description"),
      cacheKey = text("cacheKey")!!,
      creationDate = text("creationDate"),
      modificationDate = text("modificationDate"),
      keywords = text("keywords"),
    )
  }

  /**
   * No ORDER BY, so the list comes in whatever order SQLite returns; an empty table gives an empty
   * list.
   */
  public override suspend fun getAllPdfs(): List<PdfFileEntity> = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM pdf_files").use { _stmt ->
      val _result: MutableList<PdfFileEntity> = mutableListOf()
      while (_stmt.step()) _result.add(readPdf(_stmt))
      _result
    }
  }

  /**
   * url is not the key, so LIMIT 1 takes the first match SQLite finds; no match gives null.
   */
  public override suspend fun getPdf(url: String): PdfFileEntity? = performSuspending(__db, true, false) { _connection ->
    _connection.prepare("SELECT * FROM pdf_files WHERE url = ? LIMIT 1").use { _stmt ->
      _stmt.bindText(1, url)
      if (_stmt.step()) readPdf(_stmt) else null
    }
  }

  public override suspend fun insertPdf(pdf: PdfFileEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPdfFileEntity.insert(_connection, pdf)
  }

  /**
   * Changes every row with this url and leaves the other columns alone; a null path clears that
   * column, and an unknown url changes nothing without error.
   */
  public override suspend fun updateDownloadInfo(
    url: String,
    isDownloaded: Boolean,
    localPath: String?,
    thumbnailPath: String?,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE pdf_files SET isDownloaded = ?, localPath = ?, thumbnailPath = ? WHERE url = ?").use { _stmt ->
      _stmt.bindLong(1, if (isDownloaded) 1L else 0L)
      bindNullableText(_stmt, 2, localPath)
      bindNullableText(_stmt, 3, thumbnailPath)
      _stmt.bindText(4, url)
      _stmt.step()
    }
  }

  /**
   * Same pattern as updateDownloadInfo: only pageCount, title and author change, and a null title
   * or author is stored as NULL.
   */
  public override suspend fun updatePdfMetadata(
    url: String,
    pageCount: Int,
    title: String?,
    author: String?,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("UPDATE pdf_files SET pageCount = ?, title = ?, author = ? WHERE url = ?").use { _stmt ->
      _stmt.bindLong(1, pageCount.toLong())
      bindNullableText(_stmt, 2, title)
      bindNullableText(_stmt, 3, author)
      _stmt.bindText(4, url)
      _stmt.step()
    }
  }

  /**
   * Removes every row with this url, not just one.
   */
  public override suspend fun deletePdf(url: String): Unit = performSuspending(__db, false, true) { _connection ->
    _connection.prepare("DELETE FROM pdf_files WHERE url = ?").use { _stmt ->
      _stmt.bindText(1, url)
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
