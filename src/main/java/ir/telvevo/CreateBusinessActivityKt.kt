/*
 * Builds the Compose screen for creating a new business listing or editing an existing one.
 * CreateBusinessScreen keeps every form field as remembered state and loads the category list and
 * the enhance quota once. In edit mode it also loads the saved ad and fills the form from it. It
 * then passes the current values to BizCreateScreenContent inside a Scaffold and layers the error,
 * category, intro and location dialogs on top according to boolean flags. The file also holds an
 * inline multi-select category picker, a terms row, and two IO helpers that make OkHttp GET
 * requests and fall back to an empty or null result on any failure.
 */
package ir.telvevo

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.launch
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.content.Context
import android.util.Log
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.withAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Passing editUniqueId turns on edit mode. Saved data is fetched only when editCategory is also
 * given; otherwise the form starts empty even though edit mode is on.
 */
@Composable
fun CreateBusinessScreen(
    onBack: () -> Unit,
    editUniqueId: String? = null,
    editCategory: String? = null
) {
    val ctx = LocalContext.current
    // The scope is tied to this composition, so image-copy coroutines started from picker
    // callbacks are cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Edit mode depends only on editUniqueId, so the top bar and content switch to editing even
    // when no saved data is loaded.
    val isEditMode = editUniqueId != null

    // Form States
    var title by remember { mutableStateOf("") }
    var titleEn by remember { mutableStateOf("") }
    var isTranslating by remember { mutableStateOf(false) }
    // Holds the title that titleEn was produced from. On edit load it is set only when the saved
    // English title is non-blank, marking the pair as already matched.
    var lastTranslatedTitle by remember { mutableStateOf("") }
    var isEnhancing by remember { mutableStateOf(false) }
    var description by remember { mutableStateOf("") }
    var address by remember { mutableStateOf("") }
    var contactPhone by remember { mutableStateOf("") }
    var landline by remember { mutableStateOf("") }
    var bizEmail by remember { mutableStateOf("") }
    var bizWhatsapp by remember { mutableStateOf("") }
    var bizInstagram by remember { mutableStateOf("") }
    var bizWebsite by remember { mutableStateOf("") }
    var categorySlug by remember { mutableStateOf("") }
    var categoryName by remember { mutableStateOf("") }

    // Image States — single logo + cover
    var logoUri by remember { mutableStateOf<String?>(null) }
    var logoExistingName by remember { mutableStateOf<String?>(null) }  // stored filename to keep
    // logoUri is set only by a fresh pick (a local cache path), while logoImageModel is what the
    // preview shows: either that same path or a server URL built at edit load.
    var logoImageModel by remember { mutableStateOf<String?>(null) }
    var coverUri by remember { mutableStateOf<String?>(null) }
    var coverExistingName by remember { mutableStateOf<String?>(null) }
    var coverImageModel by remember { mutableStateOf<String?>(null) }
    var availableCategories by remember { mutableStateOf<List<SimpleCategory>>(emptyList()) }
    // Stays null until the quota call returns a usable number, and stays null if that call fails.
    var enhanceRemaining by remember { mutableStateOf<Int?>(null) }

    var location by remember { mutableStateOf<LatLng?>(null) }
    // Work hours states
    var startTime by remember { mutableStateOf("09:00") }
    var endTime by remember { mutableStateOf("21:00") }
    var is24Hours by remember { mutableStateOf(false) }
    // Six day indices are selected by default; edit load replaces the list with the saved work
    // days.
    var workDays by remember { mutableStateOf(listOf(0, 1, 2, 3, 4, 5)) }
    // Per-day time strings keyed by day index, parsed from the saved raw value together with the
    // work-day list.
    var dayTimes by remember { mutableStateOf<Map<Int, String>>(emptyMap()) }
    var showDayTimes by remember { mutableStateOf(false) }
    var showInfoDialog by remember { mutableStateOf(false) }

    var galleryPics by remember { mutableStateOf<List<GalleryPic>>(emptyList()) }

    // ── Load existing ad + categories ────────────────────────────────
    var isLoadingEdit by remember { mutableStateOf(isEditMode && editCategory != null) }

    // Shown on start when creating a new business
    var showImageDialog by remember { mutableStateOf(editUniqueId == null) }
    // State of the checkbox inside the intro dialog, passed to its confirm button.
    var confirmChecked by remember { mutableStateOf(false) }
    // Passed as the search query to the category picker list in the category dialog.
    var urlInput by remember { mutableStateOf("") }
    var showLocationPicker by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var showExitDialog by remember { mutableStateOf(false) }
    var isUploading by remember { mutableStateOf(false) }
    // Collects server filenames of a logo or cover that a new pick replaced. Each pick clears the
    // existing name after recording it, so a loaded name is added at most once.
    var removedImageNames by remember { mutableStateOf<List<String>>(emptyList()) }

    // Image pickers
    val logoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            scope.launch {
                // A null copy result abandons the pick and leaves the current logo, its existing
                // name and its preview unchanged.
                val path = copyImageToCache(ctx, uri) ?: return@launch
                // The old server name must be recorded before it is cleared on the next line;
                // otherwise the replaced file would be lost from removedImageNames.
                logoExistingName?.let { removedImageNames = removedImageNames + it }
                logoExistingName = null
                logoUri = path
                logoImageModel = path
            }
        }
    }
    val coverPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            scope.launch {
                // Same flow as the logo picker: a failed copy keeps the current cover, and a
                // success moves any saved cover name into removedImageNames.
                val path = copyImageToCache(ctx, uri) ?: return@launch
                coverExistingName?.let { removedImageNames = removedImageNames + it }
                coverExistingName = null
                coverUri = path
                coverImageModel = path
            }
        }
    }
    // The picked list may be empty, which leaves the gallery unchanged. Files whose copy fails are
    // dropped, and the rest are appended after the existing pictures.
    val galleryPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        scope.launch {
            val paths = uris.mapNotNull { copyImageToCache(ctx, it) }
            galleryPics = galleryPics + paths.map { p -> GalleryPic(localPath = p) }
        }
    }

    // Load existing ad (edit) + category list, and pre-populate the form
    LaunchedEffect(Unit) {
        // Prefers the URL from uploadedImageUrl, built from the ad's category, username and
        // mobile. When that yields null, it falls back to base/image/uid/name; for example, base
        // B, uid u1 and name a.jpg give B/image/u1/a.jpg.
        fun imgUrl(base: String, ad: AdEditData, uid: String, name: String): String =
            uploadedImageUrl(base, ad.category, ad.username, ad.usermobile, uid, name)
                ?: "$base/image/$uid/$name"

        // Categories are fetched before the ad so that the category display name lookup below can
        // find the slug in the list.
        availableCategories = fetchCategories(ctx)
        enhanceRemaining = fetchEnhanceQuota(ctx)
        if (editUniqueId != null && editCategory != null) {
            // A null result shows a long toast, and the form keeps its empty defaults.
            val ad = fetchAdForEdit(ctx, editCategory, editUniqueId)
            if (ad == null) {
                showToast(ctx, "bizcreate.edit_load_error", "خطا در بارگذاری اطلاعات برای ویرایش", Toast.LENGTH_LONG)
            } else {
            title = ad.title
            titleEn = ad.titleEn
            // Marks the loaded title as the source of the loaded English title, but only when an
            // English title exists.
            if (ad.titleEn.isNotBlank()) lastTranslatedTitle = ad.title
            description = ad.description
            address = ad.address
            contactPhone = ad.mobile
            landline = ad.landline
            bizEmail = ad.email
            bizWhatsapp = ad.whatsapp
            bizInstagram = ad.instagram
            bizWebsite = ad.website
            startTime = ad.startTime
            endTime = ad.endTime
            is24Hours = ad.is24Hours
            workDays = ad.workDays
            dayTimes = bizParseDayTimes(ad.dayTimesRaw, ad.workDays)
            // The per-day section opens only when the saved data parses to at least one day entry.
            showDayTimes = dayTimes.isNotEmpty()
            categorySlug = ad.category
            // Falls back to the raw slug when the category is absent from the list, for example
            // when the category fetch returned empty.
            categoryName = availableCategories.find { it.slug == ad.category }?.display ?: ad.category
            location = LatLng(ad.latitude, ad.longitude)
            val base = ServerConfig.getBaseUrl(ctx)
            // A blank name means the ad has no logo. Otherwise the saved name is kept as the
            // existing file and the preview points at its server URL.
            if (ad.logoName.isNotBlank()) {
                logoExistingName = ad.logoName
                logoImageModel = imgUrl(base, ad, editUniqueId, ad.logoName)
            }
            if (ad.coverName.isNotBlank()) {
                coverExistingName = ad.coverName
                coverImageModel = imgUrl(base, ad, editUniqueId, ad.coverName)
            }
            // Server gallery entries carry serverUrl and serverName, while pictures picked on this
            // screen carry only localPath. This lets the two kinds be told apart.
            galleryPics = ad.galleryNames.map { name ->
                GalleryPic(serverUrl = imgUrl(base, ad, editUniqueId, name), serverName = name)
            }
            }
            // Cleared whether the ad loaded or not, so a failed load does not leave the form stuck
            // in its loading state.
            isLoadingEdit = false
        }
    }

    // Every field is passed by current value, so the content recomposes whenever any of this state
    // changes.
    Scaffold(
        topBar = {
            BizCreateTopBar(
                onBack = onBack,
                isEditMode = isEditMode
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        BizCreateScreenContent(
            isEditMode = isEditMode,
            logoPicker = logoPicker,
            galleryPicker = galleryPicker,
            coverPicker = coverPicker,
            ctx = ctx,
            scope = scope,
            editUniqueId = editUniqueId,
            onBack = onBack,
            categoryName = categoryName,
            showInfoDialog = showInfoDialog,
            location = location,
            galleryPics = galleryPics,
            title = title,
            showDayTimes = showDayTimes,
            dayTimes = dayTimes,
            showLocationPicker = showLocationPicker,
            startTime = startTime,
            endTime = endTime,
            is24Hours = is24Hours,
            workDays = workDays,
            coverImageModel = coverImageModel,
            coverExistingName = coverExistingName,
            coverUri = coverUri,
            isUploading = isUploading,
            errorMessage = errorMessage,
            showExitDialog = showExitDialog,
            categorySlug = categorySlug,
            isLoadingEdit = isLoadingEdit,
            titleEn = titleEn,
            description = description,
            enhanceRemaining = enhanceRemaining,
            logoImageModel = logoImageModel,
            logoExistingName = logoExistingName,
            removedImageNames = removedImageNames,
            logoUri = logoUri,
            address = address,
            contactPhone = contactPhone,
            landline = landline,
            bizWhatsapp = bizWhatsapp,
            bizEmail = bizEmail,
            bizInstagram = bizInstagram,
            bizWebsite = bizWebsite,
            innerPadding = innerPadding,
        )
    }

    // Error dialog
    val currentError = errorMessage
    // The local copy lets the delegated errorMessage be used as a non-null String. Both the
    // outside-tap dismissal and the dialog's own button clear it.
    if (currentError != null) {
        // Turning off the platform default width lets the error content size its own width.
        Dialog(
            onDismissRequest = { errorMessage = null },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            BizErrorDialogContent(message = currentError, onDismiss = { errorMessage = null })
        }
    }

    // Category picker
    if (showInfoDialog) {
        // Both the outside tap and the close button only hide the dialog; the category list
        // receives the current query, slug and name.
        AlertDialog(
            onDismissRequest = { showInfoDialog = false },
            confirmButton = { BizDialogCloseButton(onClick = { showInfoDialog = false }) },
            title = { BizCategoryDialogTitle() },
            text = {
                BizCategoryPickerList(
                    categories = availableCategories,
                    query = urlInput,
                    categorySlug = categorySlug,
                    categoryName = categoryName,
                    showDialog = showInfoDialog
                )
            },
            containerColor = MaterialTheme.colorScheme.surface
        )
    }

    // Starts visible only when creating a new business.
    if (showImageDialog) {
        // The empty onDismissRequest means back or an outside tap cannot close the dialog. It
        // closes only through the confirm button, or the dismiss button leaves the screen through
        // onBack.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                BizIntroConfirmButton(
                    checked = confirmChecked,
                    onCheckedChange = { confirmChecked = it },
                    onConfirm = { showImageDialog = false }
                )
            },
            dismissButton = { BizIntroDismissButton(onClick = onBack) },
            title = { BizIntroDialogTitle() },
            text = { BizIntroDialogText() },
            containerColor = MaterialTheme.colorScheme.surface
        )
    }

    // Location picker
    if (showLocationPicker) {
        // Dismissing keeps the previous location, and a selection replaces it and closes the
        // picker in one step.
        LocationSelectionDialog(
            onDismiss = { showLocationPicker = false },
            onSelected = { selected ->
                location = selected
                showLocationPicker = false
            }
        )
    }

}

/**
 * Inline multi-select category picker. selectedCatIds and selectedCatNames are parallel lists that
 * each toggle adds to or removes from together, and categoryError is cleared whenever a category
 * is added.
 */
@Composable
private fun CreateBusinessScreenContent(
    categoryError: MutableState<Boolean>,
    categories: MutableState<List<SimpleCategory>>,
    selectedCatIds: MutableState<List<Int>>,
    selectedCatNames: MutableState<List<String>>,
    catQuery: MutableState<String>,
) {
    // An empty category list is shown as still loading.
    if (categories.value.isEmpty()) {
        Text(tr("bizcreate.categories_loading", "در حال بارگذاری دسته‌ها…"))
    } else {
        // Inline searchable category picker.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                value = catQuery.value,
                onValueChange = { catQuery.value = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                label = { Text(tr("bizcreate.category", "دسته‌بندی (یک یا چند)"), color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp) }
            )
            // The query is trimmed and matched case-insensitively as a substring of nameFa, nameEn
            // or slug. For example, "caf" matches slug "cafe", and a blank query shows all
            // categories.
            val q = catQuery.value.trim()
            val list = if (q.isBlank()) {
                categories.value
            } else {
                categories.value.filter {
                    it.nameFa.contains(q, ignoreCase = true) ||
                        it.nameEn.contains(q, ignoreCase = true) ||
                        it.slug.contains(q, ignoreCase = true)
                }
            }
            // A query that matches nothing shows a message instead of an empty list.
            if (list.isEmpty()) {
                Text(tr("bizcreate.no_category", "دسته‌ای پیدا نشد"))
            } else {
                // Scrollable category list, capped at 360dp.
                LazyColumn(
                    modifier = Modifier
                        .heightIn(max = 360.dp)
                ) {
                    // The checked state is derived from the id list on each composition, so the id
                    // list is what decides whether a row counts as selected.
                    items(list) { c ->
                        val checked = c.id in selectedCatIds.value
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The stored name is nameFa, or slug when nameFa is blank, and
                                    // the same expression is used on removal so that the added
                                    // entry is matched again.
                                    if (checked) {
                                        val k = c.id
                                        selectedCatIds.value = selectedCatIds.value.filter { it != k }
                                        selectedCatNames.value = selectedCatNames.value.filter { it != c.nameFa.ifBlank { c.slug } }
                                    } else {
                                        selectedCatIds.value = selectedCatIds.value + c.id; selectedCatNames.value = selectedCatNames.value + c.nameFa.ifBlank { c.slug }
                                        // Only adding a category clears the error; removing the
                                        // last one does not set it again.
                                        categoryError.value = false
                                    }
                                }
                                .padding(vertical = 6.dp, horizontal = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The checkbox ignores the boolean it receives and repeats the row's
                            // toggle based on the current checked value, so tapping the row or the
                            // box behaves the same way.
                            Checkbox(
                                checked = checked,
                                onCheckedChange = {
                                    if (checked) {
                                        val k = c.id
                                        selectedCatIds.value = selectedCatIds.value.filter { it != k }
                                        selectedCatNames.value = selectedCatNames.value.filter { it != c.nameFa.ifBlank { c.slug } }
                                    } else {
                                        selectedCatIds.value = selectedCatIds.value + c.id; selectedCatNames.value = selectedCatNames.value + c.nameFa.ifBlank { c.slug }
                                        categoryError.value = false
                                    }
                                }
                            )
                            // The label falls back from nameFa to nameEn to slug, while the stored
                            // selected name skips nameEn.
                            Text(c.nameFa.ifBlank { c.nameEn.ifBlank { c.slug } }, color = Color.White, fontSize = 13.sp)
                        }
                    }
                }
            }
        }
    }
}

// No-op callback.
private fun CreateBusinessScreenEmptyAction2() {
}

// "I accept the terms" row; accepting also clears the terms error.
@Composable
private fun CreateBusinessScreenTermsRow(
    termsAccepted: MutableState<Boolean>,
    termsError: MutableState<Boolean>,
) {
    // A tap on the row always sets accepted to true and cannot uncheck it. The checkbox toggles
    // both ways and clears the error only when checked.
    Row(
        modifier = Modifier
            .clickable(onClick = {
                termsAccepted.value = true
                termsError.value = false
            }),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked = termsAccepted.value, onCheckedChange = {
            termsAccepted.value = it
            if (it) {
                termsError.value = false
            }
        })
        Text(tr("bizcreate.accept_terms", "قوانین را قبول دارم"))
    }
}

/**
 * Submit button with the localized label in a fixed accent color; the action comes entirely from
 * onClick.
 */
@Composable
private fun CreateBusinessScreenConfirmButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(tr("bizcreate.submit", "ثبت کسب‌وکار"), color = Color(0xFF5FF0C8))
    }
}

/**
 * Closes the map picker without changing any location.
 */
private fun CreateBusinessScreenCloseMap(showMapPicker: MutableState<Boolean>) {
    showMapPicker.value = false
}

// Stores the picked location and closes the map picker.
private fun CreateBusinessScreenPickLocation(
    location: MutableState<LatLng?>,
    showMapPicker: MutableState<Boolean>,
    picked: LatLng,
) {
    location.value = picked
    showMapPicker.value = false
}

/**
 * Makes an unauthenticated GET on the IO dispatcher. A missing body, a missing categories array or
 * any exception yields an empty list, which the inline picker shows as still loading.
 */
private suspend fun fetchCategories(context: Context): List<SimpleCategory> = withContext(Dispatchers.IO) {
    try {
        val base = ServerConfig.getBaseUrl(context)
        val request = Request.Builder().url("$base/api/categories").get().build()
        // A new client is built for each call, and use closes the response after parsing.
        OkHttpClient().newCall(request).execute().use { resp ->
            val body = resp.body?.string() ?: return@use emptyList()
            val arr = JSONObject(body).optJSONArray("categories") ?: return@use emptyList()
            val list = mutableListOf<SimpleCategory>()
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                // The slug falls back to name_en, and nameFa falls back to the slug. For example,
                // {"name_en":"Cafe"} gives slug "Cafe" and nameFa "Cafe", while entries with
                // neither slug nor name_en are skipped.
                val slug = o.optString("slug").ifBlank { o.optString("name_en") }
                val nameFa = o.optString("name_fa").ifBlank { slug }
                if (slug.isNotBlank()) list.add(SimpleCategory(slug, nameFa, o.optString("name_en")))
            }
            list
        }
    } catch (e: Exception) { Log.e("CreateBusiness", "fetchCategories failed: ${e.message}"); emptyList() }
}

/** GET /api/enhance-description — the user's remaining description-enhance quota (null if unknown). */
private suspend fun fetchEnhanceQuota(context: Context): Int? = withContext(Dispatchers.IO) {
    try {
        val base = ServerConfig.getBaseUrl(context)
        // The stored token is read from the local user profile, and a missing token becomes an
        // empty string before the auth header is added.
        val token = AppDatabase.getInstance(context).userProfileDao().getToken().orEmpty()
        val request = Request.Builder().url("$base/api/enhance-description").get().withAuth(token).build()
        OkHttpClient().newCall(request).execute().use { resp ->
            if (!resp.isSuccessful) return@use null
            val body = JSONObject(resp.body?.string() ?: "{}")
            if (!body.optBoolean("success", false)) null
            else body.optInt("remaining", -1).takeIf { it >= 0 }
        }
    } catch (e: Exception) { null }
}

