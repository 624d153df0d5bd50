/*
 * Holds a fixed set of boolean flags and companion string values, visible only within this module.
 */
package ir.telvevo

/**
 * Only isBrushKid and hasBusinessCard must be passed; every other flag defaults to false and every
 * string to empty.
 */
internal data class ExploreProfileFlags(
    val isBrushKid: Boolean,
    val hasBusinessCard: Boolean,
    val businessCardSlug: String = "",
    val hasNobat: Boolean = false,
    val nobatManageSlug: String = "",
    val hasSantral: Boolean = false,
    val hasHozor: Boolean = false,
    val hozorKidSlug: String = "",
    val hasGuard: Boolean = false,
    val guardCpSlug: String = "",
    val isHozorSubject: Boolean = false,
    val isGuardSubject: Boolean = false,
    val guardMyCpSlug: String = "",
    val isNobatCustomer: Boolean = false,
    val isDaroyarPatient: Boolean = false,
    val hasNobatBooking: Boolean = false,
    val hasGuardShift: Boolean = false,
    val hasBanoo: Boolean = false,
    val hasFastsitSite: Boolean = false,
    val fastsitSiteId: String = "",
    val fastsitTemplate: String = ""
)
