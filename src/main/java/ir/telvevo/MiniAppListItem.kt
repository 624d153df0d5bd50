/*
 * Renders one slot of a lazy list of mini apps, chosen by index into items: a Header entry becomes
 * a category header, and any other entry becomes an app row followed by a divider. For an app, the
 * user-status flags from the constructor are combined with the app's ssoClient or url into per-app
 * booleans. Ordered when chains turn those booleans into a target path, a primary label, an
 * optional secondary label and a highlight color. These values, with the shared scope, context,
 * database, pinned set and QR-url state, feed remembered action objects that MiniAppRow invokes on
 * taps.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

// Item content of the mini apps list: category headers and app rows with their actions.
internal class MiniAppListItem(
    private val items: List<MiniAppEntry>,
    private val isBrushKid: Boolean,
    private val isDaroyarPatient: Boolean,
    private val isNobatCustomer: Boolean,
    private val hasGuardShift: Boolean,
    private val hasBanoo: Boolean,
    private val hasBusinessCard: Boolean,
    private val hasNobat: Boolean,
    private val hasSantral: Boolean,
    private val hasHozor: Boolean,
    private val hasGuard: Boolean,
    private val isHozorSubject: Boolean,
    private val isGuardSubject: Boolean,
    private val hasFastsitSite: Boolean,
    private val businessCardSlug: String,
    private val mobile: String,
    private val nobatManageSlug: String,
    private val hozorKidSlug: String,
    private val guardMyCpSlug: String,
    private val guardCpSlug: String,
    private val fastsitSiteId: String,
    private val fastsitTemplate: String,
    private val pinnedSet: Set<String>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val db: AppDatabase,
    private val onOpenBrush: () -> Unit,
    private val onOpenDaroyar: () -> Unit,
    private val onOpenNobat: () -> Unit,
    private val onOpenGuard: () -> Unit,
    private val onOpenBanoo: () -> Unit,
    private val businessCardQrUrlState: MutableState<String?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie within items, otherwise the lookup throws IndexOutOfBoundsException.
        val entry = items[index]
        when (entry) {
            is MiniAppEntry.Header -> {
                MiniAppCategoryHeader(entry.title, entry.count)
            }

            else -> {
                // Every non-Header entry is cast to App, so an entry of any other kind reaching
                // this branch throws ClassCastException.
                val info = (entry as MiniAppEntry.App).info
                // The brush and daroyar reminders match a case-insensitive substring of the url,
                // so a url containing "Brush" also matches; all other flags compare ssoClient
                // exactly.
                val siteReminder = isBrushKid && info.url.contains("brush", true)
                val daroyarReminder = isDaroyarPatient && info.url.contains("daroyar", true)
                // This uses the same condition as the local isNobatCustomer below, so the two
                // values are always equal.
                val nobatReminder = isNobatCustomer && info.ssoClient == "nobat"
                val guardReminder = hasGuardShift && info.ssoClient == "guard"
                val banooReminder = hasBanoo && info.ssoClient == "banoo"
                val isKartApp = hasBusinessCard && info.ssoClient == "kart"
                val isNobatApp = hasNobat && info.ssoClient == "nobat"
                val isSantralApp = hasSantral && info.ssoClient == "santral"
                val isHozorApp = hasHozor && info.ssoClient == "hozor"
                val isGuardApp = hasGuard && info.ssoClient == "guard"
                // These locals shadow the same-named constructor fields and narrow them to this
                // app's ssoClient. The rest of this branch reads the narrowed values and reaches
                // the fields only through this.
                val isHozorSubject = this.isHozorSubject && info.ssoClient == "hozor"
                val isGuardSubject = this.isGuardSubject && info.ssoClient == "guard"
                val isNobatCustomer = this.isNobatCustomer && info.ssoClient == "nobat"
                val isFastsitApp = hasFastsitSite && info.ssoClient == "sit"
                // The first matching branch wins, so the order sets priority. A nobat customer
                // gets the customer path even when also a nobat manager, and an attendance or
                // guard subject gets the subject path before any manager path. Example: isKartApp
                // with slug "abc" gives "/card/abc", and with a blank slug gives "/card".
                val targetPath = when {
                    isKartApp && businessCardSlug.isNotBlank() -> "/card/$businessCardSlug"
                    isKartApp -> "/card"
                    // The mobile number is URL-encoded so characters such as + or spaces survive
                    // in the query; for example, "+98 912" becomes "%2B98%20912".
                    isNobatCustomer -> "/nobat-man?m=${Uri.encode(mobile)}"
                    isNobatApp && nobatManageSlug.isNotBlank() -> "/appointments/reports?biz=$nobatManageSlug"
                    isNobatApp -> "/appointments"
                    isSantralApp -> "/santral/panel"
                    isHozorSubject -> "/attendance/me/history"
                    isHozorApp && hozorKidSlug.isNotBlank() -> "/attendance/kid/$hozorKidSlug"
                    isHozorApp -> "/attendance/manage"
                    isGuardSubject && guardMyCpSlug.isNotBlank() -> "/guard/scan/$guardMyCpSlug"
                    isGuardSubject -> "/guard"
                    isGuardApp && guardCpSlug.isNotBlank() -> "/guard/scan/$guardCpSlug"
                    isGuardApp -> "/guard"
                    // Example: template "Onp-Bazar" with site id "12" yields "/store?site=12". Any
                    // unlisted template falls back to the editor path, and a blank site id falls
                    // through to the dashboard branch.
                    isFastsitApp && fastsitSiteId.isNotBlank() -> {
                        val basePath = when (fastsitTemplate) {
                            "Cooking-Academy" -> "/academy-admin"
                            "Onp-Bazar" -> "/store"
                            else -> "/editor"
                        }
                        "$basePath?site=$fastsitSiteId"
                    }
                    isFastsitApp -> "/dashboard"
                    else -> "/"
                }
                // Reminder labels are checked first, so an app with an active reminder shows the
                // reminder label even though targetPath ignores reminders. The remaining branches
                // largely follow the targetPath order.
                val actionLabel = when {
                    siteReminder -> tr("miniapp.remind_brush", "\uD83D\uDD14 \u06CC\u0627\u062F\u0622\u0648\u0631\u0650 \u0645\u0633\u0648\u0627\u06A9")
                    daroyarReminder -> tr("miniapp.remind_meds", "\uD83D\uDD14 \u06CC\u0627\u062F\u0622\u0648\u0631\u0650 \u062F\u0627\u0631\u0648")
                    nobatReminder -> tr("miniapp.remind_appointment", "\uD83D\uDD14 \u06CC\u0627\u062F\u0622\u0648\u0631\u0650 \u0646\u0648\u0628\u062A")
                    guardReminder -> tr("miniapp.remind_patrol", "\uD83D\uDD14 \u06CC\u0627\u062F\u0622\u0648\u0631\u0650 \u06AF\u0634\u062A")
                    banooReminder -> tr("miniapp.remind_me", "\uD83D\uDD14 \u06CC\u0627\u062F\u0622\u0648\u0631\u0650 \u0645\u0646")
                    isKartApp && businessCardSlug.isNotBlank() -> tr("miniapp.my_card", "\uD83E\uDEAA \u06A9\u0627\u0631\u062A\u0650 \u0645\u0646")
                    isKartApp -> tr("miniapp.manage_cards", "\uD83E\uDEAA \u0645\u062F\u06CC\u0631\u06CC\u062A\u0650 \u06A9\u0627\u0631\u062A\u200C\u0647\u0627")
                    isNobatApp && nobatManageSlug.isNotBlank() -> tr("miniapp.my_appointment", "\uD83D\uDDD3\uFE0F \u0646\u0648\u0628\u062A\u0650 \u0645\u0646")
                    isNobatApp -> tr("miniapp.manage_appointments", "\uD83D\uDDD3\uFE0F \u0645\u062F\u06CC\u0631\u06CC\u062A\u0650 \u0646\u0648\u0628\u062A")
                    isSantralApp -> tr("miniapp.my_pbx", "\u260E\uFE0F \u0633\u0627\u0646\u062A\u0631\u0627\u0644\u0650 \u0645\u0646")
                    isHozorSubject -> tr("miniapp.my_attendance_check", "\u2705 \u062D\u0636\u0648\u0631\u0650 \u0645\u0646")
                    isHozorApp && hozorKidSlug.isNotBlank() -> tr("miniapp.my_attendance", "\u062D\u0636\u0648\u0631\u0650 \u0645\u0646")
                    isHozorApp -> tr("miniapp.manage_attendance", "\u0645\u062F\u06CC\u0631\u06CC\u062A\u0650 \u062D\u0636\u0648\u0631")
                    isGuardSubject -> tr("miniapp.my_patrol", "\uD83D\uDEE1\uFE0F \u06AF\u0634\u062A\u0650 \u0645\u0646")
                    // A guard manager with a checkpoint slug gets the same label as a guard
                    // subject.
                    isGuardApp && guardCpSlug.isNotBlank() -> tr("miniapp.my_patrol", "\uD83D\uDEE1\uFE0F \u06AF\u0634\u062A\u0650 \u0645\u0646")
                    isGuardApp -> tr("miniapp.manage_patrol", "\uD83D\uDEE1\uFE0F \u0645\u062F\u06CC\u0631\u06CC\u062A\u0650 \u06AF\u0634\u062A")
                    isFastsitApp && fastsitSiteId.isNotBlank() -> tr("miniapp.my_site", "\uD83C\uDF10 \u0633\u0627\u06CC\u062A\u0650 \u0645\u0646")
                    isFastsitApp -> tr("miniapp.manage_sites", "\uD83C\uDF10 \u0645\u062F\u06CC\u0631\u06CC\u062A\u0650 \u0633\u0627\u06CC\u062A\u200C\u0647\u0627")
                    else -> tr("miniapp.open", "\u0628\u0627\u0632 \u06A9\u0631\u062F\u0646")
                }

                // A secondary label appears only when the user holds both the subject or customer
                // role for this app and its management role. Otherwise the label is null, and
                // MiniAppRow receives it as is.
                val secondaryActionLabel = when {
                    isHozorSubject && hasHozor -> tr("miniapp.manage", "\u2699\uFE0F \u0645\u062F\u06CC\u0631\u06CC\u062A")
                    isGuardSubject && hasGuard -> tr("miniapp.manage", "\u2699\uFE0F \u0645\u062F\u06CC\u0631\u06CC\u062A")
                    isNobatCustomer && hasNobat -> tr("miniapp.manage", "\u2699\uFE0F \u0645\u062F\u06CC\u0631\u06CC\u062A")
                    else -> null
                }
                // Path opened by the management (secondary) action
                val finalTargetPath = when {
                    // This path goes to MiniAppsExploreOpenAction, which the row uses as onClick,
                    // while the primary action gets targetPath. Example: a hozor subject gets
                    // "/attendance/manage" here but "/attendance/me/history" as targetPath.
                    isHozorSubject -> "/attendance/manage"
                    isGuardSubject -> "/guard"
                    isNobatCustomer -> if (nobatManageSlug.isNotBlank()) "/appointments/reports?biz=$nobatManageSlug" else "/appointments"
                    else -> "/"
                }

                // Any active reminder switches the action button to the first color pair. Without
                // a reminder, the content color is null and MiniAppRow receives no tint.
                val highlight = siteReminder || daroyarReminder || nobatReminder || guardReminder || banooReminder
                val accentColor = if (highlight) {
                    Color(color = 4282090230)
                } else {
                    Color(color = 4281236786)
                }
                val tint = if (highlight) {
                    Color(color = 4294918273)
                } else {
                    null
                }
                // Pin state is keyed by the app url, so entries sharing a url share one pin state.
                val isPinned = info.url in pinnedSet
                // The remember keys rebuild each action object only when one of its inputs
                // changes, so recomposition reuses the same instances. The open action is rebuilt
                // whenever finalTargetPath changes.
                val openApp = remember(context, info, scope, finalTargetPath) {
                    MiniAppsExploreOpenAction(context, info, scope, finalTargetPath)
                }
                // Because pinnedSet is a key, the toggle action is rebuilt with the new contents
                // after the set changes.
                val togglePin = remember(scope, pinnedSet, info, db) {
                    MiniAppPinAction(scope, pinnedSet, info, db)
                }
                val requestReminder = remember(context, info, scope) {
                    MiniAppOpenSimpleAction(context, info, scope)
                }
                // Every decision input of the tap action is a key, so a change in any reminder
                // flag, the card slug or targetPath yields a fresh action. businessCardQrUrlState
                // is passed through to it as the same state object.
                val openPrimaryAction = remember(
                    siteReminder,
                    onOpenBrush,
                    daroyarReminder,
                    onOpenDaroyar,
                    nobatReminder,
                    onOpenNobat,
                    guardReminder,
                    onOpenGuard,
                    banooReminder,
                    onOpenBanoo,
                    isKartApp,
                    businessCardSlug,
                    context,
                    info,
                    scope,
                    targetPath
                ) {
                    MiniAppTapAction(
                        siteReminder,
                        onOpenBrush,
                        daroyarReminder,
                        onOpenDaroyar,
                        nobatReminder,
                        onOpenNobat,
                        guardReminder,
                        onOpenGuard,
                        banooReminder,
                        onOpenBanoo,
                        isKartApp,
                        businessCardSlug,
                        businessCardQrUrlState,
                        context,
                        info,
                        scope,
                        targetPath
                    )
                }
                // The row receives four distinct callbacks: row tap, pin toggle, reminder request
                // and primary button.
                MiniAppRow(
                    app = info,
                    actionLabel = actionLabel,
                    actionContainerColor = accentColor,
                    actionContentColor = tint,
                    secondaryActionLabel = secondaryActionLabel,
                    onClick = openApp,
                    isPinned = isPinned,
                    onTogglePin = togglePin,
                    onRemind = requestReminder,
                    onOpenPrimaryAction = openPrimaryAction,
                )
                // The divider uses the theme's onBackground color at 6% alpha, inset 16 dp on each
                // side, so it follows the active color scheme.
                val dividerColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.06f)
                HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = dividerColor)
            }
        }
    }
}
