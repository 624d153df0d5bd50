/*
 * Reads and writes the user profile kept in the user_profile table through Room. Each getter
 * selects one column with LIMIT 1, so it returns that column from a single row, and null either
 * when the table is empty or when the column holds NULL. insertUserProfile must run first: no
 * UPDATE here has a WHERE clause, so each one rewrites all rows and silently changes nothing while
 * the table is empty. Several updates write overlapping columns, so the last call to run decides
 * their stored value.
 */
package ir.telvevo.core.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The table is treated as holding one profile row; with more than one row, the getters read
 * whichever row SQLite returns first, since no ORDER BY is given.
 */
@Dao
interface UserProfileDao {
    /**
     * Returns the whole row, or null when the table is empty; insertUserProfile uses REPLACE,
     * which deletes any row sharing the primary key before inserting, so re-inserting the same key
     * swaps the profile rather than adding a second row.
     */
    @Query("SELECT * FROM user_profile LIMIT 1")
    suspend fun getUserProfile(): UserProfileEntity?

    @Query("SELECT token FROM user_profile LIMIT 1")
    suspend fun getToken(): String?

    @Query("SELECT user_id FROM user_profile LIMIT 1")
    suspend fun getUserId(): String?

    @Query("SELECT username FROM user_profile LIMIT 1")
    suspend fun getUsername(): String?

    @Query("SELECT name FROM user_profile LIMIT 1")
    suspend fun getName(): String?

    @Query("SELECT subscription_status FROM user_profile LIMIT 1")
    suspend fun getSubscriptionStatus(): String?

    @Query("SELECT subscription_type FROM user_profile LIMIT 1")
    suspend fun getSubscriptionType(): String?

    @Query("SELECT remaining_days FROM user_profile LIMIT 1")
    suspend fun getRemainingDays(): Int?

    @Query("SELECT support_priority FROM user_profile LIMIT 1")
    suspend fun getSupportPriority(): String?

    @Query("SELECT has_nobat FROM user_profile LIMIT 1")
    suspend fun getHasNobat(): Boolean?

    @Query("SELECT has_guard FROM user_profile LIMIT 1")
    suspend fun getHasGuard(): Boolean?

    @Query("SELECT concurrent_devices FROM user_profile LIMIT 1")
    suspend fun getConcurrentDevices(): Int?

    @Query("SELECT is_online FROM user_profile LIMIT 1")
    suspend fun getOnlineStatus(): Boolean?

    @Query("SELECT last_activity FROM user_profile LIMIT 1")
    suspend fun getLastActivity(): Long?

    @Query("SELECT mobile_number FROM user_profile LIMIT 1")
    suspend fun getMobileNumber(): String?

    @Query("SELECT email FROM user_profile LIMIT 1")
    suspend fun getEmail(): String?

    @Query("SELECT address FROM user_profile LIMIT 1")
    suspend fun getAddress(): String?

    @Query("SELECT daily_requests FROM user_profile LIMIT 1")
    suspend fun getDailyRequests(): Int?

    @Query("SELECT is_blocked FROM user_profile LIMIT 1")
    suspend fun isUserBlocked(): Boolean?

    @Query("SELECT block_reason FROM user_profile LIMIT 1")
    suspend fun getBlockReason(): String?

    @Query("SELECT banoo_id FROM user_profile LIMIT 1")
    suspend fun getBanooId(): String?

    @Query("SELECT bio FROM user_profile LIMIT 1")
    suspend fun getBio(): String?

    @Query("SELECT avatar_uri FROM user_profile LIMIT 1")
    suspend fun getAvatarUri(): String?

    @Query("SELECT business_card_slug FROM user_profile LIMIT 1")
    suspend fun getBusinessCardSlug(): String?

    @Query("SELECT all_ads_json FROM user_profile LIMIT 1")
    suspend fun getAllAdsJson(): String?

    @Query("SELECT has_santral FROM user_profile LIMIT 1")
    suspend fun getHasSantral(): Boolean?

    @Query("SELECT has_fastsit_site FROM user_profile LIMIT 1")
    suspend fun getHasFastsitSite(): Boolean?

    @Query("SELECT has_hozor FROM user_profile LIMIT 1")
    suspend fun getHasHozor(): Boolean?

    @Query("SELECT is_nobat_customer FROM user_profile LIMIT 1")
    suspend fun getIsNobatCustomer(): Boolean?

    @Query("SELECT is_guard_subject FROM user_profile LIMIT 1")
    suspend fun getIsGuardSubject(): Boolean?

    @Query("SELECT is_hozor_subject FROM user_profile LIMIT 1")
    suspend fun getIsHozorSubject(): Boolean?

    @Query("SELECT has_guard_shift FROM user_profile LIMIT 1")
    suspend fun getHasGuardShift(): Boolean?

    @Query("SELECT guard_cp_slug FROM user_profile LIMIT 1")
    suspend fun getGuardCpSlug(): String?

    @Query("SELECT guard_my_cp_slug FROM user_profile LIMIT 1")
    suspend fun getGuardMyCpSlug(): String?

    @Query("SELECT hozor_kid_slug FROM user_profile LIMIT 1")
    suspend fun getHozorKidSlug(): String?

    @Query("SELECT fastsit_site_id FROM user_profile LIMIT 1")
    suspend fun getFastsitSiteId(): String?

    @Query("SELECT fastsit_template FROM user_profile LIMIT 1")
    suspend fun getFastsitTemplate(): String?

    @Query("SELECT daroyar_person_id FROM user_profile LIMIT 1")
    suspend fun getDaroyarPersonId(): String?
    @Query("SELECT brush_kid_id FROM user_profile LIMIT 1")
    suspend fun getBrushKidId(): String?
    @Query("SELECT has_nobat_booking FROM user_profile LIMIT 1")
    suspend fun getHasNobatBooking(): Boolean?

    @Query("SELECT nobat_manage_slug FROM user_profile LIMIT 1")
    suspend fun getNobatManageSlug(): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserProfile(profile: UserProfileEntity)

    /**
     * Token is overwritten on every row; passing null clears it.
     */
    @Query("UPDATE user_profile SET token = :token")
    suspend fun updateToken(token: String?)

    /**
     * Like every update below, this affects all rows and does nothing on an empty table, so a call
     * made before insertUserProfile is lost.
     */
    @Query("UPDATE user_profile SET user_id = :userId")
    suspend fun updateUserId(userId: String)

    @Query("UPDATE user_profile SET username = :username")
    suspend fun updateUsername(username: String)

    @Query("UPDATE user_profile SET name = :name")
    suspend fun updateName(name: String)

    /**
     * Writes the five subscription columns in one statement, so readers never see a mix of old and
     * new values; remaining_days is stored as passed and is not computed from startTime and
     * endTime here.
     */
    @Query("UPDATE user_profile SET subscription_status = :status, subscription_type = :type, subscription_start_time = :startTime, subscription_end_time = :endTime, remaining_days = :remainingDays")
    suspend fun updateSubscription(
        status: String,
        type: String,
        startTime: Long,
        endTime: Long,
        remainingDays: Int
    )

    /**
     * Overwrites has_nobat, has_guard, guard_cp_slug, fastsit_site_id and fastsit_template, the
     * same columns set by updateNobat, updateGuard and updateFastsit, so calling this after them
     * replaces their values; has_fastsit_site is left unchanged.
     */
    @Query("UPDATE user_profile SET support_priority = :priority, has_nobat = :hasNobat, has_guard = :hasGuard, guard_cp_slug = :cpSlug, concurrent_devices = :devices, fastsit_site_id = :siteId, fastsit_template = :template")
    suspend fun updateSubscriptionFeatures(
        priority: Int,
        hasNobat: Boolean,
        hasGuard: Boolean,
        cpSlug: String,
        devices: Int,
        siteId: String,
        template: String
    )

    /**
     * The timestamp default is evaluated at each call, so omitting it records the current epoch
     * milliseconds, which getLastActivity then reads back.
     */
    @Query("UPDATE user_profile SET is_online = :isOnline, last_activity = :timestamp")
    suspend fun updateOnlineStatus(isOnline: Boolean, timestamp: Long = System.currentTimeMillis())

    @Query("UPDATE user_profile SET mobile_number = :mobileNumber")
    suspend fun updateMobileNumber(mobileNumber: String)

    @Query("UPDATE user_profile SET email = :email")
    suspend fun updateEmail(email: String)

    @Query("UPDATE user_profile SET address = :address")
    suspend fun updateAddress(address: String)

    /**
     * Passing null for until stores NULL in block_date rather than keeping the old value.
     */
    @Query("UPDATE user_profile SET is_blocked = :isBlocked, block_reason = :reason, block_date = :until")
    suspend fun updateBlockStatus(isBlocked: Boolean, reason: String?, until: Long?)

    @Query("UPDATE user_profile SET banoo_id = :banooId")
    suspend fun updateBanoo(banooId: String)

    @Query("UPDATE user_profile SET bio = :bio")
    suspend fun updateBio(bio: String)

    /**
     * A null avatarUri stores NULL, after which getAvatarUri returns null just as it does for an
     * empty table.
     */
    @Query("UPDATE user_profile SET avatar_uri = :avatarUri")
    suspend fun updateAvatarUri(avatarUri: String?)

    @Query("UPDATE user_profile SET business_card_slug = :businessCardSlug")
    suspend fun updateBusinessCard(businessCardSlug: String)

    /**
     * The ads JSON is stored as an opaque string; no parsing or validation happens at this layer.
     */
    @Query("UPDATE user_profile SET all_ads_json = :allAdsJson")
    suspend fun updateAllAds(allAdsJson: String)

    /**
     * Parameters map by position to the seven columns, with third landing in
     * extra_info_3_description; all seven are overwritten on every call, so a caller that wants to
     * keep a column must pass its current value.
     */
    @Query("""UPDATE user_profile SET 
        extra_info_1 = :first, 
        extra_info_2 = :second, 
        extra_info_3_description = :third, 
        extra_info_4 = :fourth, 
        extra_info_5 = :fifth, 
        extra_info_6 = :sixth, 
        extra_info_7 = :seventh""")
    suspend fun updateExtraInfo(first: String, second: String, third: String, fourth: String, fifth: String, sixth: String, seventh: String)

    /**
     * Only the flag changes; no related id or slug is stored alongside it.
     */
    @Query("""UPDATE user_profile SET 
        has_santral = :enabled""")
    suspend fun updateSantral(enabled: Boolean)

    /**
     * Sets the enabled flag together with site id and template; passing enabled false still
     * overwrites the id and template with the given strings.
     */
    @Query("""UPDATE user_profile SET 
        has_fastsit_site = :enabled,
        fastsit_site_id = :siteId,
        fastsit_template = :template""")
    suspend fun updateFastsit(enabled: Boolean, siteId: String, template: String)

    /**
     * The kid slug is written even when enabled is false, so getHozorKidSlug returns whatever was
     * passed last.
     */
    @Query("""UPDATE user_profile SET 
        has_hozor = :enabled,
        hozor_kid_slug = :kidSlug""")
    suspend fun updateHozor(enabled: Boolean, kidSlug: String)

    /**
     * has_nobat is also written by updateSubscriptionFeatures, while nobat_manage_slug is written
     * only here.
     */
    @Query("""UPDATE user_profile SET 
        has_nobat = :enabled,
        nobat_manage_slug = :manageSlug""")
    suspend fun updateNobat(enabled: Boolean, manageSlug: String)

    /**
     * is_nobat_customer is a separate column from has_nobat, so setting one leaves the other as it
     * was.
     */
    @Query("""UPDATE user_profile SET 
        is_nobat_customer = :enabled""")
    suspend fun updateNobatCustomer(enabled: Boolean)

    /**
     * Writes the same two columns as the hasGuard and cpSlug arguments of
     * updateSubscriptionFeatures, so whichever of the two runs later wins.
     */
    @Query("""UPDATE user_profile SET 
        has_guard = :enabled,
        guard_cp_slug = :cpSlug""")
    suspend fun updateGuard(enabled: Boolean, cpSlug: String)

    /**
     * The subject argument goes to guard_my_cp_slug, read back by getGuardMyCpSlug, not to
     * guard_cp_slug.
     */
    @Query("""UPDATE user_profile SET 
        is_guard_subject = :enabled,
        guard_my_cp_slug = :subject""")
    suspend fun updateGuardSubject(enabled: Boolean, subject: String)

    /**
     * val is backticked because it is a Kotlin keyword; Room still binds it to :val, and
     * daroyar_person_value has no getter in this DAO.
     */
    @Query("UPDATE user_profile SET daroyar_person_id = :pid, daroyar_person_value = :val")
    suspend fun updateDaroyar(pid: String, `val`: String)

    /**
     * Stores the id and its value as a pair; brush_kid_value, like daroyar_person_value, is
     * written but not read by any query here.
     */
    @Query("UPDATE user_profile SET brush_kid_id = :kid, brush_kid_value = :bval")
    suspend fun updateBrush(kid: String, bval: String)

    /**
     * has_nobat_booking is independent of has_nobat and nobat_manage_slug, so toggling it changes
     * neither.
     */
    @Query("UPDATE user_profile SET has_nobat_booking = :enabled")
    suspend fun updateNobatBooking(enabled: Boolean)

    @Query("""UPDATE user_profile SET 
        is_hozor_subject = :enabled""")
    suspend fun updateHozorSubject(enabled: Boolean)

    /**
     * Touches only the shift flag; guard_cp_slug and guard_my_cp_slug keep their values.
     */
    @Query("""UPDATE user_profile SET 
        has_guard_shift = :enabled""")
    suspend fun updateGuardShift(enabled: Boolean)
}
