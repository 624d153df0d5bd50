/*
 * The mini-apps tab renders from the local cache first, then the server brings it up to date. On
 * entering, MiniAppsExploreScreen reads the role flags from the local profile row, replaces the
 * cached mini-apps with the server's list, copies the account's roles from the server profile into
 * that row, and reads the flags again. The Room flows of the cache and the pins recompose the
 * screen on each change. miniAppEntries turns the apps, query, category and pins into flat header
 * and app entries, which MiniAppsExploreList lays out. Taps reach the screen's dialogs only
 * through the callbacks and the shared QR-url state handed to MiniAppListItem.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil3.compose.AsyncImage
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.MiniAppCacheEntity
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.defaultHttpClient
import ir.telvevo.core.network.withAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

// The home screen's mini-apps tab: the cached mini-apps by category (chips, swipe between them), the home bar's
// search, the user's pins, and the rows' reminder dialogs (MiniAppListItem decides what each row's buttons do).

/** The chip that shows every category, each under its header. */
private const val ALL_CATS = ""

/**
 * Holds the tab's state. A dialog is shown while its boolean is true. The QR dialog is shown while
 * businessCardQrUrl is non-null, and MiniAppListItem may set that value.
 */
@Composable
fun MiniAppsExploreScreen(query: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered so that the instance is looked up once per composition and not on every
    // recomposition.
    val db = remember { AppDatabase.getInstance(context) }
    // Kept as a State object rather than a delegate, because pruneMiniAppIcons takes the State
    // itself.
    val cachedApps = db.miniAppCacheDao().allFlow().collectAsState(initial = emptyList())
    // The order of this list is the pin order that miniAppEntries sorts by.
    val pinned by db.pinnedMiniAppDao().pinnedUrlsFlow().collectAsState(initial = emptyList())
    // Starts true, so an empty cache shows the loading indicator, not the empty text, until the
    // first sync ends.
    var refreshing by remember { mutableStateOf(true) }
    // All roles are off until the profile row is read, so no role-specific action shows before
    // then.
    var flags by remember { mutableStateOf(ExploreProfileFlags(isBrushKid = false, hasBusinessCard = false)) }
    var mobile by remember { mutableStateOf("") }
    // A MutableState rather than a delegate, because the chips, the overflow dialog and the drag
    // handler all write it.
    val selectedCat = remember { mutableStateOf(ALL_CATS) }
    val businessCardQrUrl = remember { mutableStateOf<String?>(null) }
    var showBrush by remember { mutableStateOf(false) }
    var showDaroyar by remember { mutableStateOf(false) }
    var showNobat by remember { mutableStateOf(false) }
    var showGuard by remember { mutableStateOf(false) }
    var showBanoo by remember { mutableStateOf(false) }

    // Flags are read before the sync so that cached roles show at once. They are read again after
    // syncExploreRoles so the list picks up the server's roles. If either sync fails, it returns
    // quietly and the second read gives the old values again.
    LaunchedEffect(Unit) {
        flags = loadExploreProfileFlags(context)
        syncMiniApps(context)
        syncExploreRoles(context)
        flags = loadExploreProfileFlags(context)
        mobile = withContext(Dispatchers.IO) { db.userProfileDao().getUserProfile()?.mobile.orEmpty() }
        // Set to false whether or not the syncs succeeded; the Boolean from syncMiniApps is not
        // checked.
        refreshing = false
    }
    // Once the list is fresh, icons of apps that are gone are dropped from the disk.
    LaunchedEffect(refreshing) { if (!refreshing) withContext(Dispatchers.IO) { pruneMiniAppIcons(context, cachedApps) } }

    val apps = cachedApps.value.map { it.toMiniAppInfo() }
    // "All" always comes first, then each non-blank category in cache order. For example,
    // categories Health, blank, Health, Tools give ["", Health, Tools], so the chips row appears
    // (size 3 > 1).
    val cats = listOf(ALL_CATS) + apps.map { it.category }.filter { it.isNotBlank() }.distinct()
    // If the chosen category disappeared after a refresh, "all" is used without resetting the
    // state. The old choice comes back if that category returns.
    val cat = selectedCat.value.takeIf { it in cats } ?: ALL_CATS
    // A set for per-row pin lookups in MiniAppListItem.
    val pinnedSet = pinned.toSet()

    Column(Modifier.fillMaxSize()) {
        // Chips are hidden while searching, because search results ignore the category.
        if (cats.size > 1 && query.isBlank()) MiniAppCategoryChips(cats, selectedCat)
        when {
            apps.isEmpty() && refreshing -> CenterBox(miniAppsLoadingIndicator)
            apps.isEmpty() -> CenterBox(miniAppsEmptyText)
            else -> {
                // Entries are rebuilt on each recomposition from the current cache, query,
                // category and pins.
                val entries = miniAppEntries(apps, query, cat, pinned)
                MiniAppsExploreList(
                    entries = entries,
                    cats = cats,
                    selectedCat = selectedCat,
                    searching = query.isNotBlank(),
                    content = MiniAppListItem(
                        entries,
                        flags.isBrushKid, flags.isDaroyarPatient, flags.isNobatCustomer, flags.hasGuardShift, flags.hasBanoo,
                        flags.hasBusinessCard, flags.hasNobat, flags.hasSantral, flags.hasHozor, flags.hasGuard,
                        flags.isHozorSubject, flags.isGuardSubject, flags.hasFastsitSite, flags.businessCardSlug, mobile,
                        flags.nobatManageSlug, flags.hozorKidSlug, flags.guardMyCpSlug, flags.guardCpSlug, flags.fastsitSiteId,
                        flags.fastsitTemplate, pinnedSet, context, scope, db,
                        onOpenBrush = { showBrush = true }, onOpenDaroyar = { showDaroyar = true },
                        onOpenNobat = { showNobat = true }, onOpenGuard = { showGuard = true },
                        onOpenBanoo = { showBanoo = true }, businessCardQrUrlState = businessCardQrUrl,
                    ),
                )
            }
        }
    }

    // Each dialog closes by clearing its own flag, so at most the dialogs whose flags are set are
    // shown.
    if (showBrush) BrushAlarmDialog(onDismiss = { showBrush = false })
    if (showDaroyar) DaroyarAlarmDialog(onDismiss = { showDaroyar = false })
    if (showNobat) NobatAlarmDialog(onDismiss = { showNobat = false })
    if (showGuard) GuardAlarmDialog(onDismiss = { showGuard = false })
    if (showBanoo) BanooReminderDialog(onDismiss = { showBanoo = false })
    // Dismissing sets the url back to null, which removes the dialog.
    businessCardQrUrl.value?.let { url -> BusinessCardQrDialog(url) { businessCardQrUrl.value = null } }
}

/**
 * What the list shows: with a query, every app whose title or description holds it; otherwise the selected
 * category's apps, or under "all" each category after its header. Pinned apps come first, newest pin first.
 */
private fun miniAppEntries(apps: List<MiniAppInfo>, query: String, cat: String, pinned: List<String>): List<MiniAppEntry> {
    // sortedBy is stable. Pinned apps sort by their index in pinned, and unpinned ones share
    // Int.MAX_VALUE, so they keep cache order. For example, apps [a, b, c] with pinned [b, a] give
    // [b, a, c].
    val order = apps.sortedBy { a -> pinned.indexOf(a.url).let { if (it < 0) Int.MAX_VALUE else it } }
    // The query is trimmed, so a query of only spaces counts as no query.
    val q = query.trim()
    if (q.isNotEmpty()) {
        // Matching is case-insensitive over the Persian and English titles and the description.
        // descriptionEn and the category are not searched, and no headers are produced.
        return order.filter { a -> listOf(a.titleFa, a.titleEn, a.description).any { it.contains(q, ignoreCase = true) } }
            .map { MiniAppEntry.App(it) }
    }
    // A single category has no header, because the chip already names it.
    if (cat != ALL_CATS) return order.filter { it.category == cat }.map { MiniAppEntry.App(it) }
    // groupBy keeps the order in which each category first appears, so a category holding a pinned
    // app moves up, with its pinned apps first. For example, [b(Tools), a(Health), c(Health)]
    // gives Header(Tools, 1), b, Header(Health, 2), a, c. Apps with a blank category are listed
    // without a header.
    return order.groupBy { it.category }.flatMap { (c, list) ->
        (if (c.isBlank()) emptyList() else listOf(MiniAppEntry.Header(c, list.size))) + list.map { MiniAppEntry.App(it) }
    }
}

@Composable
private fun MiniAppsExploreList(
    entries: List<MiniAppEntry>,
    cats: List<String>,
    selectedCat: MutableState<String>,
    searching: Boolean,
    content: MiniAppListItem,
) {
    // The pointer handler is keyed on cats, so it restarts with the new category list whenever the
    // list changes. It also gets selectedCat to write the category.
    LazyColumn(Modifier.fillMaxSize().pointerInput(cats, MiniAppsExploreListDragHandler(cats, selectedCat))) {
        // This placeholder is only for a search with no match. An empty cache never reaches this
        // list.
        if (searching && entries.isEmpty()) item(content = miniAppsNoResultsItem)
        // LazyColumn needs a distinct key per item. The "h:" and "a:" prefixes keep a header title
        // from clashing with an app url, and groupBy makes header titles distinct. The item
        // content is MiniAppListItem, called with the item scope and the index.
        items(
            count = entries.size,
            key = MiniAppsExploreItemKey({ e -> if (e is MiniAppEntry.Header) "h:" + e.title else "a:" + (e as MiniAppEntry.App).info.url }, entries),
            contentType = MiniAppItemContentType(MiniAppsExploreNullItemKey, entries),
        ) { index -> content(this, index) }
    }
}

/**
 * The category chips: as many as fit in the row, then a "more" chip that lists the others in a dialog. Each chip's
 * width is kept once measured, so the row knows which ones overflow.
 */
@Composable
private fun MiniAppCategoryChips(cats: List<String>, selectedCat: MutableState<String>) {
    val widths = remember { mutableStateMapOf<String, Int>() }
    // Zero until the row is laid out. While it is zero, every chip is shown so that each can be
    // measured.
    var rowWidth by remember { mutableStateOf(0) }
    var overflow by remember { mutableStateOf(emptyList<String>()) }
    var showMore by remember { mutableStateOf(false) }
    // Zero until the more chip has been drawn once, so the first overflow pass assumes it takes no
    // room.
    val moreWidth = widths["\u2026"] ?: 0
    // Reset on every recomposition; takeWhile below adds to it as a running total.
    var used = 0
    // If everything fits, all chips are shown. Otherwise chips are kept while their running total
    // plus the more chip fits. For example, with rowWidth 300, four chips of 100 and moreWidth 60:
    // 100+60 and 200+60 pass, but 300+60 fails, so two chips fit and two overflow. Unmeasured
    // chips count as 0 and are shown until measured.
    val fit = if (rowWidth == 0 || cats.sumOf { widths[it] ?: 0 } <= rowWidth) cats else cats.takeWhile { c ->
        used += widths[c] ?: 0
        used + moreWidth <= rowWidth
    }
    // The dropped categories go to MiniAppCategoryChipsOverflow, with a callback that stores them
    // in overflow. Since overflow is state, the more chip and the dialog follow on the next
    // composition.
    MiniAppCategoryChipsOverflow(cats.drop(fit.size)) { overflow = it }
    val label: (String) -> String = { c -> if (c == ALL_CATS) tr("miniapp.all", "همه") else c }
    // The row scrolls only so that each chip is measured at its full width.
    Row(Modifier.fillMaxWidth().onSizeChanged { rowWidth = it.width }.horizontalScroll(rememberScrollState())
        .padding(horizontal = 8.dp)) {
        fit.forEach { c ->
            FilterChip(
                selected = selectedCat.value == c, onClick = { selectedCat.value = c }, label = { Text(label(c)) },
                modifier = Modifier.onSizeChanged { onMiniAppSizeChanged(widths, c, it.width) }.padding(horizontal = 4.dp),
            )
        }
        // Shown as selected when the chosen category is among the hidden ones, so the selection
        // stays visible in the row.
        if (overflow.isNotEmpty()) {
            FilterChip(
                selected = selectedCat.value in overflow, onClick = { showMore = true },
                label = { Icon(Icons.Filled.MoreHoriz, tr("miniapp.categories_title", "دسته\u200cبندی\u200cها")) },
                modifier = Modifier.onSizeChanged { onMiniAppSizeChanged(widths, "\u2026", it.width) }.padding(horizontal = 4.dp),
            )
        }
    }
    // Picking a category in the dialog both selects it and closes the dialog.
    if (showMore) {
        AlertDialog(
            onDismissRequest = { showMore = false },
            confirmButton = { TextButton(onClick = { showMore = false }, content = miniAppsCloseLabel) },
            title = miniAppsCategoriesTitle,
            text = {
                Column {
                    overflow.forEach { c ->
                        FilterChip(selected = selectedCat.value == c, onClick = { selectedCat.value = c; showMore = false },
                            label = { Text(label(c)) })
                    }
                }
            },
        )
    }
}

/** Keeps a chip's measured width (with its padding) under its category. */
private fun onMiniAppSizeChanged(widths: MutableMap<String, Int>, cat: String, width: Int) {
    // Equal widths are not written again, so a layout pass with the same size does not touch the
    // state map and trigger another recomposition of the row.
    if (widths[cat] != width) widths[cat] = width
}

/**
 * Centres content in a padded, full-width box for the loading, empty and no-results states.
 */
@Composable
internal fun CenterBox(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { content() }
}

/**
 * A category header with its app count, pushed to the opposite end of the row by SpaceBetween.
 */
@Composable
internal fun MiniAppCategoryHeader(title: String, count: Int) {
    Row(
        Modifier.fillMaxWidth().padding(start = 12.dp, top = 10.dp, end = 16.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, color = MaterialTheme.colorScheme.onBackground, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        Text(count.toString(), color = Color.Gray, fontSize = 12.sp)
    }
}

/**
 * One mini-app: its icon, title and description (a tap opens the app), the primary action that
 * MiniAppListItem chose (a reminder, my card, my page, or open), the "manage" action where there is one, and the pin.
 */
@Composable
internal fun MiniAppRow(
    app: MiniAppInfo,
    actionLabel: String,
    actionContainerColor: Color,
    actionContentColor: Color?,
    secondaryActionLabel: String?,
    onClick: () -> Unit,
    isPinned: Boolean,
    onTogglePin: () -> Unit,
    onRemind: () -> Unit,
    onOpenPrimaryAction: () -> Unit,
) {
    val context = LocalContext.current
    // An absolute http(s) icon is used as it is. A path starting with "/" is put after the
    // server's base url. Anything else gives "", and the row then shows only the plain rounded
    // tile.
    val iconUrl = when {
        app.icon.startsWith("http") -> app.icon
        app.icon.startsWith("/") -> ServerConfig.getBaseUrl(context) + app.icon
        else -> ""
    }
    // Only the first value of the pair, the image model for AsyncImage, is used here.
    val (icon, _) = rememberMiniAppIcon(context, iconUrl)
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onRemind).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(46.dp).clip(RoundedCornerShape(12.dp)).background(Color(0xFFE3F2FD))) {
            if (iconUrl.isNotEmpty()) AsyncImage(model = icon, contentDescription = null, modifier = Modifier.fillMaxSize())
        }
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            // The Persian title is used when the app language is "fa" or there is no English
            // title. Otherwise the English title is used.
            Text(if (AppLang.code.value == "fa" || app.titleEn.isBlank()) app.titleFa else app.titleEn,
                color = MaterialTheme.colorScheme.onBackground, fontSize = 15.sp, fontWeight = FontWeight.Bold,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (app.description.isNotBlank()) Text(app.description, color = Color.Gray, fontSize = 12.sp, maxLines = 2,
                overflow = TextOverflow.Ellipsis)
            if (app.poweredBy.isNotBlank()) Text(app.poweredBy, color = Color.Gray, fontSize = 10.sp, maxLines = 1)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Without a content colour, the label is white on actionContainerColor.
                Button(
                    onClick = onOpenPrimaryAction, modifier = Modifier.height(32.dp), shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = actionContainerColor,
                        contentColor = actionContentColor ?: Color.White),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                ) { Text(actionLabel, fontSize = 12.sp) }
                // The secondary button exists only when MiniAppListItem gives it a label.
                if (secondaryActionLabel != null) TextButton(onClick = onClick) { Text(secondaryActionLabel, fontSize = 12.sp) }
            }
        }
        // The filled blue pin marks a pinned app, and the outlined grey pin marks an unpinned one.
        // The state change itself is left to onTogglePin.
        IconButton(onClick = onTogglePin) {
            Icon(if (isPinned) Icons.Filled.PushPin else Icons.Outlined.PushPin,
                if (isPinned) tr("miniapp.unpin", "برداشتنِ سنجاق") else tr("miniapp.pin", "سنجاق"),
                tint = if (isPinned) Color(0xFF3B82F6) else Color.Gray)
        }
    }
}

/** The QR of the user's business card, to show to someone. */
@Composable
private fun BusinessCardQrDialog(url: String, onDismiss: () -> Unit) {
    // The 512×512 bitmap is generated again only when the url changes. If generation returns null,
    // the dialog shows just the close button.
    val qr = remember(url) { QrHelperKt.generateQRCode(url, 512, 512) }
    Dialog(onDismissRequest = onDismiss) {
        Column(Modifier.clip(RoundedCornerShape(22.dp)).background(Color.White).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally) {
            if (qr != null) Image(qr.asImageBitmap(), url, Modifier.size(240.dp))
            TextButton(onClick = onDismiss, content = miniAppsCloseLabel)
        }
    }
}

/**
 * Opens a mini-app in the in-app browser, at [path] on the app's own host ("/" opens its url as it is). An app
 * url that starts with "/" is a page of the server itself.
 */
internal fun openMiniAppOrSso(context: Context, app: MiniAppInfo, scope: CoroutineScope, path: String = "/") {
    // A relative app url gets the server base with its trailing slashes removed, so the joined url
    // has a single slash. An absolute url is used as it is.
    val base = if (app.url.startsWith("/")) ServerConfig.getBaseUrl(context).trimEnd('/') + app.url else app.url
    // For another path, only the scheme and authority of the app url are kept. Its own path, query
    // and fragment are replaced by path, so path must start with "/".
    val url = if (path == "/" || path.isBlank()) base else {
        val u = android.net.Uri.parse(base)
        u.scheme + "://" + u.encodedAuthority + path
    }
    // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
    context.startActivity(Intent(context, BrowserActivity::class.java).putExtra("url", url)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Replaces the cached mini-apps with the server's list (GET /api/miniapps), in its order. A failed request keeps the cache. */
internal suspend fun syncMiniApps(ctx: Context): Boolean = withContext(Dispatchers.IO) {
    // A failed fetch returns null, so the cache is left as it was and the caller gets false.
    val apps = fetchMiniApps(ctx) ?: return@withContext false
    // The list index is stored as each row's position. descriptionEn, accessState and renewUrl are
    // not part of the cached row.
    AppDatabase.getInstance(ctx).miniAppCacheDao().replaceAll(apps.mapIndexed { i, a ->
        MiniAppCacheEntity(a.url, a.titleFa, a.titleEn, a.icon, a.description, a.category, a.requiresLogin,
            a.isOfficial, a.poweredBy, a.ssoClient, a.differentiator, i)
    })
    true
}

/**
 * Returns null on any failure. A successful reply with no "apps" array gives an empty list, which
 * syncMiniApps then writes as an empty cache.
 */
private suspend fun fetchMiniApps(ctx: Context): List<MiniAppInfo>? = withContext(Dispatchers.IO) {
    try {
        val req = Request.Builder().url(ServerConfig.getBaseUrl(ctx) + "/api/miniapps")
        val tok = authToken(ctx)
        // Without a token the list is still requested, only without the auth header.
        if (tok.isNotBlank()) req.withAuth(tok)
        defaultHttpClient().newCall(req.build()).execute().use { r ->
            if (!r.isSuccessful) return@withContext null
            // A missing body becomes "{}" and a missing array becomes an empty JSONArray, so both
            // lead to an empty list.
            val arr = JSONObject(r.body?.string() ?: "{}").optJSONArray("apps") ?: JSONArray()
            (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }.filter { it.optString("url").isNotBlank() }.map { o ->
                MiniAppInfo(
                    titleFa = o.optString("title_fa"), titleEn = o.optString("title_en"), icon = o.optString("icon"),
                    description = o.optString("description"), descriptionEn = o.optString("description_en"),
                    url = o.optString("url"), category = o.optString("category"),
                    requiresLogin = o.optBoolean("requires_login"), isOfficial = o.optBoolean("is_official"),
                    poweredBy = o.optString("powered_by"), ssoClient = o.optString("sso_client"),
                    differentiator = o.optString("differentiator"), accessState = o.optString("access_state"),
                    renewUrl = o.optString("renew_url"),
                )
            }
        }
    } catch (_: Exception) { null }
}

/**
 * Brings the account's roles in the mini-apps (a brush kid, a medicine patient, a guard on shift, ...) from its
 * profile (GET /api/profile, under "user") into the local profile row, where the list and the restore of a
 * backup's reminders read them.
 */
internal suspend fun syncExploreRoles(ctx: Context) = withContext(Dispatchers.IO) {
    // Any failure leaves the profile row as it was. Updates written before a failure stay written.
    try {
        val tok = authToken(ctx)
        // Without a token there is no profile to ask for, so nothing changes.
        if (tok.isBlank()) return@withContext
        val req = Request.Builder().url(ServerConfig.getBaseUrl(ctx) + "/api/profile").withAuth(tok).build()
        val u = defaultHttpClient().newCall(req).execute().use { r ->
            if (!r.isSuccessful) return@withContext
            // A reply without a "user" object changes nothing.
            JSONObject(r.body?.string() ?: "{}").optJSONObject("user") ?: return@withContext
        }
        // Each role is written in its own DAO call. A field missing from the reply is written as
        // "" or false, which turns that role off locally.
        val dao = AppDatabase.getInstance(ctx).userProfileDao()
        dao.updateBrush(u.optString("brush_kid_id"), u.optString("brush_parent_mobile"))
        dao.updateDaroyar(u.optString("daroyar_person_id"), u.optString("daroyar_owner_mobile"))
        dao.updateBusinessCard(u.optString("business_card_slug"))
        dao.updateNobat(u.optBoolean("has_nobat"), u.optString("nobat_manage_slug"))
        dao.updateNobatBooking(u.optBoolean("has_nobat_booking"))
        dao.updateNobatCustomer(u.optBoolean("is_nobat_customer"))
        dao.updateSantral(u.optBoolean("has_santral"))
        dao.updateHozor(u.optBoolean("has_hozor"), u.optString("hozor_kid_slug"))
        dao.updateHozorSubject(u.optBoolean("is_hozor_subject"))
        dao.updateGuard(u.optBoolean("has_guard"), u.optString("guard_cp_slug"))
        dao.updateGuardSubject(u.optBoolean("is_guard_subject"), u.optString("guard_my_cp_slug"))
        dao.updateGuardShift(u.optBoolean("has_guard_shift"))
        dao.updateBanoo(u.optString("banoo_id"))
        dao.updateFastsit(u.optBoolean("has_fastsit_site"), u.optString("fastsit_site_id"), u.optString("fastsit_template"))
    } catch (_: Exception) { }
}

/** The account's roles as the local profile row holds them. */
private suspend fun loadExploreProfileFlags(ctx: Context): ExploreProfileFlags = withContext(Dispatchers.IO) {
    // Without a profile row, the flags are the all-off defaults, the same as before the first
    // load.
    val p = AppDatabase.getInstance(ctx).userProfileDao().getUserProfile()
        ?: return@withContext ExploreProfileFlags(isBrushKid = false, hasBusinessCard = false)
    ExploreProfileFlags(
        isBrushKid = p.brushKidId.isNotBlank(), hasBusinessCard = p.businessCardSlug.isNotBlank(),
        businessCardSlug = p.businessCardSlug, hasNobat = p.hasNobat, nobatManageSlug = p.nobatManageSlug,
        hasSantral = p.hasSantral, hasHozor = p.hasHozor, hozorKidSlug = p.hozorKidSlug, hasGuard = p.hasGuard,
        guardCpSlug = p.guardCpSlug, isHozorSubject = p.isHozorSubject, isGuardSubject = p.isGuardSubject,
        guardMyCpSlug = p.guardMyCpSlug, isNobatCustomer = p.isNobatCustomer,
        isDaroyarPatient = p.daroyarPersonId.isNotBlank(), hasNobatBooking = p.hasNobatBooking,
        hasGuardShift = p.hasGuardShift, hasBanoo = p.banooId.isNotBlank(), hasFastsitSite = p.hasFastsitSite,
        fastsitSiteId = p.fastsitSiteId, fastsitTemplate = p.fastsitTemplate,
    )
}
