/*
 * Runs the edit-profile screen, where the activity only installs the theme and layout direction
 * and EditProfileScreen keeps every field in its own remembered state. A one-time effect fills
 * those states from loadEditProfile on the IO dispatcher, then copies the avatar and mobile out of
 * what it loaded. resizeAndSaveImage makes a downsized JPEG copy of a picture in the app's files,
 * while the picker itself hands its Uri to pickAndUploadAvatar. Removing a photo clears the shown
 * avatar before removeAvatar runs, and saving or deleting the account launches coroutines on the
 * screen's scope that call the matching helpers.
 */
package ir.telvevo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import ir.telvevo.core.network.ServerConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Hosts [EditProfileScreen], opened from the own profile's edit button. */
class EditProfileActivity : ComponentActivity() {
    /**
     * Edge-to-edge is turned on before setContent, and the screen sits inside the app theme and
     * inside Directional, so its LocalLayoutDirection follows AppLang.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent { TelveVoTheme { Directional { EditProfileScreen() } } }
    }
}

/**
 * A copy of the picked picture at most 512 px on its longer side, as JPEG in the app's files,
 * so the avatar upload stays small.
 */
internal suspend fun resizeAndSaveImage(context: Context, uri: Uri): Uri = withContext(Dispatchers.IO) {
    // A null stream from the resolver and a null bitmap from BitmapFactory, which is what it
    // returns for data it cannot decode, both end in error(), an IllegalStateException thrown out
    // of this function; use closes the stream once decoding ends.
    val src = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        ?: error("cannot read $uri")
    // The scale is capped at 1 so small pictures are never enlarged: 2048×1024 gives 512/2048 =
    // 0.25 and becomes 512×256, while 300×200 gives about 1.7, capped to 1, and the bitmap is kept
    // as decoded.
    val scale = minOf(1f, 512f / maxOf(src.width, src.height))
    // Each side is rounded down and held at least 1 px, since createScaledBitmap rejects a zero
    // size; a 4000×5 strip scales by 0.128, its height 0.64 truncates to 0 and is raised to 1.
    val bmp = if (scale < 1f) Bitmap.createScaledBitmap(src, (src.width * scale).toInt().coerceAtLeast(1),
        (src.height * scale).toInt().coerceAtLeast(1), true) else src
    // The file name carries the current millis, so each pick writes a new file in filesDir instead
    // of overwriting the previous one.
    val out = File(context.filesDir, "avatar_edit_${System.currentTimeMillis()}.jpg")
    // The copy is always JPEG at quality 85, whatever the source format was, and use closes the
    // file stream even if compress throws.
    out.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 85, it) }
    // The result is a file Uri to the copy in filesDir, not the content Uri that was passed in.
    Uri.fromFile(out)
}

/**
 * A single-line, full-width text field bound straight to a MutableState: each keystroke writes the
 * new text into the state, while a readOnly field still shows the state but ignores typing, so its
 * value changes only from code.
 */
@Composable
private fun Field(label: @Composable () -> Unit, state: MutableState<String>, readOnly: Boolean = false,
                  prefix: (@Composable () -> Unit)? = null, trailing: (@Composable () -> Unit)? = null) {
    OutlinedTextField(value = state.value, onValueChange = { state.value = it }, label = label, readOnly = readOnly,
        prefix = prefix, trailingIcon = trailing, singleLine = true, modifier = Modifier.fillMaxWidth())
}

/**
 * Edits the own profile: photo (upload or remove), name, username, email, address, birthday,
 * website, Instagram and landline; saving goes through saveProfile, and the account can be
 * deleted on the server (deleteAccount), which then signs this phone out of it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Null until loadEditProfile fills it; the mobile number is read from it once loading ends.
    val userProfile = remember { mutableStateOf<UserProfileEntity?>(null) }
    // The avatar as loaded, kept apart from avatar, which is what the screen shows and what
    // picking or removing a photo changes.
    val storedAvatar = remember { mutableStateOf<String?>(null) }
    val avatar = remember { mutableStateOf("") }
    val fullName = remember { mutableStateOf("") }
    val username = remember { mutableStateOf("") }
    val mobile = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val city = remember { mutableStateOf("") }
    val address = remember { mutableStateOf("") }
    val birthday = remember { mutableStateOf("") }
    val website = remember { mutableStateOf("") }
    val instagram = remember { mutableStateOf("") }
    val landlinePhone = remember { mutableStateOf("") }
    val santralExt = remember { mutableStateOf("") }
    val addresses = remember { mutableStateOf<List<SavedAddress>>(emptyList()) }
    // Disables the save button while true; it is handed to saveProfile together with the fields.
    val isSaving = remember { mutableStateOf(false) }
    // While true, a spinner takes the avatar's place; it is raised when a picked photo is handed
    // over.
    val isImageLoading = remember { mutableStateOf(false) }
    val showDatePicker = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Keyed on Unit, so it runs once when the screen enters composition and not on recomposition;
    // only after loadEditProfile returns from the IO dispatcher are avatar and mobile copied, so
    // they see the loaded values.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            loadEditProfile(context, userProfile, storedAvatar, fullName, username, email, city, address, birthday,
                website, instagram, landlinePhone, santralExt, addresses)
        }
        avatar.value = storedAvatar.value.orEmpty()
        mobile.value = userProfile.value?.mobile.orEmpty()
    }
    // GetContent gives null when the user backs out of the picker, and then nothing changes;
    // otherwise the loading flag is raised before the coroutine starts, so the spinner shows at
    // once, and pickAndUploadAvatar receives both the flag and the avatar state.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            isImageLoading.value = true
            scope.launch { pickAndUploadAvatar(context, uri, avatar, isImageLoading) }
        }
    }
    // The back button finishes the hosting activity when the context is a ComponentActivity; with
    // any other context it does nothing.
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(tr("editprofile.title", "ویرایش پروفایل")) },
            navigationIcon = {
                IconButton(onClick = { (context as? ComponentActivity)?.finish() }) {
                    // Auto-mirrored icons flip only under an Rtl layout direction, so when the app
                    // language is RTL but the local layout is LTR, ArrowForward is chosen to keep
                    // the arrow pointing right, the back direction in RTL.
                    Icon(if (AppLang.isRtl && LocalLayoutDirection.current == LayoutDirection.Ltr) Icons.AutoMirrored.Filled.ArrowForward else Icons.AutoMirrored.Filled.ArrowBack,
                        tr("common.back", "برگشت"))
                }
            },
        )
    }) { pads ->
        Column(Modifier.padding(pads).padding(16.dp).verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // While a picked photo is being handled the spinner replaces the avatar; a blank
            // avatar shows neither.
            if (isImageLoading.value) CircularProgressIndicator()
            else if (avatar.value.isNotBlank()) {
                val a = avatar.value
                // A value starting with "/" but not "/data" is taken as a server path and joined
                // to the base URL, so "/uploads/a.jpg" becomes the base URL plus that path;
                // "/data" paths, full URLs and other values go to the image loader unchanged.
                AsyncImage(model = if (a.startsWith("/") && !a.startsWith("/data")) ServerConfig.getBaseUrl(context) + a else a,
                    contentDescription = null, modifier = Modifier.size(96.dp).clip(CircleShape), contentScale = ContentScale.Crop)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = { picker.launch("image/*") }) { Text(tr("editprofile.change_photo", "تغییر عکس")) }
                if (avatar.value.isNotBlank()) {
                    // The current avatar is captured before the state is cleared, so the picture
                    // disappears at once while removeAvatar still receives the old value on the IO
                    // dispatcher.
                    TextButton(onClick = {
                        val old = avatar.value
                        avatar.value = ""
                        scope.launch { withContext(Dispatchers.IO) { removeAvatar(context, old) } }
                    }) { Text(tr("editprofile.remove_photo", "حذف عکس")) }
                }
            }
            Field({ Text(tr("editprofile.name", "نام")) }, fullName)
            Field({ Text(tr("editprofile.username", "یوزرنیم")) }, username, prefix = { Text("@") })
            // Mobile is read-only; it is filled from the loaded profile and is not among the
            // values passed to saveProfile.
            Field({ Text(tr("editprofile.mobile", "شماره موبایل")) }, mobile, readOnly = true)
            Field({ Text(tr("editprofile.email", "ایمیل")) }, email)
            Field({ Text(tr("editprofile.address", "آدرس")) }, address)
            // Birthday cannot be typed; it changes only through the date picker opened by the
            // calendar icon, which writes a yyyy-MM-dd string.
            Field({ Text(tr("editprofile.birthday", "تاریخ تولد")) }, birthday, readOnly = true, trailing = {
                IconButton(onClick = { showDatePicker.value = true }) {
                    Icon(Icons.Filled.CalendarMonth, tr("editprofile.pick_date", "انتخاب تاریخ"))
                }
            })
            Field({ Text(tr("editprofile.website", "آدرس سایت")) }, website)
            Field({ Text(tr("editprofile.instagram", "اینستاگرام")) }, instagram)
            Field({ Text(tr("editprofile.landline", "شماره تلفن ثابت")) }, landlinePhone)
            // The button is disabled whenever isSaving is true, so taps while it is set start no
            // second save.
            Button(onClick = {
                scope.launch {
                    saveProfile(context, fullName, isSaving, username, email, city, address, birthday, website, instagram,
                        landlinePhone, userProfile)
                }
            }, enabled = !isSaving.value, modifier = Modifier.fillMaxWidth()) { Text(tr("common.save", "ذخیره")) }
            // This only opens the confirmation dialog; nothing is deleted until its confirm button
            // is pressed.
            TextButton(onClick = { showDeleteDialog.value = true }) {
                Text(tr("editprofile.delete_account", "حذف حساب کاربری"), color = Color.Red.copy(alpha = 0.7f), fontSize = 14.sp)
            }
        }
    }
    if (showDatePicker.value) {
        // Remembered inside the if, the picker state is dropped when the dialog closes, so each
        // opening starts with no selection rather than at the current birthday.
        val dateState = rememberDatePickerState()
        // Confirming without a selection leaves birthday unchanged. The picker reports the chosen
        // day as midnight UTC in millis, so it is formatted in UTC; formatting in a zone west of
        // UTC would give the previous day.
        DatePickerDialog(
            onDismissRequest = { showDatePicker.value = false },
            confirmButton = {
                TextButton(onClick = {
                    dateState.selectedDateMillis?.let { ms ->
                        birthday.value = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ms))
                    }
                    showDatePicker.value = false
                }) { Text(tr("common.confirm", "تایید")) }
            },
            dismissButton = { TextButton(onClick = { showDatePicker.value = false }) { Text(tr("common.cancel", "انصراف")) } },
        ) { DatePicker(state = dateState) }
    }
    // The dialog is composed only while showDeleteDialog is true; dismissing or cancelling just
    // clears that flag.
    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            title = { Text(tr("editprofile.delete_account", "حذف حساب کاربری"), color = Color.Red) },
            text = { Text(tr("editprofile.delete_confirm", "آیا مطمئن هستید؟\nتمام اطلاعات، پیام\u200cها و آگهی\u200cهای شما برای همیشه حذف خواهد شد.\nاین عمل غیرقابل بازگشت است.")) },
            confirmButton = {
                TextButton(onClick = {
                    showDeleteDialog.value = false
                    scope.launch {
                        // The dialog is closed before this coroutine runs; logoutUser runs back on
                        // the scope's dispatcher only after deleteAccount returns, and an
                        // exception from deleteAccount ends the coroutine before logoutUser.
                        withContext(Dispatchers.IO) { deleteAccount(context) }
                        logoutUser(context)
                    }
                }) { Text(tr("editprofile.delete_yes", "بله، حذف کن"), color = Color.Red) }
            },
            dismissButton = { TextButton(onClick = { showDeleteDialog.value = false }) { Text(tr("common.cancel", "انصراف")) } },
        )
    }
}
