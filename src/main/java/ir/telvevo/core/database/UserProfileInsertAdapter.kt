/*
 * Writes one UserProfileEntity as a row of the user_profile table for Room's insert machinery.
 * Room takes the SQL from createQuery to prepare a statement, then calls bind with each entity to
 * fill its placeholders before running it. Values go in by 1-based position in the same order as
 * the column list, so the column list, the placeholders and the bind indexes must all stay in
 * step. Nullable fields become SQL NULL, and booleans are stored as 1 or 0.
 */
package ir.telvevo.core.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class UserProfileInsertAdapter : EntityInsertAdapter<UserProfileEntity>() {
  /**
   * INSERT OR REPLACE deletes any row that clashes on a primary or unique key and writes this one
   * in its place. The first placeholder is wrapped in nullif(?, 0), so an id of 0 reaches the
   * database as NULL and the database can assign the key itself when the column is an
   * auto-assigned integer key.
   */
  public override fun createQuery(): String = "INSERT OR REPLACE INTO `user_profile` (`id`,`name`,`mobile`,`avatar_uri`,`latitude`,`longitude`,`address`,`token`,`online_status`,`last_activity`,`is_blocked`,`block_reason`,`block_date`,`subscription_type`,`subscription_status`,`subscription_start`,`subscription_end`,`remaining_days`,`daily_requests`,`can_download`,`ad_free`,`support_priority`,`concurrent_devices`,`max_duration`,`max_speed`,`all_ads_json`,`role`,`bio`,`username`,`email`,`city`,`birthday`,`website`,`instagram`,`landline_phone`,`user_id`,`brush_kid_id`,`brush_parent_mobile`,`daroyar_person_id`,`daroyar_owner_mobile`,`business_card_slug`,`has_nobat`,`has_nobat_booking`,`nobat_manage_slug`,`has_santral`,`has_hozor`,`hozor_kid_slug`,`has_guard`,`has_guard_shift`,`banoo_id`,`guard_cp_slug`,`is_hozor_subject`,`is_guard_subject`,`guard_my_cp_slug`,`is_nobat_customer`,`has_fastsit_site`,`fastsit_site_id`,`fastsit_template`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Each index here matches one column in createQuery, from 1 (id) to 58 (fastsit_template). To
   * add a column, change the column list, add a ?, and add a bind call at the matching index.
   */
  public override fun bind(statement: SQLiteStatement, entity: UserProfileEntity) {
    // The Int id is widened to Long for binding. For example, an id of 0 is bound as 0L, which
    // nullif then turns into NULL.
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.mobile)
    val avatarUri: String? = entity.avatarUri
    // A nullable value is bound with bindNull when absent, so the column stores NULL rather than a
    // text value.
    if (avatarUri == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, avatarUri)
    }
    statement.bindDouble(5, entity.latitude)
    statement.bindDouble(6, entity.longitude)
    statement.bindText(7, entity.address)
    val token: String? = entity.token
    if (token == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, token)
    }
    // SQLite has no boolean type, so each flag is stored as the integer 1 or 0.
    val onlineStatus: Int = if (entity.onlineStatus) 1 else 0
    statement.bindLong(9, onlineStatus.toLong())
    statement.bindLong(10, entity.lastActivity)
    val blocked: Int = if (entity.isBlocked) 1 else 0
    statement.bindLong(11, blocked.toLong())
    val blockReason: String? = entity.blockReason
    if (blockReason == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, blockReason)
    }
    // blockDate is a nullable Long, so it uses the same null check as the nullable strings but
    // binds with bindLong.
    val blockDate: Long? = entity.blockDate
    if (blockDate == null) {
      statement.bindNull(13)
    } else {
      statement.bindLong(13, blockDate)
    }
    statement.bindText(14, entity.subscriptionType)
    statement.bindText(15, entity.subscriptionStatus)
    statement.bindLong(16, entity.subscriptionStart)
    statement.bindLong(17, entity.subscriptionEnd)
    // remainingDays and dailyRequests are Ints, widened to Long because bindLong is the only
    // integer binder used here.
    statement.bindLong(18, entity.remainingDays.toLong())
    statement.bindLong(19, entity.dailyRequests.toLong())
    val canDownload: Int = if (entity.canDownload) 1 else 0
    statement.bindLong(20, canDownload.toLong())
    val adFree: Int = if (entity.adFree) 1 else 0
    statement.bindLong(21, adFree.toLong())
    statement.bindText(22, entity.supportPriority)
    statement.bindLong(23, entity.concurrentDevices.toLong())
    statement.bindText(24, entity.maxDuration)
    statement.bindText(25, entity.maxSpeed)
    val allAdsJson: String? = entity.allAdsJson
    if (allAdsJson == null) {
      statement.bindNull(26)
    } else {
      statement.bindText(26, allAdsJson)
    }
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
    // From here to the end, the feature flags and their slugs or ids alternate between bindLong
    // for a flag and bindText for a string.
    val hasNobat: Int = if (entity.hasNobat) 1 else 0
    statement.bindLong(42, hasNobat.toLong())
    val hasNobatBooking: Int = if (entity.hasNobatBooking) 1 else 0
    statement.bindLong(43, hasNobatBooking.toLong())
    statement.bindText(44, entity.nobatManageSlug)
    val hasSantral: Int = if (entity.hasSantral) 1 else 0
    statement.bindLong(45, hasSantral.toLong())
    val hasHozor: Int = if (entity.hasHozor) 1 else 0
    statement.bindLong(46, hasHozor.toLong())
    statement.bindText(47, entity.hozorKidSlug)
    val hasGuard: Int = if (entity.hasGuard) 1 else 0
    statement.bindLong(48, hasGuard.toLong())
    val hasGuardShift: Int = if (entity.hasGuardShift) 1 else 0
    statement.bindLong(49, hasGuardShift.toLong())
    statement.bindText(50, entity.banooId)
    statement.bindText(51, entity.guardCpSlug)
    val hozorSubject: Int = if (entity.isHozorSubject) 1 else 0
    statement.bindLong(52, hozorSubject.toLong())
    val guardSubject: Int = if (entity.isGuardSubject) 1 else 0
    statement.bindLong(53, guardSubject.toLong())
    statement.bindText(54, entity.guardMyCpSlug)
    val nobatCustomer: Int = if (entity.isNobatCustomer) 1 else 0
    statement.bindLong(55, nobatCustomer.toLong())
    val hasFastsitSite: Int = if (entity.hasFastsitSite) 1 else 0
    statement.bindLong(56, hasFastsitSite.toLong())
    statement.bindText(57, entity.fastsitSiteId)
    // This is the 58th and last placeholder. The bind count must equal the number of ? marks in
    // createQuery.
    statement.bindText(58, entity.fastsitTemplate)
  }
}
