/*
 * Keeps one order-status row per invoice in the order_status table and maps it to and from
 * OrderStatusEntity. Each method runs its SQL inside performSuspending on the given RoomDatabase:
 * reads are flagged read-only, and writes are flagged as running in a transaction. Full rows are
 * written through one shared insert adapter, later changes go through an UPDATE on the step and
 * timer columns, and rows are read or deleted by invoice number. Booleans are stored as 0/1
 * integers, progress as a double and elapsed time as an integer, and the bind and read code must
 * keep that encoding in step.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "ConvertToStringTemplate", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
public class OrderStatusDao_Impl(
  private val db: RoomDatabase,
) : OrderStatusDao {
  /**
   * Holds the single prepared-insert adapter that insertOrderStatus reuses for every call.
   */
  private val insertAdapterOfOrderStatusEntity: EntityInsertAdapter<OrderStatusEntity> = object :
      EntityInsertAdapter<OrderStatusEntity>() {
    // nullif(?, 0) writes an id of 0 as NULL rather than 0, and any other id is stored as given.
    // With OR REPLACE, a row that conflicts on a unique key is replaced instead of making the
    // insert fail.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `order_status` (`id`,`invoiceNumber`,`businessType`,`restaurantName`,`restaurantUniqueId`,`totalPrice`,`orderCustomDate`,`orderCustomTime`,`currentStep`,`currentProgress`,`isConfirmEnabled`,`isRejectEnabled`,`isPickupEnabled`,`isTimerRunning`,`elapsedTimeInStep`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Placeholder positions 1 to 15 follow the column list in createQuery, so a reordered or added
    // column must be changed in both places.
    protected override fun bind(statement: SQLiteStatement, entity: OrderStatusEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.invoiceNumber)
      statement.bindText(3, entity.businessType)
      statement.bindText(4, entity.restaurantName)
      statement.bindText(5, entity.restaurantUniqueId)
      statement.bindText(6, entity.totalPrice)
      statement.bindText(7, entity.orderCustomDate)
      statement.bindText(8, entity.orderCustomTime)
      statement.bindText(9, entity.currentStep)
      // The Float is widened to a double here, and getOrderStatus narrows it back. For example,
      // 0.5f is stored as 0.5 and reads back as 0.5f.
      statement.bindDouble(10, entity.currentProgress.toDouble())
      // Each flag is stored as 1 or 0. The reader treats any nonzero value as true.
      val _tmp: Int = if (entity.isConfirmEnabled) 1 else 0
      statement.bindLong(11, _tmp.toLong())
      val _tmp_1: Int = if (entity.isRejectEnabled) 1 else 0
      statement.bindLong(12, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.isPickupEnabled) 1 else 0
      statement.bindLong(13, _tmp_2.toLong())
      val _tmp_3: Int = if (entity.isTimerRunning) 1 else 0
      statement.bindLong(14, _tmp_3.toLong())
      // The Int is widened to a long, so any value written here fits when getOrderStatus narrows
      // it back with toInt.
      statement.bindLong(15, entity.elapsedTimeInStep.toLong())
    }
  }

  /**
   * Runs as a write in a transaction, with the adapter binding the entity and executing the
   * insert-or-replace.
   */
  public override suspend fun insertOrderStatus(status: OrderStatusEntity): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfOrderStatusEntity.insert(_connection, status)
  }

  /**
   * Returns null when no row has this invoice number. If several rows match, only the first row
   * the statement yields is mapped.
   */
  public override suspend fun getOrderStatus(invoiceNumber: String): OrderStatusEntity? {
    val _sql: String = "SELECT * FROM order_status WHERE invoiceNumber = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, invoiceNumber)
        // Columns are found by name, so the column order of SELECT * does not matter. A missing
        // column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfInvoiceNumber: Int = getColumnIndexOrThrow(_stmt, "invoiceNumber")
        val _columnIndexOfBusinessType: Int = getColumnIndexOrThrow(_stmt, "businessType")
        val _columnIndexOfRestaurantName: Int = getColumnIndexOrThrow(_stmt, "restaurantName")
        val _columnIndexOfRestaurantUniqueId: Int = getColumnIndexOrThrow(_stmt, "restaurantUniqueId")
        val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "totalPrice")
        val _columnIndexOfOrderCustomDate: Int = getColumnIndexOrThrow(_stmt, "orderCustomDate")
        val _columnIndexOfOrderCustomTime: Int = getColumnIndexOrThrow(_stmt, "orderCustomTime")
        val _columnIndexOfCurrentStep: Int = getColumnIndexOrThrow(_stmt, "currentStep")
        val _columnIndexOfCurrentProgress: Int = getColumnIndexOrThrow(_stmt, "currentProgress")
        val _columnIndexOfIsConfirmEnabled: Int = getColumnIndexOrThrow(_stmt, "isConfirmEnabled")
        val _columnIndexOfIsRejectEnabled: Int = getColumnIndexOrThrow(_stmt, "isRejectEnabled")
        val _columnIndexOfIsPickupEnabled: Int = getColumnIndexOrThrow(_stmt, "isPickupEnabled")
        val _columnIndexOfIsTimerRunning: Int = getColumnIndexOrThrow(_stmt, "isTimerRunning")
        val _columnIndexOfElapsedTimeInStep: Int = getColumnIndexOrThrow(_stmt, "elapsedTimeInStep")
        val _result: OrderStatusEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpInvoiceNumber: String
          _tmpInvoiceNumber = _stmt.getText(_columnIndexOfInvoiceNumber)
          val _tmpBusinessType: String
          _tmpBusinessType = _stmt.getText(_columnIndexOfBusinessType)
          val _tmpRestaurantName: String
          _tmpRestaurantName = _stmt.getText(_columnIndexOfRestaurantName)
          val _tmpRestaurantUniqueId: String
          _tmpRestaurantUniqueId = _stmt.getText(_columnIndexOfRestaurantUniqueId)
          val _tmpTotalPrice: String
          _tmpTotalPrice = _stmt.getText(_columnIndexOfTotalPrice)
          val _tmpOrderCustomDate: String
          _tmpOrderCustomDate = _stmt.getText(_columnIndexOfOrderCustomDate)
          val _tmpOrderCustomTime: String
          _tmpOrderCustomTime = _stmt.getText(_columnIndexOfOrderCustomTime)
          val _tmpCurrentStep: String
          _tmpCurrentStep = _stmt.getText(_columnIndexOfCurrentStep)
          val _tmpCurrentProgress: Float
          _tmpCurrentProgress = _stmt.getDouble(_columnIndexOfCurrentProgress).toFloat()
          val _tmpIsConfirmEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsConfirmEnabled).toInt()
          // The check is != 0 rather than == 1, so a stored 2 would also read as true.
          _tmpIsConfirmEnabled = _tmp != 0
          val _tmpIsRejectEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsRejectEnabled).toInt()
          _tmpIsRejectEnabled = _tmp_1 != 0
          val _tmpIsPickupEnabled: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsPickupEnabled).toInt()
          _tmpIsPickupEnabled = _tmp_2 != 0
          val _tmpIsTimerRunning: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsTimerRunning).toInt()
          _tmpIsTimerRunning = _tmp_3 != 0
          val _tmpElapsedTimeInStep: Int
          // toInt keeps only the low 32 bits of the long. Values written by this class come from
          // an Int, so they round-trip unchanged.
          _tmpElapsedTimeInStep = _stmt.getLong(_columnIndexOfElapsedTimeInStep).toInt()
          _result = OrderStatusEntity(_tmpId,_tmpInvoiceNumber,_tmpBusinessType,_tmpRestaurantName,_tmpRestaurantUniqueId,_tmpTotalPrice,_tmpOrderCustomDate,_tmpOrderCustomTime,_tmpCurrentStep,_tmpCurrentProgress,_tmpIsConfirmEnabled,_tmpIsRejectEnabled,_tmpIsPickupEnabled,_tmpIsTimerRunning,_tmpElapsedTimeInStep)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        // The finally block closes the statement even when a column lookup or the mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row with this invoice number. When no row matches, the call changes nothing and
   * does not fail.
   */
  public override suspend fun deleteOrderStatus(invoiceNumber: String): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM order_status WHERE invoiceNumber = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, invoiceNumber)
      _stmt.step()
    }
  }

  /**
   * Empties the whole table in one transaction.
   */
  public override suspend fun deleteAllOrderStatus(): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM order_status"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Changes only the step, progress, flag and timer columns of the rows with this invoice number.
   * The startTime argument is written into elapsedTimeInStep. When no row matches, nothing is
   * inserted and no error is raised.
   */
  public override suspend fun updateOrderStatus(
    invoiceNumber: String,
    step: String,
    progress: Float,
    confirm: Boolean,
    reject: Boolean,
    pickup: Boolean,
    isRunning: Boolean,
    startTime: Int,
  ): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE order_status 
        |        SET currentStep = ?,
        |            currentProgress = ?,
        |            isConfirmEnabled = ?,
        |            isRejectEnabled = ?,
        |            isPickupEnabled = ?,
        |            isTimerRunning = ?,
        |            elapsedTimeInStep = ?
        |        WHERE invoiceNumber = ?
        |    
        """.trimMargin()
    // Placeholders 1 to 7 follow the SET list in order, and placeholder 8 is the WHERE invoice
    // number, which is why the binds below run in that sequence.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, step)
      _argIndex = 2
      _stmt.bindDouble(_argIndex, progress.toDouble())
      _argIndex = 3
      val _tmp: Int = if (confirm) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 4
      val _tmp_1: Int = if (reject) 1 else 0
      _stmt.bindLong(_argIndex, _tmp_1.toLong())
      _argIndex = 5
      val _tmp_2: Int = if (pickup) 1 else 0
      _stmt.bindLong(_argIndex, _tmp_2.toLong())
      _argIndex = 6
      val _tmp_3: Int = if (isRunning) 1 else 0
      _stmt.bindLong(_argIndex, _tmp_3.toLong())
      _argIndex = 7
      // startTime goes into the elapsedTimeInStep column, the seventh placeholder.
      _stmt.bindLong(_argIndex, startTime.toLong())
      _argIndex = 8
      _stmt.bindText(_argIndex, invoiceNumber)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column binds directly as text, a double or a long, with
     * no type converter involved.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
