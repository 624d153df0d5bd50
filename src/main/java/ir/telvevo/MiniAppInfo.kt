package ir.telvevo

/**
 * Metadata describing a mini-app.
 *
 * @param titleFa     Persian title.
 * @param titleEn     English title.
 * @param icon        Icon URL.
 * @param description Description text.
 * @param descriptionEn English description text.
 * @param url         Entry URL of the mini-app.
 * @param category    Grouping label.
 * @param requiresLogin Whether the mini-app requires login.
 * @param isOfficial  Whether the mini-app is an official one.
 * @param poweredBy   Attribution line; empty when there is none.
 * @param ssoClient   SSO client the mini-app uses; empty when none.
 * @param differentiator Text describing how this mini-app differs from its siblings.
 * @param accessState How the mini-app is gated for the current user; empty when not gated.
 * @param renewUrl    URL of the renewal page; empty when there is none.
 */
data class MiniAppInfo(
    val titleFa: String,
    val titleEn: String = "",
    val icon: String = "",
    val description: String = "",
    val descriptionEn: String = "",
    val url: String = "",
    val category: String = "",
    val requiresLogin: Boolean = false,
    val isOfficial: Boolean = false,
    val poweredBy: String = "",
    val ssoClient: String = "",
    val differentiator: String = "",
    val accessState: String = "",
    val renewUrl: String = "",
)
