/*
 * Implements OrderDao on a Room database by running SQL against the single table orders and
 * turning result rows into OrderEntity values. Writes run through performSuspending on a writable
 * connection inside a transaction. One-shot reads use a read-only connection with no transaction.
 * The four list queries instead return a Flow built by createFlow that watches the orders table,
 * so each collector gets a freshly queried list whenever that table changes. Every query that
 * returns whole rows first looks up all 22 column indexes by name, then reads each row field by
 * field into the OrderEntity constructor in a fixed positional order.
 */
package ir.telvevo.core.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Each method runs against the RoomDatabase passed in here, and instances keep no other mutable
 * state between calls. That means any number of calls can share one instance, with connection
 * handling left to Room.
 */
public class OrderDao_Impl(
    __db: RoomDatabase,
) : OrderDao {
  /**
   * Declared without an initializer and assigned in the init block, so every method body sees the
   * database given to the constructor.
   */
  private val __db: RoomDatabase

  /**
   * Turns an OrderEntity into the bound values of an INSERT. It is created once per DAO and reused
   * for every insert call.
   */
  private val __insertAdapterOfOrderEntity: EntityInsertAdapter<OrderEntity> =
      OrderEntityInsertAdapter()

  /**
   * Used by updateOrder to write an existing entity's values back to its row; which row is matched
   * is decided inside OrderEntityUpdateAdapter.
   */
  private val __updateAdapterOfOrderEntity: EntityDeleteOrUpdateAdapter<OrderEntity> =
      OrderEntityUpdateAdapter()

  /**
   * Used by deleteOrder to remove the row matching an entity; the match rule lives inside
   * OrderEntityDeleteAdapter.
   */
  private val __deleteAdapterOfOrderEntity: EntityDeleteOrUpdateAdapter<OrderEntity> =
      OrderEntityDeleteAdapter()

  /**
   * Runs after the adapter property initializers above, but none of them reads __db, so the order
   * is harmless.
   */
  init {
    this.__db = __db
  }

  /**
   * The arguments false, true request a writable connection and a transaction, so a failing insert
   * leaves no partial write behind.
   */
  public override suspend fun insert(order: OrderEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfOrderEntity.insert(_connection, order)
  }

  /**
   * Delegates to the update adapter inside a write transaction; the Unit return gives no sign of
   * whether any row matched.
   */
  public override suspend fun updateOrder(order: OrderEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfOrderEntity.handle(_connection, order)
  }

  /**
   * Same write path as updateOrder, but through the delete adapter; deleting an entity that has no
   * matching row simply changes nothing.
   */
  public override suspend fun deleteOrder(order: OrderEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfOrderEntity.handle(_connection, order)
  }

  /**
   * Overwrites orderCustomDate and orderCustomTime on every row whose invoiceNumber contains the
   * given text anywhere, not only on an exact match. For example, passing "12" updates rows with
   * invoice numbers "12", "112" and "1205" alike. Any % or _ inside invoiceNumber also acts as a
   * LIKE wildcard.
   */
  public override suspend fun updateOrderDateTime(
    invoiceNumber: String,
    date: String,
    time: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE orders SET orderCustomDate = ?, orderCustomTime = ? WHERE invoiceNumber LIKE '%' || ? || '%'"
    // use closes the prepared statement when the block ends, even if binding or step throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Placeholders are numbered from 1 in the order they appear in the SQL, so date fills the
      // first ?, which sets orderCustomDate.
      _stmt.bindText(_argIndex, date)
      _argIndex = 2
      // Index 2 is the second ?, which sets orderCustomTime; swapping these two binds would swap
      // the stored fields.
      _stmt.bindText(_argIndex, time)
      _argIndex = 3
      // Index 3 is the ? inside the LIKE pattern, where the value is wrapped in % on both sides.
      _stmt.bindText(_argIndex, invoiceNumber)
      // A single step runs the UPDATE. Its Boolean result is ignored, and the method reports no
      // count of changed rows.
      _stmt.step()
    }
  }

  /**
   * Returns every order with the highest orderDate first. Rows with equal orderDate come back in
   * whatever order SQLite yields them.
   */
  public override fun getAllOrders(): Flow<List<OrderEntity>> {
    val _sql: String = "SELECT * FROM orders ORDER BY orderDate DESC"
    // The array names the tables this flow observes; any write to orders through this database
    // makes createFlow run the block again and emit a new list. The false argument means the read
    // does not run inside a transaction.
    return createFlow(__db, false, arrayOf("orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // try/finally is used instead of use so the statement is closed whether the body returns a
      // list or throws, for example from a missing column.
      try {
        // Each index is resolved once per run, before stepping rows. getColumnIndexOrThrow throws
        // if a column name is absent from the SELECT * result, which happens if the table schema
        // and these names drift apart.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfBusinessType: Int = getColumnIndexOrThrow(_stmt, "businessType")
        val _columnIndexOfInvoiceNumber: Int = getColumnIndexOrThrow(_stmt, "invoiceNumber")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfRestaurantName: Int = getColumnIndexOrThrow(_stmt, "restaurantName")
        val _columnIndexOfRestaurantUniqueId: Int = getColumnIndexOrThrow(_stmt,
            "restaurantUniqueId")
        val _columnIndexOfRestaurantAddress: Int = getColumnIndexOrThrow(_stmt, "restaurantAddress")
        val _columnIndexOfRestaurantPhone: Int = getColumnIndexOrThrow(_stmt, "restaurantPhone")
        val _columnIndexOfRestaurantMobile: Int = getColumnIndexOrThrow(_stmt, "restaurantMobile")
        val _columnIndexOfSellerUsername: Int = getColumnIndexOrThrow(_stmt, "sellerUsername")
        val _columnIndexOfSellerMobile: Int = getColumnIndexOrThrow(_stmt, "sellerMobile")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "totalPrice")
        val _columnIndexOfOrderDate: Int = getColumnIndexOrThrow(_stmt, "orderDate")
        val _columnIndexOfOrderCustomDate: Int = getColumnIndexOrThrow(_stmt, "orderCustomDate")
        val _columnIndexOfOrderCustomTime: Int = getColumnIndexOrThrow(_stmt, "orderCustomTime")
        // Filled row by row and returned as the flow's emission; a table with no rows yields an
        // empty list, never null.
        val _result: MutableList<OrderEntity> = mutableListOf()
        // step returns true while a row is available and false after the last one, so each pass
        // builds exactly one OrderEntity.
        while (_stmt.step()) {
          val _item: OrderEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpItemId: String
          _tmpItemId = _stmt.getText(_columnIndexOfItemId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpBusinessType: String
          _tmpBusinessType = _stmt.getText(_columnIndexOfBusinessType)
          val _tmpInvoiceNumber: String
          _tmpInvoiceNumber = _stmt.getText(_columnIndexOfInvoiceNumber)
          val _tmpPrice: String
          _tmpPrice = _stmt.getText(_columnIndexOfPrice)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpQuantity: Int
          // The column is read as a 64-bit Long and narrowed with toInt, which keeps only the low
          // 32 bits. A stored value above Int.MAX_VALUE therefore comes back wrapped, not clamped.
          _tmpQuantity = _stmt.getLong(_columnIndexOfQuantity).toInt()
          val _tmpRestaurantName: String
          _tmpRestaurantName = _stmt.getText(_columnIndexOfRestaurantName)
          val _tmpRestaurantUniqueId: String
          _tmpRestaurantUniqueId = _stmt.getText(_columnIndexOfRestaurantUniqueId)
          val _tmpRestaurantAddress: String
          _tmpRestaurantAddress = _stmt.getText(_columnIndexOfRestaurantAddress)
          val _tmpRestaurantPhone: String
          _tmpRestaurantPhone = _stmt.getText(_columnIndexOfRestaurantPhone)
          val _tmpRestaurantMobile: String
          _tmpRestaurantMobile = _stmt.getText(_columnIndexOfRestaurantMobile)
          val _tmpSellerUsername: String
          _tmpSellerUsername = _stmt.getText(_columnIndexOfSellerUsername)
          val _tmpSellerMobile: String
          _tmpSellerMobile = _stmt.getText(_columnIndexOfSellerMobile)
          // Latitude and longitude are the only columns checked with isNull here, so SQL NULL maps
          // to a Kotlin null instead of a number.
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpTotalPrice: String
          _tmpTotalPrice = _stmt.getText(_columnIndexOfTotalPrice)
          val _tmpOrderDate: Long
          _tmpOrderDate = _stmt.getLong(_columnIndexOfOrderDate)
          val _tmpOrderCustomDate: String
          _tmpOrderCustomDate = _stmt.getText(_columnIndexOfOrderCustomDate)
          val _tmpOrderCustomTime: String
          _tmpOrderCustomTime = _stmt.getText(_columnIndexOfOrderCustomTime)
          // Arguments are positional and must follow the parameter order of OrderEntity's
          // constructor. Reordering that class's parameters without changing this call would put
          // values into the wrong fields without any compile error wherever the types still match.
          _item =
              OrderEntity(_tmpId,_tmpItemId,_tmpName,_tmpCategory,_tmpBusinessType,_tmpInvoiceNumber,_tmpPrice,_tmpDescription,_tmpQuantity,_tmpRestaurantName,_tmpRestaurantUniqueId,_tmpRestaurantAddress,_tmpRestaurantPhone,_tmpRestaurantMobile,_tmpSellerUsername,_tmpSellerMobile,_tmpLatitude,_tmpLongitude,_tmpTotalPrice,_tmpOrderDate,_tmpOrderCustomDate,_tmpOrderCustomTime)
          _result.add(_item)
        }
        // As the last expression of the try block, the list becomes the lambda's result that
        // createFlow emits.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches restaurantName exactly with =, unlike the LIKE in updateOrderDateTime. There is no
   * ORDER BY, so list order is whatever SQLite returns.
   */
  public override fun getOrdersByRestaurant(restaurantName: String): Flow<List<OrderEntity>> {
    val _sql: String = "SELECT * FROM orders WHERE restaurantName = ?"
    return createFlow(__db, false, arrayOf("orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only placeholder is bound before the first step, since binding after execution has
        // begun would not affect the rows already being read.
        _stmt.bindText(_argIndex, restaurantName)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfBusinessType: Int = getColumnIndexOrThrow(_stmt, "businessType")
        val _columnIndexOfInvoiceNumber: Int = getColumnIndexOrThrow(_stmt, "invoiceNumber")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfRestaurantName: Int = getColumnIndexOrThrow(_stmt, "restaurantName")
        val _columnIndexOfRestaurantUniqueId: Int = getColumnIndexOrThrow(_stmt,
            "restaurantUniqueId")
        val _columnIndexOfRestaurantAddress: Int = getColumnIndexOrThrow(_stmt, "restaurantAddress")
        val _columnIndexOfRestaurantPhone: Int = getColumnIndexOrThrow(_stmt, "restaurantPhone")
        val _columnIndexOfRestaurantMobile: Int = getColumnIndexOrThrow(_stmt, "restaurantMobile")
        val _columnIndexOfSellerUsername: Int = getColumnIndexOrThrow(_stmt, "sellerUsername")
        val _columnIndexOfSellerMobile: Int = getColumnIndexOrThrow(_stmt, "sellerMobile")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "totalPrice")
        val _columnIndexOfOrderDate: Int = getColumnIndexOrThrow(_stmt, "orderDate")
        val _columnIndexOfOrderCustomDate: Int = getColumnIndexOrThrow(_stmt, "orderCustomDate")
        val _columnIndexOfOrderCustomTime: Int = getColumnIndexOrThrow(_stmt, "orderCustomTime")
        val _result: MutableList<OrderEntity> = mutableListOf()
        // Rows are mapped exactly as in getAllOrders. Any change to the column set has to be
        // repeated in each of these row-mapping loops.
        while (_stmt.step()) {
          val _item: OrderEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpItemId: String
          _tmpItemId = _stmt.getText(_columnIndexOfItemId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpBusinessType: String
          _tmpBusinessType = _stmt.getText(_columnIndexOfBusinessType)
          val _tmpInvoiceNumber: String
          _tmpInvoiceNumber = _stmt.getText(_columnIndexOfInvoiceNumber)
          val _tmpPrice: String
          _tmpPrice = _stmt.getText(_columnIndexOfPrice)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpQuantity: Int
          // Same 32-bit narrowing of quantity as in getAllOrders.
          _tmpQuantity = _stmt.getLong(_columnIndexOfQuantity).toInt()
          val _tmpRestaurantName: String
          _tmpRestaurantName = _stmt.getText(_columnIndexOfRestaurantName)
          val _tmpRestaurantUniqueId: String
          _tmpRestaurantUniqueId = _stmt.getText(_columnIndexOfRestaurantUniqueId)
          val _tmpRestaurantAddress: String
          _tmpRestaurantAddress = _stmt.getText(_columnIndexOfRestaurantAddress)
          val _tmpRestaurantPhone: String
          _tmpRestaurantPhone = _stmt.getText(_columnIndexOfRestaurantPhone)
          val _tmpRestaurantMobile: String
          _tmpRestaurantMobile = _stmt.getText(_columnIndexOfRestaurantMobile)
          val _tmpSellerUsername: String
          _tmpSellerUsername = _stmt.getText(_columnIndexOfSellerUsername)
          val _tmpSellerMobile: String
          _tmpSellerMobile = _stmt.getText(_columnIndexOfSellerMobile)
          // A NULL latitude stays null, and any other stored value is read as a Double.
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpTotalPrice: String
          _tmpTotalPrice = _stmt.getText(_columnIndexOfTotalPrice)
          val _tmpOrderDate: Long
          _tmpOrderDate = _stmt.getLong(_columnIndexOfOrderDate)
          val _tmpOrderCustomDate: String
          _tmpOrderCustomDate = _stmt.getText(_columnIndexOfOrderCustomDate)
          val _tmpOrderCustomTime: String
          _tmpOrderCustomTime = _stmt.getText(_columnIndexOfOrderCustomTime)
          // Same positional constructor call as in getAllOrders, so it shares the same ordering
          // rule.
          _item =
              OrderEntity(_tmpId,_tmpItemId,_tmpName,_tmpCategory,_tmpBusinessType,_tmpInvoiceNumber,_tmpPrice,_tmpDescription,_tmpQuantity,_tmpRestaurantName,_tmpRestaurantUniqueId,_tmpRestaurantAddress,_tmpRestaurantPhone,_tmpRestaurantMobile,_tmpSellerUsername,_tmpSellerMobile,_tmpLatitude,_tmpLongitude,_tmpTotalPrice,_tmpOrderDate,_tmpOrderCustomDate,_tmpOrderCustomTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Filters by restaurantUniqueId instead of restaurantName, with exact equality and no ORDER BY.
   * The flow re-emits on any change to orders, even changes to rows for other restaurants.
   */
  public override fun getOrdersByRestaurantUniqueId(restaurantUniqueId: String): Flow<List<OrderEntity>> {
    val _sql: String = "SELECT * FROM orders WHERE restaurantUniqueId = ?"
    return createFlow(__db, false, arrayOf("orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id string is bound as text, so it is compared as text against the column.
        _stmt.bindText(_argIndex, restaurantUniqueId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfBusinessType: Int = getColumnIndexOrThrow(_stmt, "businessType")
        val _columnIndexOfInvoiceNumber: Int = getColumnIndexOrThrow(_stmt, "invoiceNumber")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfRestaurantName: Int = getColumnIndexOrThrow(_stmt, "restaurantName")
        val _columnIndexOfRestaurantUniqueId: Int = getColumnIndexOrThrow(_stmt,
            "restaurantUniqueId")
        val _columnIndexOfRestaurantAddress: Int = getColumnIndexOrThrow(_stmt, "restaurantAddress")
        val _columnIndexOfRestaurantPhone: Int = getColumnIndexOrThrow(_stmt, "restaurantPhone")
        val _columnIndexOfRestaurantMobile: Int = getColumnIndexOrThrow(_stmt, "restaurantMobile")
        val _columnIndexOfSellerUsername: Int = getColumnIndexOrThrow(_stmt, "sellerUsername")
        val _columnIndexOfSellerMobile: Int = getColumnIndexOrThrow(_stmt, "sellerMobile")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "totalPrice")
        val _columnIndexOfOrderDate: Int = getColumnIndexOrThrow(_stmt, "orderDate")
        val _columnIndexOfOrderCustomDate: Int = getColumnIndexOrThrow(_stmt, "orderCustomDate")
        val _columnIndexOfOrderCustomTime: Int = getColumnIndexOrThrow(_stmt, "orderCustomTime")
        val _result: MutableList<OrderEntity> = mutableListOf()
        // No rows for this id gives an empty list emission, not an error.
        while (_stmt.step()) {
          val _item: OrderEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpItemId: String
          _tmpItemId = _stmt.getText(_columnIndexOfItemId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpBusinessType: String
          _tmpBusinessType = _stmt.getText(_columnIndexOfBusinessType)
          val _tmpInvoiceNumber: String
          _tmpInvoiceNumber = _stmt.getText(_columnIndexOfInvoiceNumber)
          val _tmpPrice: String
          _tmpPrice = _stmt.getText(_columnIndexOfPrice)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpQuantity: Int
          _tmpQuantity = _stmt.getLong(_columnIndexOfQuantity).toInt()
          val _tmpRestaurantName: String
          _tmpRestaurantName = _stmt.getText(_columnIndexOfRestaurantName)
          val _tmpRestaurantUniqueId: String
          _tmpRestaurantUniqueId = _stmt.getText(_columnIndexOfRestaurantUniqueId)
          val _tmpRestaurantAddress: String
          _tmpRestaurantAddress = _stmt.getText(_columnIndexOfRestaurantAddress)
          val _tmpRestaurantPhone: String
          _tmpRestaurantPhone = _stmt.getText(_columnIndexOfRestaurantPhone)
          val _tmpRestaurantMobile: String
          _tmpRestaurantMobile = _stmt.getText(_columnIndexOfRestaurantMobile)
          val _tmpSellerUsername: String
          _tmpSellerUsername = _stmt.getText(_columnIndexOfSellerUsername)
          val _tmpSellerMobile: String
          _tmpSellerMobile = _stmt.getText(_columnIndexOfSellerMobile)
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpTotalPrice: String
          _tmpTotalPrice = _stmt.getText(_columnIndexOfTotalPrice)
          val _tmpOrderDate: Long
          _tmpOrderDate = _stmt.getLong(_columnIndexOfOrderDate)
          val _tmpOrderCustomDate: String
          _tmpOrderCustomDate = _stmt.getText(_columnIndexOfOrderCustomDate)
          val _tmpOrderCustomTime: String
          _tmpOrderCustomTime = _stmt.getText(_columnIndexOfOrderCustomTime)
          _item =
              OrderEntity(_tmpId,_tmpItemId,_tmpName,_tmpCategory,_tmpBusinessType,_tmpInvoiceNumber,_tmpPrice,_tmpDescription,_tmpQuantity,_tmpRestaurantName,_tmpRestaurantUniqueId,_tmpRestaurantAddress,_tmpRestaurantPhone,_tmpRestaurantMobile,_tmpSellerUsername,_tmpSellerMobile,_tmpLatitude,_tmpLongitude,_tmpTotalPrice,_tmpOrderDate,_tmpOrderCustomDate,_tmpOrderCustomTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row with exactly this invoiceNumber as a list, because nothing in the query
   * makes the value unique.
   */
  public override fun getOrdersByInvoiceNumber(invoiceNumber: String): Flow<List<OrderEntity>> {
    val _sql: String = "SELECT * FROM orders WHERE invoiceNumber = ?"
    return createFlow(__db, false, arrayOf("orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Exact match here; a partial invoice number that would match in updateOrderDateTime
        // returns nothing from this query.
        _stmt.bindText(_argIndex, invoiceNumber)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfBusinessType: Int = getColumnIndexOrThrow(_stmt, "businessType")
        val _columnIndexOfInvoiceNumber: Int = getColumnIndexOrThrow(_stmt, "invoiceNumber")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfRestaurantName: Int = getColumnIndexOrThrow(_stmt, "restaurantName")
        val _columnIndexOfRestaurantUniqueId: Int = getColumnIndexOrThrow(_stmt,
            "restaurantUniqueId")
        val _columnIndexOfRestaurantAddress: Int = getColumnIndexOrThrow(_stmt, "restaurantAddress")
        val _columnIndexOfRestaurantPhone: Int = getColumnIndexOrThrow(_stmt, "restaurantPhone")
        val _columnIndexOfRestaurantMobile: Int = getColumnIndexOrThrow(_stmt, "restaurantMobile")
        val _columnIndexOfSellerUsername: Int = getColumnIndexOrThrow(_stmt, "sellerUsername")
        val _columnIndexOfSellerMobile: Int = getColumnIndexOrThrow(_stmt, "sellerMobile")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "totalPrice")
        val _columnIndexOfOrderDate: Int = getColumnIndexOrThrow(_stmt, "orderDate")
        val _columnIndexOfOrderCustomDate: Int = getColumnIndexOrThrow(_stmt, "orderCustomDate")
        val _columnIndexOfOrderCustomTime: Int = getColumnIndexOrThrow(_stmt, "orderCustomTime")
        val _result: MutableList<OrderEntity> = mutableListOf()
        // Each matching row becomes one OrderEntity in the emitted list.
        while (_stmt.step()) {
          val _item: OrderEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpItemId: String
          _tmpItemId = _stmt.getText(_columnIndexOfItemId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpBusinessType: String
          _tmpBusinessType = _stmt.getText(_columnIndexOfBusinessType)
          val _tmpInvoiceNumber: String
          _tmpInvoiceNumber = _stmt.getText(_columnIndexOfInvoiceNumber)
          val _tmpPrice: String
          _tmpPrice = _stmt.getText(_columnIndexOfPrice)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpQuantity: Int
          _tmpQuantity = _stmt.getLong(_columnIndexOfQuantity).toInt()
          val _tmpRestaurantName: String
          _tmpRestaurantName = _stmt.getText(_columnIndexOfRestaurantName)
          val _tmpRestaurantUniqueId: String
          _tmpRestaurantUniqueId = _stmt.getText(_columnIndexOfRestaurantUniqueId)
          val _tmpRestaurantAddress: String
          _tmpRestaurantAddress = _stmt.getText(_columnIndexOfRestaurantAddress)
          val _tmpRestaurantPhone: String
          _tmpRestaurantPhone = _stmt.getText(_columnIndexOfRestaurantPhone)
          val _tmpRestaurantMobile: String
          _tmpRestaurantMobile = _stmt.getText(_columnIndexOfRestaurantMobile)
          val _tmpSellerUsername: String
          _tmpSellerUsername = _stmt.getText(_columnIndexOfSellerUsername)
          val _tmpSellerMobile: String
          _tmpSellerMobile = _stmt.getText(_columnIndexOfSellerMobile)
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          val _tmpTotalPrice: String
          _tmpTotalPrice = _stmt.getText(_columnIndexOfTotalPrice)
          val _tmpOrderDate: Long
          _tmpOrderDate = _stmt.getLong(_columnIndexOfOrderDate)
          val _tmpOrderCustomDate: String
          _tmpOrderCustomDate = _stmt.getText(_columnIndexOfOrderCustomDate)
          val _tmpOrderCustomTime: String
          _tmpOrderCustomTime = _stmt.getText(_columnIndexOfOrderCustomTime)
          _item =
              OrderEntity(_tmpId,_tmpItemId,_tmpName,_tmpCategory,_tmpBusinessType,_tmpInvoiceNumber,_tmpPrice,_tmpDescription,_tmpQuantity,_tmpRestaurantName,_tmpRestaurantUniqueId,_tmpRestaurantAddress,_tmpRestaurantPhone,_tmpRestaurantMobile,_tmpSellerUsername,_tmpSellerMobile,_tmpLatitude,_tmpLongitude,_tmpTotalPrice,_tmpOrderDate,_tmpOrderCustomDate,_tmpOrderCustomTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads only the invoiceNumber of the row with the highest orderDate for this restaurantName.
   * The true, false arguments request a read-only connection without a transaction. If two rows
   * tie on the top orderDate, which one LIMIT 1 picks is not fixed by the query.
   */
  public override suspend fun getLastInvoiceNumber(restaurantName: String): String? = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT invoiceNumber FROM orders WHERE restaurantName = ? ORDER BY orderDate DESC LIMIT 1"
    // The statement is closed by use once the single optional row has been read.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, restaurantName)
      val _result: String?
      if (_stmt.step()) {
        val _tmp: String?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * COUNT(*) always yields one row, so the 0 fallback below is only reached if step reports no row
   * at all.
   */
  public override suspend fun getOrderCountByRestaurantId(restaurantUniqueId: String): Int =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM orders WHERE restaurantUniqueId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, restaurantUniqueId)
      val _result: Int
      // The count arrives as a Long and is narrowed with toInt, so counts beyond Int.MAX_VALUE
      // would wrap.
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    }
  }

  /**
   * Adds up totalPrice as numbers although it is stored as text. For each row, the SQL removes the
   * quoted suffix (including its leading space) and every comma, then casts the rest to INTEGER.
   * For example, "1,250" followed by that suffix becomes "1250" and then 1250. Text that still is
   * not numeric after stripping casts by SQLite's rules to its leading numeric part, or to 0.
   */
  public override suspend fun getTotalSalesByRestaurantId(restaurantUniqueId: String): Long? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT SUM(CAST(REPLACE(REPLACE(totalPrice, ' تومان', ''), ',', '') AS INTEGER)) FROM orders WHERE restaurantUniqueId = ?"
    // The restaurantUniqueId filter is applied before the SUM, so only that restaurant's rows
    // contribute.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, restaurantUniqueId)
      val _result: Long?
      if (_stmt.step()) {
        val _tmp: Long?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Returns at most one row for itemId. If several rows share that itemId, LIMIT 1 without ORDER
   * BY picks one in no guaranteed order. No matching row gives null.
   */
  public override suspend fun getOrderByItemId(itemId: String): OrderEntity? = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM orders WHERE itemId = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, itemId)
      // The column indexes are still resolved before step, so a missing column throws even when no
      // row matches.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
      val _columnIndexOfBusinessType: Int = getColumnIndexOrThrow(_stmt, "businessType")
      val _columnIndexOfInvoiceNumber: Int = getColumnIndexOrThrow(_stmt, "invoiceNumber")
      val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
      val _columnIndexOfRestaurantName: Int = getColumnIndexOrThrow(_stmt, "restaurantName")
      val _columnIndexOfRestaurantUniqueId: Int = getColumnIndexOrThrow(_stmt, "restaurantUniqueId")
      val _columnIndexOfRestaurantAddress: Int = getColumnIndexOrThrow(_stmt, "restaurantAddress")
      val _columnIndexOfRestaurantPhone: Int = getColumnIndexOrThrow(_stmt, "restaurantPhone")
      val _columnIndexOfRestaurantMobile: Int = getColumnIndexOrThrow(_stmt, "restaurantMobile")
      val _columnIndexOfSellerUsername: Int = getColumnIndexOrThrow(_stmt, "sellerUsername")
      val _columnIndexOfSellerMobile: Int = getColumnIndexOrThrow(_stmt, "sellerMobile")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "totalPrice")
      val _columnIndexOfOrderDate: Int = getColumnIndexOrThrow(_stmt, "orderDate")
      val _columnIndexOfOrderCustomDate: Int = getColumnIndexOrThrow(_stmt, "orderCustomDate")
      val _columnIndexOfOrderCustomTime: Int = getColumnIndexOrThrow(_stmt, "orderCustomTime")
      val _result: OrderEntity?
      if (_stmt.step()) {
        // Reads the columns straight into the constructor in the same positional order as the list
        // queries, with isNull checks only for latitude and longitude.
        _result =
            OrderEntity(_stmt.getLong(_columnIndexOfId),_stmt.getText(_columnIndexOfItemId),_stmt.getText(_columnIndexOfName),_stmt.getText(_columnIndexOfCategory),_stmt.getText(_columnIndexOfBusinessType),_stmt.getText(_columnIndexOfInvoiceNumber),_stmt.getText(_columnIndexOfPrice),_stmt.getText(_columnIndexOfDescription),_stmt.getLong(_columnIndexOfQuantity).toInt(),_stmt.getText(_columnIndexOfRestaurantName),_stmt.getText(_columnIndexOfRestaurantUniqueId),_stmt.getText(_columnIndexOfRestaurantAddress),_stmt.getText(_columnIndexOfRestaurantPhone),_stmt.getText(_columnIndexOfRestaurantMobile),_stmt.getText(_columnIndexOfSellerUsername),_stmt.getText(_columnIndexOfSellerMobile),if (_stmt.isNull(_columnIndexOfLatitude)) null else _stmt.getDouble(_columnIndexOfLatitude),if (_stmt.isNull(_columnIndexOfLongitude)) null else _stmt.getDouble(_columnIndexOfLongitude),_stmt.getText(_columnIndexOfTotalPrice),_stmt.getLong(_columnIndexOfOrderDate),_stmt.getText(_columnIndexOfOrderCustomDate),_stmt.getText(_columnIndexOfOrderCustomTime))
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Counts every row in orders with no filter, on a read-only connection with no transaction.
   */
  public override suspend fun getOrderCount(): Int = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT COUNT(*) FROM orders"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Int
      // The single COUNT(*) row is read as a Long and narrowed to Int. The else branch gives 0 if
      // no row is reported.
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    }
  }

  public companion object {
    /**
     * The empty list shows that this DAO uses no type converters: every column is read with plain
     * getText, getLong or getDouble calls.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
