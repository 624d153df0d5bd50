package ir.telvevo.core.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room stores this in table "user_profile", one column per property, so renaming or retyping a
 * property changes the schema. id defaults to 1, so every profile built without an explicit id
 * targets the same row. lastActivity, subscriptionStart and subscriptionEnd default to the clock
 * at construction, so a fresh instance has start and end equal. remainingDays still defaults to
 * 30, because it is set independently and never computed from those dates. Unknown text fields
 * default to "" rather than null, apart from the nullable ones.
 */
@Entity(tableName = "user_profile")
data class UserProfileEntity(
    @PrimaryKey val id: Int = 1,

    // اطلاعات پایه
    val name: String,
    val mobile: String,
    val avatarUri: String?,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: String = "",
    val token: String? = null,
    val onlineStatus: Boolean = false,
    val lastActivity: Long = System.currentTimeMillis(),

    // شرایط مسدودی
    val isBlocked: Boolean = false,
    val blockReason: String? = null,
    val blockDate: Long? = null,

    // شرایط اشتراک
    val subscriptionType: String = "trial",
    val subscriptionStatus: String = "trial",
    val subscriptionStart: Long = System.currentTimeMillis(),
    val subscriptionEnd: Long = System.currentTimeMillis(),
    val remainingDays: Int = 30,
    val dailyRequests: Int = 50,
    val canDownload: Boolean = true,
    val adFree: Boolean = false,
    val supportPriority: String = "low",

    // ویژگی‌ها
    val concurrentDevices: Int = 1,
    val maxDuration: String = "24h",
    val maxSpeed: String = "normal",

    // تبلیغات
    val allAdsJson: String? = null,

    // نقش کاربر
    val role: String = "user",

    // بیوگرافی
    val bio: String = "",

    // اطلاعات شخصی
    val username: String = "",
    val email: String = "",
    val city: String = "",
    val birthday: String = "",
    val website: String = "",
    val instagram: String = "",
    val landlinePhone: String = "",

    // Identifiers that link this profile to server-side records.
    val userId: String = "",
    val brushKidId: String = "",
    val brushParentMobile: String = "",
    val daroyarPersonId: String = "",
    val daroyarOwnerMobile: String = "",
    val businessCardSlug: String = "",
    // Per-system subscription flags.
    val hasNobat: Boolean = false,
    val hasNobatBooking: Boolean = false,
    val nobatManageSlug: String = "",
    val hasSantral: Boolean = false,
    val hasHozor: Boolean = false,
    val hozorKidSlug: String = "",
    val hasGuard: Boolean = false,
    val hasGuardShift: Boolean = false,
    val banooId: String = "",
    val guardCpSlug: String = "",
    // Multi-role: true when this mobile is registered as a Hozor subject
    // or Guard subject.
    val isHozorSubject: Boolean = false,
    val isGuardSubject: Boolean = false,
    // This mobile's own guard controlpoint slug (distinct from guardCpSlug).
    val guardMyCpSlug: String = "",
    // True when this mobile is a Nobat customer.
    val isNobatCustomer: Boolean = false,
    // Fastsit site: whether one exists, its id and its template.
    val hasFastsitSite: Boolean = false,
    val fastsitSiteId: String = "",
    val fastsitTemplate: String = ""
)
