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

@Composable
fun CreateBusinessScreen(
    onBack: () -> Unit,
    editUniqueId: String? = null,
    editCategory: String? = null
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Edit mode depends only on the id. Loading the ad also needs editCategory.
    val isEditMode = editUniqueId != null

    // Form States
    var title by remember { mutableStateOf("") }
    var titleEn by remember { mutableStateOf("") }
    var isTranslating by remember { mutableStateOf(false) }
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
    // Server filename of the current logo. It is null when there is none or after a new local
    // pick.
    var logoExistingName by remember { mutableStateOf<String?>(null) }  // stored filename to keep
    var logoImageModel by remember { mutableStateOf<String?>(null) }
    var coverUri by remember { mutableStateOf<String?>(null) }
    var coverExistingName by remember { mutableStateOf<String?>(null) }
    var coverImageModel by remember { mutableStateOf<String?>(null) }
    var availableCategories by remember { mutableStateOf<List<SimpleCategory>>(emptyList()) }
    var enhanceRemaining by remember { mutableStateOf<Int?>(null) }

    // Null until loaded from the ad or chosen in the picker.
    var location by remember { mutableStateOf<LatLng?>(null) }
    // Work hours states
    var startTime by remember { mutableStateOf("09:00") }
    var endTime by remember { mutableStateOf("21:00") }
    var is24Hours by remember { mutableStateOf(false) }
    // Default of six work days, indexed from 0.
    var workDays by remember { mutableStateOf(listOf(0, 1, 2, 3, 4, 5)) }
    var dayTimes by remember { mutableStateOf<Map<Int, String>>(emptyMap()) }
    var showDayTimes by remember { mutableStateOf(false) }
    var showInfoDialog by remember { mutableStateOf(false) }

    var galleryPics by remember { mutableStateOf<List<GalleryPic>>(emptyList()) }

    // ── Load existing ad + categories ────────────────────────────────
    var isLoadingEdit by remember { mutableStateOf(isEditMode) }

    // Shown on start when creating a new business
    var showImageDialog by remember { mutableStateOf(editUniqueId == null) }
    var confirmChecked by remember { mutableStateOf(false) }
    var urlInput by remember { mutableStateOf("") }
    var showLocationPicker by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var showExitDialog by remember { mutableStateOf(false) }
    var isUploading by remember { mutableStateOf(false) }
    var removedImageNames by remember { mutableStateOf<List<String>>(emptyList()) }

    // Image pickers
    val logoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            scope.launch {
                // If the copy fails, nothing changes and any existing logo stays in place.
                val path = copyImageToCache(ctx, uri) ?: return@launch
                // Queue the previous server file for removal before clearing its name, so a
                // replaced logo is dropped on save instead of kept.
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
                val path = copyImageToCache(ctx, uri) ?: return@launch
                // Same hand-off as the logo: queue the old cover's server name, then point the
                // form at the new local copy.
                coverExistingName?.let { removedImageNames = removedImageNames + it }
                coverExistingName = null
                coverUri = path
                coverImageModel = path
            }
        }
    }
    val galleryPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        scope.launch {
            // New picks are appended to the gallery, not swapped in. A failed copy is skipped, and
            // a cancelled picker (empty list) leaves the gallery as is.
            val paths = uris.mapNotNull { copyImageToCache(ctx, it) }
            galleryPics = galleryPics + paths.map { p -> GalleryPic(localPath = p) }
        }
    }

    // Load existing ad (edit) + category list, and pre-populate the form
    LaunchedEffect(Unit) {
        // Falls back to "<base>/image/<uid>/<name>" when uploadedImageUrl gives null, e.g. uid
        // "u1" and name "a.jpg" give "<base>/image/u1/a.jpg".
        fun imgUrl(base: String, ad: AdEditData, uid: String, name: String): String =
            uploadedImageUrl(base, ad.category, ad.username, ad.usermobile, uid, name)
                ?: "$base/image/$uid/$name"

        // Categories load first so the ad's slug can be turned into its display name below.
        availableCategories = fetchCategories(ctx)
        enhanceRemaining = fetchEnhanceQuota(ctx)
        if (editUniqueId != null && editCategory != null) {
            val ad = fetchAdForEdit(ctx, editCategory, editUniqueId)
            if (ad == null) {
                showToast(ctx, "bizcreate.edit_load_error", "خطا در بارگذاری اطلاعات برای ویرایش", Toast.LENGTH_LONG)
            } else {
            title = ad.title
            titleEn = ad.titleEn
            // An existing English title is tied to the loaded title, marking it as already
            // translated from that text.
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
            // Per-day times are parsed against the loaded work days. The per-day section opens
            // only when something was parsed.
            dayTimes = bizParseDayTimes(ad.dayTimesRaw, ad.workDays)
            showDayTimes = dayTimes.isNotEmpty()
            categorySlug = ad.category
            // Falls back to the raw slug when the category is not in the fetched list.
            categoryName = availableCategories.find { it.slug == ad.category }?.display ?: ad.category
            // Always overwrites location from the ad, even if the stored coordinates are zero.
            location = LatLng(ad.latitude, ad.longitude)
            // Read once and shared by every image URL built below.
            val base = ServerConfig.getBaseUrl(ctx)
            if (ad.logoName.isNotBlank()) {
                logoExistingName = ad.logoName
                logoImageModel = imgUrl(base, ad, editUniqueId, ad.logoName)
            }
            if (ad.coverName.isNotBlank()) {
                coverExistingName = ad.coverName
                coverImageModel = imgUrl(base, ad, editUniqueId, ad.coverName)
            }
            // Server gallery entries keep their filename so they can be told apart from new local
            // picks.
            galleryPics = ad.galleryNames.map { name ->
                GalleryPic(serverUrl = imgUrl(base, ad, editUniqueId, name), serverName = name)
            }
            }
            // Reached whether the load succeeded or failed. It runs only when both the id and the
            // category were given.
            isLoadingEdit = false
        }
    }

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
    // The local copy lets the delegated state be smart-cast to non-null for the dialog.
    if (currentError != null) {
        // Turning off the platform width lets the content size itself.
        Dialog(
            onDismissRequest = { errorMessage = null },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            BizErrorDialogContent(message = currentError, onDismiss = { errorMessage = null })
        }
    }

    // Category picker
    if (showInfoDialog) {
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

    if (showImageDialog) {
        // The dismiss request does nothing, so back or an outside tap cannot close it. It ends
        // only by confirming or leaving through onBack.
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
        // A selection both stores the location and closes the picker.
        LocationSelectionDialog(
            onDismiss = { showLocationPicker = false },
            onSelected = { selected ->
                location = selected
                showLocationPicker = false
            }
        )
    }

}
