package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// State readers and writers used by the create-business screen, the picker callbacks that start
// uploads, and the composables that draw its top bar, title and back button.

internal fun readTextState(value: MutableState<String>): String = value.value

private fun readFlagState10(value: MutableState<Boolean>): Boolean = value.value

private fun readTextState100(value: MutableState<String>): String = value.value

/**
 * Writing to a MutableState makes Compose recompose every composable that read it.
 */
internal fun writeTextState101(value: MutableState<String>, next: String) {
    value.value = next
}

private fun readFlagState103(value: MutableState<Boolean>): Boolean = value.value

private fun writeFlagState104(value: MutableState<Boolean>, next: Boolean) {
    value.value = next
}

private fun readAnyState106(value: MutableState<Any?>): Any? = value.value

internal fun writeAnyState107(value: MutableState<Any?>, next: Any?) {
    value.value = next
}

private fun readFlagState109(value: MutableState<Boolean>): Boolean = value.value

private fun writeFlagState11(value: MutableState<Boolean>, next: Boolean) {
    value.value = next
}

internal fun writeFlagState110(value: MutableState<Boolean>, next: Boolean) {
    value.value = next
}

private fun readFlagState112(value: MutableState<Boolean>): Boolean = value.value

internal fun writeFlagState113(value: MutableState<Boolean>, next: Boolean) {
    value.value = next
}

private fun readNumberState115(value: MutableState<Int?>): Int? = value.value

internal fun writeNumberState116(value: MutableState<Int?>, next: Int?) {
    value.value = next
}

private fun readFlagState118(value: MutableState<Boolean>): Boolean = value.value

private fun writeFlagState119(value: MutableState<Boolean>, next: Boolean) {
    value.value = next
}

internal fun readListState121(value: MutableState<List<String>>): List<String> = value.value

internal fun writeListState122(value: MutableState<List<String>>, next: List<String>) {
    value.value = next
}

private fun onLogoPicked(
    scope: CoroutineScope,
    context: Context,
    logoUrl: MutableState<String>,
    catImageUrl: MutableState<String>,
    uploadingLogo: MutableState<Boolean>,
    error: MutableState<String?>,
    uri: Uri?
) {
    // A null uri means nothing was picked, so return before launching; no upload starts and no
    // state is touched.
    if (uri == null) return
    // The upload runs in a coroutine on the given scope rather than inside the picker callback, so
    // cancelling that scope also cancels an upload still in progress.
    scope.launch { logoPickerUpload(context, uri, logoUrl, catImageUrl, uploadingLogo, error) }
}

private fun onGalleryPicked(
    scope: CoroutineScope,
    uploadingGallery: MutableState<Boolean>,
    context: Context,
    uris: List<Uri>
) {
    // An empty selection returns early, so no upload is launched for the gallery and its state is
    // left as it was.
    if (uris.isEmpty()) return
    scope.launch { galleryPickerUpload(uris, uploadingGallery, context) }
}

private fun onCoverPicked(
    scope: CoroutineScope,
    context: Context,
    coverUrl: MutableState<String>,
    catImageUrl: MutableState<String>,
    uploadingCover: MutableState<Boolean>,
    error: MutableState<String?>,
    uri: Uri?
) {
    if (uri == null) return
    scope.launch { coverPickerUpload(context, uri, coverUrl, catImageUrl, uploadingCover, error) }
}

/**
 * Material3 marks TopAppBar as experimental, so this opt-in is required for it to compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CreateBusinessTopBar(isEdit: Boolean, onBack: () -> Unit) {
    TopAppBar(
        title = { CreateBusinessTitle(isEdit) },
        navigationIcon = { CreateBusinessBackButton(onBack) }
    )
}

@Composable
private fun CreateBusinessTitle(isEdit: Boolean) {
    // isEdit alone picks the title key, so the same screen shows either the edit or the create
    // heading.
    Text(
        if (isEdit) tr("bizcreate.title_edit", "✏️ ویرایش کسب و کار")
        else tr("bizcreate.title_create", "🏪 ایجاد کسب و کار")
    )
}

@Composable
private fun CreateBusinessBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        createBusinessActivityIconContent()
    }
}
