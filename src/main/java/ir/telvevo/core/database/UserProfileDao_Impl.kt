/*
 * Stores and reads one user profile in the Room table user_profile, one SQL statement per method.
 * A whole profile is written with INSERT OR REPLACE or read back in a single SELECT. Many small
 * methods each set or fetch just one column or a small group of them. Every write runs through
 * performSuspending as a read-write transaction. Every read runs as a read-only call outside a
 * transaction and takes only the first row returned (LIMIT 1). Updates have no WHERE clause, so
 * each one changes every row in the table.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Implements UserProfileDao on top of the RoomDatabase passed in, which is the only state it holds
 * besides the insert adapter built in init. Booleans are stored as 1 or 0. Ints are widened to
 * Long on write and narrowed back with toInt on read.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class UserProfileDao_Impl(
  __db: RoomDatabase,
) : UserProfileDao {
  /**
   * Every method passes this database to performSuspending, which supplies the connection each
   * statement is prepared on.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insertUserProfile, so the INSERT text and the binding order
   * live in one place.
   */
  private val __insertAdapterOfUserProfileEntity: EntityInsertAdapter<UserProfileEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfUserProfileEntity =
        object : EntityInsertAdapter<UserProfileEntity>() {
          // On a clash in a unique or primary-key column, OR REPLACE deletes the existing row and
          // writes the new one in its place, so a repeated insert never fails on the key. nullif
          // turns an id of 0 into NULL, while any other id, such as 5, is stored as given. The
          // column list order fixes the placeholder positions that bind must follow.
          protected override fun createQuery(): String = "INSERT OR REPLACE INTO `user_profile` (`id`,`name`,`mobile`,`avatar_uri`,`latitude`,`longitude`,`address`,`token`,`online_status`,`last_activity`,`is_blocked`,`block_reason`,`block_date`,`subscription_type`,`subscription_status`,`subscription_start`,`subscription_end`,`remaining_days`,`daily_requests`,`can_download`,`ad_free`,`support_priority`,`concurrent_devices`,`max_duration`,`max_speed`,`all_ads_json`,`role`,`bio`,`username`,`email`,`city`,`birthday`,`website`,`instagram`,`landline_phone`,`user_id`,`brush_kid_id`,`brush_parent_mobile`,`daroyar_person_id`,`daroyar_owner_mobile`,`business_card_slug`,`has_nobat`,`has_nobat_booking`,`nobat_manage_slug`,`has_santral`,`has_hozor`,`hozor_kid_slug`,`has_guard`,`has_guard_shift`,`banoo_id`,`guard_cp_slug`,`is_hozor_subject`,`is_guard_subject`,`guard_my_cp_slug`,`is_nobat_customer`,`has_fastsit_site`,`fastsit_site_id`,`fastsit_template`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

          // Binds the entity into positions 1 through 58, which must stay in the same order as the
          // column list in createQuery. Adding or moving a column means shifting every later index
          // here, in getUserProfile and in the entity constructor call.
          protected override fun bind(statement: SQLiteStatement, entity: UserProfileEntity) {
            // The id is an Int widened to Long. A value of 0 reaches nullif in the SQL and is
            // stored as NULL there rather than as 0.
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.name)
            statement.bindText(3, entity.mobile)
            // Nullable properties are copied to a local first, so the null check and the bind see
            // the same value. NULL is bound explicitly instead of text. The same pattern is used
            // for positions 8, 12, 13 and 26.
            val _tmpAvatarUri: String? = entity.avatarUri
            if (_tmpAvatarUri == null) {
              statement.bindNull(4)
            } else {
              statement.bindText(4, _tmpAvatarUri)
            }
            // Latitude and longitude are stored as REAL values, with no rounding or range check
            // here.
            statement.bindDouble(5, entity.latitude)
            statement.bindDouble(6, entity.longitude)
            statement.bindText(7, entity.address)
            val _tmpToken: String? = entity.token
            if (_tmpToken == null) {
              statement.bindNull(8)
            } else {
              statement.bindText(8, _tmpToken)
            }
            // Boolean flags are written as 1 for true and 0 for false. The reads turn any non-zero
            // value back into true.
            val _tmp: Int = if (entity.onlineStatus) 1 else 0
            statement.bindLong(9, _tmp.toLong())
            // Passed through unchanged as a Long. The code gives it no unit, and neither the code
            // here nor the SQL converts it.
            statement.bindLong(10, entity.lastActivity)
            val _tmp_1: Int = if (entity.isBlocked) 1 else 0
            statement.bindLong(11, _tmp_1.toLong())
            val _tmpBlockReason: String? = entity.blockReason
            if (_tmpBlockReason == null) {
              statement.bindNull(12)
            } else {
              statement.bindText(12, _tmpBlockReason)
            }
            // Unlike the non-null Long columns around it, the block date may be absent and is then
            // stored as SQL NULL.
            val _tmpBlockDate: Long? = entity.blockDate
            if (_tmpBlockDate == null) {
              statement.bindNull(13)
            } else {
              statement.bindLong(13, _tmpBlockDate)
            }
            statement.bindText(14, entity.subscriptionType)
            statement.bindText(15, entity.subscriptionStatus)
            statement.bindLong(16, entity.subscriptionStart)
            statement.bindLong(17, entity.subscriptionEnd)
            // Int counters are widened to Long for bindLong. getUserProfile narrows them again
            // with toInt, so values that started as Ints round-trip exactly.
            statement.bindLong(18, entity.remainingDays.toLong())
            statement.bindLong(19, entity.dailyRequests.toLong())
            val _tmp_2: Int = if (entity.canDownload) 1 else 0
            statement.bindLong(20, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.adFree) 1 else 0
            statement.bindLong(21, _tmp_3.toLong())
            statement.bindText(22, entity.supportPriority)
            statement.bindLong(23, entity.concurrentDevices.toLong())
            statement.bindText(24, entity.maxDuration)
            statement.bindText(25, entity.maxSpeed)
            // The ad list is kept as one opaque text value. No JSON parsing or validation happens
            // at this layer.
            val _tmpAllAdsJson: String? = entity.allAdsJson
            if (_tmpAllAdsJson == null) {
              statement.bindNull(26)
            } else {
              statement.bindText(26, _tmpAllAdsJson)
            }
            // Positions 27 to 41 are all non-null strings bound as text in column order. An empty
            // string is stored as an empty string, not as NULL.
            statement.bindText(27, entity.role)
            statement.bindText(28, entity.bio)
            statement.bindText(29, entity.username)
            statement.bindText(30, entity.email)
            statement.bindText(31, entity.city)
            statement.bindText(32, entity.birthday)
            statement.bindText(33, entity.website)
            statement.bindText(34, entity.instagram)
            statement.bindText(35, entity.landlinePhone)
            statement.bindText(36, entity.userId)
            statement.bindText(37, entity.brushKidId)
            statement.bindText(38, entity.brushParentMobile)
            statement.bindText(39, entity.daroyarPersonId)
            statement.bindText(40, entity.daroyarOwnerMobile)
            statement.bindText(41, entity.businessCardSlug)
            // Each has_* or is_* flag sits next to the slug or id column it goes with, such as
            // has_nobat at 42 and nobat_manage_slug at 44, matching the column list.
            val _tmp_4: Int = if (entity.hasNobat) 1 else 0
            statement.bindLong(42, _tmp_4.toLong())
            val _tmp_5: Int = if (entity.hasNobatBooking) 1 else 0
            statement.bindLong(43, _tmp_5.toLong())
            statement.bindText(44, entity.nobatManageSlug)
            val _tmp_6: Int = if (entity.hasSantral) 1 else 0
            statement.bindLong(45, _tmp_6.toLong())
            val _tmp_7: Int = if (entity.hasHozor) 1 else 0
            statement.bindLong(46, _tmp_7.toLong())
            statement.bindText(47, entity.hozorKidSlug)
            val _tmp_8: Int = if (entity.hasGuard) 1 else 0
            statement.bindLong(48, _tmp_8.toLong())
            val _tmp_9: Int = if (entity.hasGuardShift) 1 else 0
            statement.bindLong(49, _tmp_9.toLong())
            statement.bindText(50, entity.banooId)
            statement.bindText(51, entity.guardCpSlug)
            val _tmp_10: Int = if (entity.isHozorSubject) 1 else 0
            statement.bindLong(52, _tmp_10.toLong())
            val _tmp_11: Int = if (entity.isGuardSubject) 1 else 0
            statement.bindLong(53, _tmp_11.toLong())
            statement.bindText(54, entity.guardMyCpSlug)
            val _tmp_12: Int = if (entity.isNobatCustomer) 1 else 0
            statement.bindLong(55, _tmp_12.toLong())
            val _tmp_13: Int = if (entity.hasFastsitSite) 1 else 0
            statement.bindLong(56, _tmp_13.toLong())
            statement.bindText(57, entity.fastsitSiteId)
            statement.bindText(58, entity.fastsitTemplate)
          }
        }
  }

  /**
   * Runs the adapter's INSERT OR REPLACE in a read-write transaction (performSuspending with
   * isReadOnly false and inTransaction true). If the statement throws, the transaction is not
   * committed and the exception reaches the caller.
   */
  public override suspend fun insertUserProfile(profile: UserProfileEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUserProfileEntity.insert(_connection, profile)
  }

  /**
   * Sets avatar_uri on every row in the table, since the UPDATE has no WHERE clause. Passing null
   * clears the column to SQL NULL. On an empty table the call changes nothing and reports nothing.
   */
  public override suspend fun updateAvatarUri(avatarUri: String?): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "UPDATE user_profile SET avatar_uri = ?"
    // use closes the prepared statement even if binding or stepping throws, so each call leaves no
    // open statement behind.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (avatarUri == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, avatarUri)
      }
      // A single step runs the UPDATE to completion. The number of changed rows is not read, so
      // the caller cannot tell whether any row existed.
      _stmt.step()
    }
  }

  /**
   * Same shape as updateAvatarUri: a null token is written as SQL NULL on every row. getToken then
   * returns null, exactly as it does when no row exists.
   */
  public override suspend fun updateToken(token: String?): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE user_profile SET token = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (token == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, token)
      }
      _stmt.step()
    }
  }

  /**
   * Writes both columns in one statement, so a reader in another call never sees the new status
   * alongside the old timestamp. For example, online true and 1000 store 1 and 1000.
   */
  public override suspend fun updateOnlineStatus(online: Boolean, lastActivity: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE user_profile SET online_status = ?, last_activity = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (online) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      // The placeholder index is set by hand for each argument, so the order of the SET clause in
      // the SQL must match these assignments.
      _argIndex = 2
      _stmt.bindLong(_argIndex, lastActivity)
      _stmt.step()
    }
  }

  /**
   * Updates the flag, the reason and the date together. Unblocking with reason and date left as
   * null clears both to NULL, so getBlockReason then returns null.
   */
  public override suspend fun updateBlockStatus(
    blocked: Boolean,
    reason: String?,
    date: Long?,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE user_profile SET is_blocked = ?, block_reason = ?, block_date = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (blocked) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      // The reason and the date each choose between bindNull and a value bind, matching the
      // nullable columns that insertUserProfile also writes as NULL when absent.
      if (reason == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, reason)
      }
      _argIndex = 3
      if (date == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, date)
      }
      _stmt.step()
    }
  }

  /**
   * Overwrites all five subscription columns at once. remaining is an Int widened to Long, and it
   * comes back intact through getRemainingDays. The method does not check that start is not after
   * end or that remaining is non-negative.
   */
  public override suspend fun updateSubscription(
    type: String,
    status: String,
    start: Long,
    end: Long,
    remaining: Int,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE user_profile SET subscription_type = ?, subscription_status = ?, subscription_start = ?, subscription_end = ?, remaining_days = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, type)
      _argIndex = 2
      _stmt.bindText(_argIndex, status)
      _argIndex = 3
      _stmt.bindLong(_argIndex, start)
      _argIndex = 4
      _stmt.bindLong(_argIndex, end)
      _argIndex = 5
      _stmt.bindLong(_argIndex, remaining.toLong())
      _stmt.step()
    }
  }

  /**
   * Replaces the seven feature columns together. dl and adFree become 1 or 0. priority, duration
   * and speed are stored as text exactly as given, with no parsing of units.
   */
  public override suspend fun updateSubscriptionFeatures(
    daily: Int,
    dl: Boolean,
    adFree: Boolean,
    priority: String,
    devices: Int,
    duration: String,
    speed: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE user_profile SET daily_requests = ?, can_download = ?, ad_free = ?, support_priority = ?, concurrent_devices = ?, max_duration = ?, max_speed = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, daily.toLong())
      _argIndex = 2
      val _tmp: Int = if (dl) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 3
      val _tmp_1: Int = if (adFree) 1 else 0
      _stmt.bindLong(_argIndex, _tmp_1.toLong())
      _argIndex = 4
      _stmt.bindText(_argIndex, priority)
      _argIndex = 5
      _stmt.bindLong(_argIndex, devices.toLong())
      _argIndex = 6
      _stmt.bindText(_argIndex, duration)
      _argIndex = 7
      _stmt.bindText(_argIndex, speed)
      _stmt.step()
    }
  }

  /**
   * Although the all_ads_json column accepts NULL at insert time, this parameter is non-null, so
   * this call can only replace the text, for example with an empty string, never clear it to NULL.
   */
  public override suspend fun updateAllAds(json: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE user_profile SET all_ads_json = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, json)
      _stmt.step()
    }
  }

  /**
   * Like the other single-column setters below, this writes the value to every row and binds it as
   * text at position 1.
   */
  public override suspend fun updateBio(bio: String): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "UPDATE user_profile SET bio = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, bio)
      _stmt.step()
    }
  }

  /**
   * An empty or duplicate username is stored as given. No uniqueness or format check happens at
   * this layer.
   */
  public override suspend fun updateUsername(username: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE user_profile SET username = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, username)
      _stmt.step()
    }
  }

  /**
   * Writes the same email column that updateExtraInfo also sets, so whichever of the two runs last
   * decides the stored value.
   */
  public override suspend fun updateEmail(email: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE user_profile SET email = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, email)
      _stmt.step()
    }
  }

  /**
   * Sets seven contact columns in one statement, including email and address, which updateEmail
   * and updateAddress also write. Positions 1 to 7 follow the order of the SET clause.
   */
  public override suspend fun updateExtraInfo(
    email: String,
    city: String,
    address: String,
    birthday: String,
    website: String,
    instagram: String,
    landline: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE user_profile SET email = ?, city = ?, address = ?, birthday = ?, website = ?, instagram = ?, landline_phone = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, email)
      _argIndex = 2
      _stmt.bindText(_argIndex, city)
      _argIndex = 3
      _stmt.bindText(_argIndex, address)
      _argIndex = 4
      _stmt.bindText(_argIndex, birthday)
      _argIndex = 5
      _stmt.bindText(_argIndex, website)
      _argIndex = 6
      _stmt.bindText(_argIndex, instagram)
      _argIndex = 7
      _stmt.bindText(_argIndex, landline)
      _stmt.step()
    }
  }

  /**
   * Sets user_id as text. This column is separate from the integer id that insertUserProfile
   * writes through nullif.
   */
  public override suspend fun updateUserId(userId: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE user_profile SET user_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _stmt.step()
    }
  }

  /**
   * Stores the two brush_* values together, so they always change as a pair on every row.
   */
  public override suspend fun updateBrush(kidId: String, parentMobile: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE user_profile SET brush_kid_id = ?, brush_parent_mobile = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, kidId)
      _argIndex = 2
      _stmt.bindText(_argIndex, parentMobile)
      _stmt.step()
    }
  }

  /**
   * Same pairing pattern as updateBrush, applied to the two daroyar_* columns.
   */
  public override suspend fun updateDaroyar(personId: String, ownerMobile: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE user_profile SET daroyar_person_id = ?, daroyar_owner_mobile = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, personId)
      _argIndex = 2
      _stmt.bindText(_argIndex, ownerMobile)
      _stmt.step()
    }
  }

  /**
   * The slug is stored as given. An empty string stays an empty string rather than becoming NULL.
   */
  public override suspend fun updateBusinessCard(slug: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE user_profile SET business_card_slug = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, slug)
      _stmt.step()
    }
  }

  /**
   * The flag and its slug are written together. Turning the flag off still requires a slug
   * argument, which overwrites the stored one.
   */
  public override suspend fun updateNobat(has: Boolean, slug: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "UPDATE user_profile SET has_nobat = ?, nobat_manage_slug = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (has) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, slug)
      _stmt.step()
    }
  }

  /**
   * Changes only has_nobat_booking and leaves has_nobat and nobat_manage_slug as they are.
   */
  public override suspend fun updateNobatBooking(has: Boolean): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE user_profile SET has_nobat_booking = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (has) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _stmt.step()
    }
  }

  /**
   * Writes a single 1 or 0 flag, which getHasSantral reads back as a Boolean.
   */
  public override suspend fun updateSantral(has: Boolean): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE user_profile SET has_santral = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (has) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _stmt.step()
    }
  }

  /**
   * Pairs has_hozor with hozor_kid_slug in one statement, in the same way as updateNobat.
   */
  public override suspend fun updateHozor(has: Boolean, slug: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "UPDATE user_profile SET has_hozor = ?, hozor_kid_slug = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (has) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, slug)
      _stmt.step()
    }
  }

  /**
   * Pairs has_guard with guard_cp_slug. has_guard_shift is updated separately by updateGuardShift.
   */
  public override suspend fun updateGuard(has: Boolean, slug: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "UPDATE user_profile SET has_guard = ?, guard_cp_slug = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (has) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, slug)
      _stmt.step()
    }
  }

  /**
   * Changes only the shift flag. The guard flag and its slug are left untouched.
   */
  public override suspend fun updateGuardShift(has: Boolean): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE user_profile SET has_guard_shift = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (has) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _stmt.step()
    }
  }

  /**
   * Stores banoo_id as text on every row.
   */
  public override suspend fun updateBanoo(id: String): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "UPDATE user_profile SET banoo_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Sets is_hozor_subject alone. There is no slug column paired with this flag.
   */
  public override suspend fun updateHozorSubject(isSubject: Boolean): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "UPDATE user_profile SET is_hozor_subject = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (isSubject) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _stmt.step()
    }
  }

  /**
   * Pairs the subject flag with guard_my_cp_slug, which is a different column from the
   * guard_cp_slug written by updateGuard.
   */
  public override suspend fun updateGuardSubject(isSubject: Boolean, cpSlug: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE user_profile SET is_guard_subject = ?, guard_my_cp_slug = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (isSubject) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, cpSlug)
      _stmt.step()
    }
  }

  /**
   * Writes a single 1 or 0 flag for is_nobat_customer.
   */
  public override suspend fun updateNobatCustomer(isCustomer: Boolean): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "UPDATE user_profile SET is_nobat_customer = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (isCustomer) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _stmt.step()
    }
  }

  /**
   * Writes the site flag, the site id and the template together, binding them at positions 1 to 3
   * in the order of the SET clause.
   */
  public override suspend fun updateFastsit(
    has: Boolean,
    siteId: String,
    template: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE user_profile SET has_fastsit_site = ?, fastsit_site_id = ?, fastsit_template = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (has) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, siteId)
      _argIndex = 3
      _stmt.bindText(_argIndex, template)
      _stmt.step()
    }
  }

  /**
   * Sets name on every row. getName reads it back, taking only the first row.
   */
  public override suspend fun updateName(name: String): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "UPDATE user_profile SET name = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, name)
      _stmt.step()
    }
  }

  /**
   * Sets mobile on every row. The value is not normalized or checked here.
   */
  public override suspend fun updateMobileNumber(mobile: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "UPDATE user_profile SET mobile = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, mobile)
      _stmt.step()
    }
  }

  /**
   * Writes the address column on its own. updateExtraInfo also writes it, together with six other
   * columns.
   */
  public override suspend fun updateAddress(address: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE user_profile SET address = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, address)
      _stmt.step()
    }
  }

  /**
   * Reads the whole first row into a UserProfileEntity in one read-only statement, so all its
   * fields come from one consistent read. The single-column getters are separate calls and can
   * straddle a write. Returns null when the table is empty.
   */
  public override suspend fun getUserProfile(): UserProfileEntity? = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_stmt, "mobile")
      val _columnIndexOfAvatarUri: Int = getColumnIndexOrThrow(_stmt, "avatar_uri")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
      val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
      val _columnIndexOfOnlineStatus: Int = getColumnIndexOrThrow(_stmt, "online_status")
      val _columnIndexOfLastActivity: Int = getColumnIndexOrThrow(_stmt, "last_activity")
      val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "is_blocked")
      val _columnIndexOfBlockReason: Int = getColumnIndexOrThrow(_stmt, "block_reason")
      val _columnIndexOfBlockDate: Int = getColumnIndexOrThrow(_stmt, "block_date")
      val _columnIndexOfSubscriptionType: Int = getColumnIndexOrThrow(_stmt, "subscription_type")
      val _columnIndexOfSubscriptionStatus: Int = getColumnIndexOrThrow(_stmt, "subscription_status")
      val _columnIndexOfSubscriptionStart: Int = getColumnIndexOrThrow(_stmt, "subscription_start")
      val _columnIndexOfSubscriptionEnd: Int = getColumnIndexOrThrow(_stmt, "subscription_end")
      val _columnIndexOfRemainingDays: Int = getColumnIndexOrThrow(_stmt, "remaining_days")
      val _columnIndexOfDailyRequests: Int = getColumnIndexOrThrow(_stmt, "daily_requests")
      val _columnIndexOfCanDownload: Int = getColumnIndexOrThrow(_stmt, "can_download")
      val _columnIndexOfAdFree: Int = getColumnIndexOrThrow(_stmt, "ad_free")
      val _columnIndexOfSupportPriority: Int = getColumnIndexOrThrow(_stmt, "support_priority")
      val _columnIndexOfConcurrentDevices: Int = getColumnIndexOrThrow(_stmt, "concurrent_devices")
      val _columnIndexOfMaxDuration: Int = getColumnIndexOrThrow(_stmt, "max_duration")
      val _columnIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_stmt, "max_speed")
      val _columnIndexOfAllAdsJson: Int = getColumnIndexOrThrow(_stmt, "all_ads_json")
      val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
      val _columnIndexOfBio: Int = getColumnIndexOrThrow(_stmt, "bio")
      val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
      val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
      val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
      val _columnIndexOfBirthday: Int = getColumnIndexOrThrow(_stmt, "birthday")
      val _columnIndexOfWebsite: Int = getColumnIndexOrThrow(_stmt, "website")
      val _columnIndexOfInstagram: Int = getColumnIndexOrThrow(_stmt, "instagram")
      val _columnIndexOfLandlinePhone: Int = getColumnIndexOrThrow(_stmt, "landline_phone")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
      val _columnIndexOfBrushKidId: Int = getColumnIndexOrThrow(_stmt, "brush_kid_id")
      val _columnIndexOfBrushParentMobile: Int = getColumnIndexOrThrow(_stmt, "brush_parent_mobile")
      val _columnIndexOfDaroyarPersonId: Int = getColumnIndexOrThrow(_stmt, "daroyar_person_id")
      val _columnIndexOfDaroyarOwnerMobile: Int = getColumnIndexOrThrow(_stmt, "daroyar_owner_mobile")
      val _columnIndexOfBusinessCardSlug: Int = getColumnIndexOrThrow(_stmt, "business_card_slug")
      val _columnIndexOfHasNobat: Int = getColumnIndexOrThrow(_stmt, "has_nobat")
      val _columnIndexOfHasNobatBooking: Int = getColumnIndexOrThrow(_stmt, "has_nobat_booking")
      val _columnIndexOfNobatManageSlug: Int = getColumnIndexOrThrow(_stmt, "nobat_manage_slug")
      val _columnIndexOfHasSantral: Int = getColumnIndexOrThrow(_stmt, "has_santral")
      val _columnIndexOfHasHozor: Int = getColumnIndexOrThrow(_stmt, "has_hozor")
      val _columnIndexOfHozorKidSlug: Int = getColumnIndexOrThrow(_stmt, "hozor_kid_slug")
      val _columnIndexOfHasGuard: Int = getColumnIndexOrThrow(_stmt, "has_guard")
      val _columnIndexOfHasGuardShift: Int = getColumnIndexOrThrow(_stmt, "has_guard_shift")
      val _columnIndexOfBanooId: Int = getColumnIndexOrThrow(_stmt, "banoo_id")
      val _columnIndexOfGuardCpSlug: Int = getColumnIndexOrThrow(_stmt, "guard_cp_slug")
      val _columnIndexOfIsHozorSubject: Int = getColumnIndexOrThrow(_stmt, "is_hozor_subject")
      val _columnIndexOfIsGuardSubject: Int = getColumnIndexOrThrow(_stmt, "is_guard_subject")
      val _columnIndexOfGuardMyCpSlug: Int = getColumnIndexOrThrow(_stmt, "guard_my_cp_slug")
      val _columnIndexOfIsNobatCustomer: Int = getColumnIndexOrThrow(_stmt, "is_nobat_customer")
      val _columnIndexOfHasFastsitSite: Int = getColumnIndexOrThrow(_stmt, "has_fastsit_site")
      val _columnIndexOfFastsitSiteId: Int = getColumnIndexOrThrow(_stmt, "fastsit_site_id")
      val _columnIndexOfFastsitTemplate: Int = getColumnIndexOrThrow(_stmt, "fastsit_template")
      val _result: UserProfileEntity?
      if (_stmt.step()) {
        val _tmpId: Int
        // The stored Long is narrowed with toInt, which keeps only the low 32 bits. A value of
        // 4294967297 would read back as 1. Values written through insertUserProfile start as Ints
        // and never hit this.
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpMobile: String
        _tmpMobile = _stmt.getText(_columnIndexOfMobile)
        val _tmpAvatarUri: String?
        if (_stmt.isNull(_columnIndexOfAvatarUri)) {
          _tmpAvatarUri = null
        } else {
          _tmpAvatarUri = _stmt.getText(_columnIndexOfAvatarUri)
        }
        val _tmpLatitude: Double
        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
        val _tmpLongitude: Double
        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
        val _tmpAddress: String
        _tmpAddress = _stmt.getText(_columnIndexOfAddress)
        val _tmpToken: String?
        if (_stmt.isNull(_columnIndexOfToken)) {
          _tmpToken = null
        } else {
          _tmpToken = _stmt.getText(_columnIndexOfToken)
        }
        val _tmpOnlineStatus: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfOnlineStatus).toInt()
        // Any non-zero stored value counts as true. For example, 1 or 2 both give true, and only 0
        // gives false.
        _tmpOnlineStatus = _tmp != 0
        val _tmpLastActivity: Long
        _tmpLastActivity = _stmt.getLong(_columnIndexOfLastActivity)
        val _tmpIsBlocked: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
        _tmpIsBlocked = _tmp_1 != 0
        val _tmpBlockReason: String?
        if (_stmt.isNull(_columnIndexOfBlockReason)) {
          _tmpBlockReason = null
        } else {
          _tmpBlockReason = _stmt.getText(_columnIndexOfBlockReason)
        }
        val _tmpBlockDate: Long?
        if (_stmt.isNull(_columnIndexOfBlockDate)) {
          _tmpBlockDate = null
        } else {
          // block_date is read as a Long without narrowing, unlike the Int counters that go
          // through toInt.
          _tmpBlockDate = _stmt.getLong(_columnIndexOfBlockDate)
        }
        val _tmpSubscriptionType: String
        _tmpSubscriptionType = _stmt.getText(_columnIndexOfSubscriptionType)
        val _tmpSubscriptionStatus: String
        _tmpSubscriptionStatus = _stmt.getText(_columnIndexOfSubscriptionStatus)
        val _tmpSubscriptionStart: Long
        _tmpSubscriptionStart = _stmt.getLong(_columnIndexOfSubscriptionStart)
        val _tmpSubscriptionEnd: Long
        _tmpSubscriptionEnd = _stmt.getLong(_columnIndexOfSubscriptionEnd)
        val _tmpRemainingDays: Int
        _tmpRemainingDays = _stmt.getLong(_columnIndexOfRemainingDays).toInt()
        val _tmpDailyRequests: Int
        _tmpDailyRequests = _stmt.getLong(_columnIndexOfDailyRequests).toInt()
        val _tmpCanDownload: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfCanDownload).toInt()
        _tmpCanDownload = _tmp_2 != 0
        val _tmpAdFree: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfAdFree).toInt()
        _tmpAdFree = _tmp_3 != 0
        val _tmpSupportPriority: String
        _tmpSupportPriority = _stmt.getText(_columnIndexOfSupportPriority)
        val _tmpConcurrentDevices: Int
        _tmpConcurrentDevices = _stmt.getLong(_columnIndexOfConcurrentDevices).toInt()
        val _tmpMaxDuration: String
        _tmpMaxDuration = _stmt.getText(_columnIndexOfMaxDuration)
        val _tmpMaxSpeed: String
        _tmpMaxSpeed = _stmt.getText(_columnIndexOfMaxSpeed)
        val _tmpAllAdsJson: String?
        if (_stmt.isNull(_columnIndexOfAllAdsJson)) {
          _tmpAllAdsJson = null
        } else {
          _tmpAllAdsJson = _stmt.getText(_columnIndexOfAllAdsJson)
        }
        val _tmpRole: String
        _tmpRole = _stmt.getText(_columnIndexOfRole)
        val _tmpBio: String
        _tmpBio = _stmt.getText(_columnIndexOfBio)
        val _tmpUsername: String
        _tmpUsername = _stmt.getText(_columnIndexOfUsername)
        val _tmpEmail: String
        _tmpEmail = _stmt.getText(_columnIndexOfEmail)
        val _tmpCity: String
        _tmpCity = _stmt.getText(_columnIndexOfCity)
        val _tmpBirthday: String
        _tmpBirthday = _stmt.getText(_columnIndexOfBirthday)
        val _tmpWebsite: String
        _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
        val _tmpInstagram: String
        _tmpInstagram = _stmt.getText(_columnIndexOfInstagram)
        val _tmpLandline: String
        _tmpLandline = _stmt.getText(_columnIndexOfLandlinePhone)
        val _tmpUserId: String
        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
        val _tmpBrushKidId: String
        _tmpBrushKidId = _stmt.getText(_columnIndexOfBrushKidId)
        val _tmpBrushParentMobile: String
        _tmpBrushParentMobile = _stmt.getText(_columnIndexOfBrushParentMobile)
        val _tmpDaroyarPersonId: String
        _tmpDaroyarPersonId = _stmt.getText(_columnIndexOfDaroyarPersonId)
        val _tmpDaroyarOwnerMobile: String
        _tmpDaroyarOwnerMobile = _stmt.getText(_columnIndexOfDaroyarOwnerMobile)
        val _tmpBusinessCardSlug: String
        _tmpBusinessCardSlug = _stmt.getText(_columnIndexOfBusinessCardSlug)
        val _tmpHasNobat: Boolean
        val _tmp_4: Int
        _tmp_4 = _stmt.getLong(_columnIndexOfHasNobat).toInt()
        _tmpHasNobat = _tmp_4 != 0
        val _tmpHasNobatBooking: Boolean
        val _tmp_5: Int
        _tmp_5 = _stmt.getLong(_columnIndexOfHasNobatBooking).toInt()
        _tmpHasNobatBooking = _tmp_5 != 0
        val _tmpNobatManageSlug: String
        _tmpNobatManageSlug = _stmt.getText(_columnIndexOfNobatManageSlug)
        val _tmpHasSantral: Boolean
        val _tmp_6: Int
        _tmp_6 = _stmt.getLong(_columnIndexOfHasSantral).toInt()
        _tmpHasSantral = _tmp_6 != 0
        val _tmpHasHozor: Boolean
        val _tmp_7: Int
        _tmp_7 = _stmt.getLong(_columnIndexOfHasHozor).toInt()
        _tmpHasHozor = _tmp_7 != 0
        val _tmpHozorKidSlug: String
        _tmpHozorKidSlug = _stmt.getText(_columnIndexOfHozorKidSlug)
        val _tmpHasGuard: Boolean
        val _tmp_8: Int
        _tmp_8 = _stmt.getLong(_columnIndexOfHasGuard).toInt()
        _tmpHasGuard = _tmp_8 != 0
        val _tmpHasGuardShift: Boolean
        val _tmp_9: Int
        _tmp_9 = _stmt.getLong(_columnIndexOfHasGuardShift).toInt()
        _tmpHasGuardShift = _tmp_9 != 0
        val _tmpBanooId: String
        _tmpBanooId = _stmt.getText(_columnIndexOfBanooId)
        val _tmpGuardCpSlug: String
        _tmpGuardCpSlug = _stmt.getText(_columnIndexOfGuardCpSlug)
        val _tmpIsHozorSubject: Boolean
        val _tmp_10: Int
        _tmp_10 = _stmt.getLong(_columnIndexOfIsHozorSubject).toInt()
        _tmpIsHozorSubject = _tmp_10 != 0
        val _tmpIsGuardSubject: Boolean
        val _tmp_11: Int
        _tmp_11 = _stmt.getLong(_columnIndexOfIsGuardSubject).toInt()
        _tmpIsGuardSubject = _tmp_11 != 0
        val _tmpGuardMyCpSlug: String
        _tmpGuardMyCpSlug = _stmt.getText(_columnIndexOfGuardMyCpSlug)
        val _tmpIsNobatCustomer: Boolean
        val _tmp_12: Int
        _tmp_12 = _stmt.getLong(_columnIndexOfIsNobatCustomer).toInt()
        _tmpIsNobatCustomer = _tmp_12 != 0
        val _tmpHasFastsitSite: Boolean
        val _tmp_13: Int
        _tmp_13 = _stmt.getLong(_columnIndexOfHasFastsitSite).toInt()
        _tmpHasFastsitSite = _tmp_13 != 0
        val _tmpFastsitSiteId: String
        _tmpFastsitSiteId = _stmt.getText(_columnIndexOfFastsitSiteId)
        val _tmpFastsitTemplate: String
        _tmpFastsitTemplate = _stmt.getText(_columnIndexOfFastsitTemplate)
        // Arguments are passed by position, so this order must match the constructor parameters of
        // UserProfileEntity and the column order used in bind.
        _result = UserProfileEntity(_tmpId,_tmpName,_tmpMobile,_tmpAvatarUri,_tmpLatitude,_tmpLongitude,_tmpAddress,_tmpToken,_tmpOnlineStatus,_tmpLastActivity,_tmpIsBlocked,_tmpBlockReason,_tmpBlockDate,_tmpSubscriptionType,_tmpSubscriptionStatus,_tmpSubscriptionStart,_tmpSubscriptionEnd,_tmpRemainingDays,_tmpDailyRequests,_tmpCanDownload,_tmpAdFree,_tmpSupportPriority,_tmpConcurrentDevices,_tmpMaxDuration,_tmpMaxSpeed,_tmpAllAdsJson,_tmpRole,_tmpBio,_tmpUsername,_tmpEmail,_tmpCity,_tmpBirthday,_tmpWebsite,_tmpInstagram,_tmpLandline,_tmpUserId,_tmpBrushKidId,_tmpBrushParentMobile,_tmpDaroyarPersonId,_tmpDaroyarOwnerMobile,_tmpBusinessCardSlug,_tmpHasNobat,_tmpHasNobatBooking,_tmpNobatManageSlug,_tmpHasSantral,_tmpHasHozor,_tmpHozorKidSlug,_tmpHasGuard,_tmpHasGuardShift,_tmpBanooId,_tmpGuardCpSlug,_tmpIsHozorSubject,_tmpIsGuardSubject,_tmpGuardMyCpSlug,_tmpIsNobatCustomer,_tmpHasFastsitSite,_tmpFastsitSiteId,_tmpFastsitTemplate)
      } else {
        // An empty table gives null here instead of an exception, so callers must handle a missing
        // profile.
        _result = null
      }
      _result
    }
  }

  /**
   * Reads one column from the first row in a read-only call. The result is null both when the
   * table is empty and when the column holds NULL, and a caller cannot tell these two cases apart.
   */
  public override suspend fun getName(): String? = performSuspending(__db, true, false) { _connection
      ->
    val _sql: String = "SELECT name FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getMobileNumber(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT mobile FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getAvatarUri(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT avatar_uri FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getAddress(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT address FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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
   * Returns null when no row exists or when the token was cleared to NULL through updateToken with
   * a null argument.
   */
  public override suspend fun getToken(): String? = performSuspending(__db, true, false) { _connection
      ->
    val _sql: String = "SELECT token FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getSubscriptionType(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT subscription_type FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getSubscriptionStatus(): String? = performSuspending(__db, true, false)
      { _connection ->
    val _sql: String = "SELECT subscription_status FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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
   * The Int result comes from getLong narrowed with toInt. null means either no row or a NULL
   * value in the column.
   */
  public override suspend fun getRemainingDays(): Int? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT remaining_days FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Int?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          // Narrowing keeps the low 32 bits, so a stored 4294967296 would read as 0. Values
          // written by updateSubscription are Ints and round-trip exactly.
          _tmp = _stmt.getLong(0).toInt()
        }
        _result = _tmp
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun getDailyRequests(): Int? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT daily_requests FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getConcurrentDevices(): Int? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT concurrent_devices FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getSupportPriority(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT support_priority FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getAllAdsJson(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT all_ads_json FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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
   * Three-state result: null when there is no row or the value is NULL, false for 0, and true for
   * any other number.
   */
  public override suspend fun isUserBlocked(): Boolean? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT is_blocked FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Boolean?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0).toInt()
        }
        // let applies the non-zero test only when a value was read, so a NULL stays null instead
        // of becoming false.
        _result = _tmp?.let { it != 0 }
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun getBlockReason(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT block_reason FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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
   * Same three-state mapping as isUserBlocked, applied to online_status.
   */
  public override suspend fun getOnlineStatus(): Boolean? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT online_status FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Boolean?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0).toInt()
        }
        _result = _tmp?.let { it != 0 }
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Reads the Long directly without an intermediate Int, so the full 64-bit value written by
   * updateOnlineStatus comes back unchanged.
   */
  public override suspend fun getLastActivity(): Long? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT last_activity FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Long?
      if (_stmt.step()) {
        if (_stmt.isNull(0)) {
          _result = null
        } else {
          _result = _stmt.getLong(0)
        }
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun getUsername(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT username FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getEmail(): String? = performSuspending(__db, true, false) { _connection
      ->
    val _sql: String = "SELECT email FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getBio(): String? = performSuspending(__db, true, false) { _connection
      ->
    val _sql: String = "SELECT bio FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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
   * Returns the text user_id column, not the integer id used as the row key on insert.
   */
  public override suspend fun getUserId(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT user_id FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getBrushKidId(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT brush_kid_id FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getDaroyarPersonId(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT daroyar_person_id FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getBusinessCardSlug(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT business_card_slug FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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
   * Turns the stored 1 or 0 back into a Boolean. A missing row gives null, not false, so callers
   * must choose a default themselves.
   */
  public override suspend fun getHasNobat(): Boolean? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT has_nobat FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Boolean?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0).toInt()
        }
        _result = _tmp?.let { it != 0 }
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun getHasNobatBooking(): Boolean? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT has_nobat_booking FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Boolean?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0).toInt()
        }
        _result = _tmp?.let { it != 0 }
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun getNobatManageSlug(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT nobat_manage_slug FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getHasSantral(): Boolean? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT has_santral FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Boolean?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0).toInt()
        }
        _result = _tmp?.let { it != 0 }
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun getHasHozor(): Boolean? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT has_hozor FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Boolean?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0).toInt()
        }
        _result = _tmp?.let { it != 0 }
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun getHozorKidSlug(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT hozor_kid_slug FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getHasGuard(): Boolean? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT has_guard FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Boolean?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0).toInt()
        }
        _result = _tmp?.let { it != 0 }
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun getBanooId(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT banoo_id FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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
   * Reads has_guard_shift, which updateGuardShift changes independently of has_guard.
   */
  public override suspend fun getHasGuardShift(): Boolean? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT has_guard_shift FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Boolean?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0).toInt()
        }
        _result = _tmp?.let { it != 0 }
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun getGuardCpSlug(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT guard_cp_slug FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getIsHozorSubject(): Boolean? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT is_hozor_subject FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Boolean?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0).toInt()
        }
        _result = _tmp?.let { it != 0 }
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun getIsGuardSubject(): Boolean? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT is_guard_subject FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Boolean?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0).toInt()
        }
        _result = _tmp?.let { it != 0 }
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Reads guard_my_cp_slug. getGuardCpSlug reads the separate guard_cp_slug column.
   */
  public override suspend fun getGuardMyCpSlug(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT guard_my_cp_slug FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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

  public override suspend fun getIsNobatCustomer(): Boolean? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT is_nobat_customer FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Boolean?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0).toInt()
        }
        _result = _tmp?.let { it != 0 }
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun getHasFastsitSite(): Boolean? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT has_fastsit_site FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Boolean?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0).toInt()
        }
        _result = _tmp?.let { it != 0 }
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun getFastsitSiteId(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT fastsit_site_id FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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
   * Like each single-column getter, this runs its own read, so calling several getters in a row
   * gives no shared snapshot. getUserProfile gives one.
   */
  public override suspend fun getFastsitTemplate(): String? = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT fastsit_template FROM user_profile LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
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
   * Holds the list of type converter classes this DAO declares for Room.
   */
  public companion object {
    /**
     * The list is empty, so no converter classes are declared. Every column maps to a plain text,
     * integer or real value through the bind and get calls above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
