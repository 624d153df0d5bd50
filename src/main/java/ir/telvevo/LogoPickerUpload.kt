package ir.telvevo

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import java.io.File

// Compresses the picked logo; on success it replaces the current logo and
// marks any previously saved logo name as removed.
suspend fun logoPickerUpload(
    context:          Context,
    uri:              Uri,
    logoExistingName: MutableState<String?>,
    removedNames:     MutableState<List<String>>,
    logoNewFile:      MutableState<File?>,
    logoModel:        MutableState<Any?>
) {
    // Any exception thrown while compressing is turned into null, so a failed compression takes
    // the toast branch instead of propagating.
    val result = try { compressToUnder100kb(context, uri, maxSizeDp = 512, preserveAlpha = true) } catch (e: Exception) { null }
    if (result != null) {
        // A previously saved name is added to removedNames and then cleared, so picking again does
        // not add the same name twice.
        logoExistingName.value?.let { removedNames.value = removedNames.value + it; logoExistingName.value = null }
        logoNewFile.value = result
        logoModel.value   = result
    } else {
        Toast.makeText(context, "bizcreate.logo_process_error".tlocal(context, "خطا در پردازش لوگو"), Toast.LENGTH_SHORT).show()
    }
}
