package ir.telvevo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Actions and button contents of the create-business screen: submit, copy, enhance,
// category, logo and image-viewer handlers. The state accessors they call
// (titleFa, titleEn, description, address, category, categoryName, location, allDay,
// workDays, isSaving, setSaving, isEnhancing, setEnhancing, setDialogVisible, logo,
// setLogo, setPendingAttachment, setCapturedFile, pendingImageUrl, setPendingImageUrl,
// galleryImages, setGalleryImages) are declared with the screen.

// Validates the required fields, then starts saving the business.
private fun onSubmitClick(
    context: Context,
    scope: CoroutineScope,
    titleFaState: MutableState<String>,
    titleEnState: MutableState<String>,
    descriptionState: MutableState<String>,
    addressState: MutableState<String>,
    categoryState: MutableState<String>,
    locationState: MutableState<LatLng?>,
    allDayState: MutableState<Boolean>,
    workDaysState: MutableState<List<Int>>,
    savingState: MutableState<Boolean>,
    businessId: String,
    isEdit: Boolean,
    onDone: () -> Unit,
    infoState1: MutableState<*>,
    infoState2: MutableState<*>,
    infoState3: MutableState<*>,
    infoState4: MutableState<*>,
    infoState5: MutableState<*>,
    infoState6: MutableState<*>,
    detailState1: MutableState<*>,
    detailState2: MutableState<*>,
    detailState3: MutableState<*>,
    detailState4: MutableState<*>,
    detailState5: MutableState<*>,
    scheduleState1: MutableState<*>,
    scheduleState2: MutableState<*>
) {
    // Blank means empty or whitespace only. All four text fields must pass before any other field
    // is checked, and one shared message covers them all.
    if (!titleFa(titleFaState).isBlank()
        && !titleEn(titleEnState).isBlank()
        && !description(descriptionState).isBlank()
        && !address(addressState).isBlank()
    ) {
        // The remaining checks run in a fixed order: category, then location, then work days. Only
        // the first failing one is reported per click.
        if (category(categoryState).isBlank()) {
            Toast.makeText(
                context,
                tr(
                    "bizcreate.choose_category_msg",
                    "\u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f"
                ),
                Toast.LENGTH_SHORT
            ).show()
        } else if (location(locationState) == null) {
            Toast.makeText(
                context,
                tr(
                    "bizcreate.choose_location_msg",
                    "\u0645\u0648\u0642\u0639\u06cc\u062a \u0631\u0627 \u0631\u0648\u06cc \u0646\u0642\u0634\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f"
                ),
                Toast.LENGTH_SHORT
            ).show()
        } else if (!allDay(allDayState) && workDays(workDaysState).isEmpty()) {
            // Work days are required only when the business is not open all day. With allDay true,
            // an empty list passes.
            Toast.makeText(
                context,
                tr(
                    "bizcreate.choose_work_day_msg",
                    "\u062d\u062f\u0627\u0642\u0644 \u06cc\u06a9 \u0631\u0648\u0632\u0650 \u06a9\u0627\u0631\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f"
                ),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The null check above guarantees a location here, so the non-null assertion cannot
            // fail. It is read once, before the coroutine starts.
            val lng = location(locationState)!!
            // The saving flag is raised before launching so the button switches to its spinner at
            // once. savingState is handed to submitBusiness together with every other field state.
            setSaving(savingState, true)
            scope.launch {
                submitBusiness(
                    context, lng, businessId, isEdit, onDone,
                    titleFaState, titleEnState, descriptionState, addressState,
                    infoState1, infoState2, infoState3, infoState4, infoState5, infoState6,
                    categoryState,
                    detailState1, detailState2, detailState3, detailState4, detailState5,
                    allDayState, workDaysState, scheduleState1, scheduleState2, savingState
                )
            }
        }
    } else {
        Toast.makeText(
            context,
            tr(
                "bizcreate.fill_required",
                "\u0639\u0646\u0648\u0627\u0646 \u0641\u0627\u0631\u0633\u06cc \u0648 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc\u060c \u062a\u0648\u0636\u06cc\u062d\u0627\u062a \u0648 \u0622\u062f\u0631\u0633 \u0631\u0627 \u067e\u0631 \u06a9\u0646\u06cc\u062f"
            ),
            Toast.LENGTH_SHORT
        ).show()
    }
}

@Composable
private fun RowScope.SubmitButtonContent(isEdit: Boolean, savingState: MutableState<Boolean>) {
    // While saving, a 22dp white spinner replaces the label, so the button shows no text.
    if (isSaving(savingState)) {
        CircularProgressIndicator(modifier = Modifier.size(22.dp), color = Color.White, strokeWidth = 2.dp)
    } else {
        val key: String
        val fallback: String
        if (isEdit) {
            key = "bizcreate.save_changes"
            fallback = "\ud83d\udcbe \u0630\u062e\u06cc\u0631\u0647 \u062a\u063a\u06cc\u06cc\u0631\u0627\u062a"
        } else {
            key = "bizcreate.submit"
            fallback = "\u062b\u0628\u062a \u06a9\u0633\u0628 \u0648 \u06a9\u0627\u0631"
        }
        Text(tr(key, fallback))
    }
}

private fun copyDescription(context: Context, descriptionState: MutableState<String>) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Whatever the description holds is copied, blank text included. The clip label itself is a
    // translated string.
    clipboard.setPrimaryClip(
        ClipData.newPlainText(
            tr("bizcreate.clip_label", "\u062a\u0648\u0636\u06cc\u062d\u0627\u062a"),
            description(descriptionState)
        )
    )
    Toast.makeText(
        context,
        tr("bizcreate.text_copied", "\u0645\u062a\u0646 \u06a9\u067e\u06cc \u0634\u062f"),
        Toast.LENGTH_SHORT
    ).show()
}

// Ignored while an enhancement is already running.
private fun onEnhanceClick(
    context: Context,
    scope: CoroutineScope,
    enhancingState: MutableState<Boolean>,
    descriptionState: MutableState<String>,
    firstExtraState: MutableState<*>,
    secondExtraState: MutableState<*>
) {
    if (!isEnhancing(enhancingState)) {
        if (description(descriptionState).isBlank()) {
            Toast.makeText(
                context,
                tr(
                    "bizcreate.enhance_empty",
                    "\u0627\u0648\u0644 \u06cc\u0647 \u0645\u062a\u0646\u0650 \u06a9\u0648\u062a\u0627\u0647 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f \u062a\u0627 \u062c\u0630\u0627\u0628\u200c\u062a\u0631\u0634 \u06a9\u0646\u0645"
                ),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The flag is set before the coroutine starts, so a second click arriving meanwhile is
            // dropped by the isEnhancing check above.
            setEnhancing(enhancingState, true)
            scope.launch {
                enhanceDescription(context, descriptionState, firstExtraState, enhancingState, secondExtraState)
            }
        }
    }
}

@Composable
private fun RowScope.EnhanceButtonContent(enhancingState: MutableState<Boolean>) {
    if (isEnhancing(enhancingState)) {
        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
    } else {
        Text(
            tr(
                "bizcreate.enhance_ai",
                "\u2728 \u062c\u0630\u0627\u0628\u200c\u0633\u0627\u0632\u06cc \u0628\u0627 \u0647\u0648\u0634 \u0645\u0635\u0646\u0648\u0639\u06cc"
            ),
            fontSize = 13.sp
        )
    }
}

private fun openCategoryDialog(dialogState: MutableState<Boolean>) {
    setDialogVisible(dialogState, true)
}

@Composable
private fun RowScope.CategoryButtonContent(categoryNameState: MutableState<String>) {
    // The "%s" placeholder is swapped by plain text replacement, not by format, so every
    // occurrence is replaced. A '%' inside the category name is inserted unchanged.
    Text(
        if (categoryName(categoryNameState).isBlank())
            tr(
                "bizcreate.choose_category_req",
                "\u0627\u0646\u062a\u062e\u0627\u0628 \u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc *"
            )
        else
            tr("bizcreate.category_label", "\u062f\u0633\u062a\u0647: %s")
                .replace("%s", categoryName(categoryNameState))
    )
}

private fun pickLogo(launcher: ManagedActivityResultLauncher<String, *>) {
    launcher.launch("image/*")
}

@Composable
private fun RowScope.LogoButtonContent(logoState: MutableState<Any?>) {
    // The label depends only on whether a logo is currently set.
    val key: String
    val fallback: String
    if (logo(logoState) == null) {
        key = "bizcreate.upload_logo"
        fallback = "\u0622\u067e\u0644\u0648\u062f \u0644\u0648\u06af\u0648 / \u0622\u0631\u0645"
    } else {
        key = "bizcreate.change_logo"
        fallback = "\ud83d\udd04 \u062a\u063a\u06cc\u06cc\u0631 \u0644\u0648\u06af\u0648"
    }
    Text(tr(key, fallback))
}

private fun showEnlargedImage(image: Any?, attachmentState: MutableState<Any?>) {
    setPendingAttachment(attachmentState, image)
}

// Moves a pending image into the gallery and clears the temporary selections.
private fun confirmPendingImage(
    pendingUrlState: MutableState<String?>,
    galleryState: MutableState<List<String>>,
    capturedFileState: MutableState<File?>,
    logoState: MutableState<Any?>
) {
    // Adding to the list builds a new list and stores it back into the state. A URL already in the
    // gallery is appended again, not merged.
    val url = pendingImageUrl(pendingUrlState)
    if (url != null) {
        setGalleryImages(galleryState, galleryImages(galleryState) + url)
        setPendingImageUrl(pendingUrlState, null)
    }
    // The captured file and logo are cleared on every confirm, even when there was no pending URL
    // to add.
    setCapturedFile(capturedFileState, null)
    setLogo(logoState, null)
}

private fun closeImageViewer(attachmentState: MutableState<Any?>) {
    setPendingAttachment(attachmentState, null)
}

@Composable
private fun ImageViewerContent(attachmentState: MutableState<Any?>, image: Any?) {
    // The click handler sits on the full-screen backdrop, so a tap anywhere, the image included,
    // closes the viewer.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.92f), RectangleShape)
            .clickable { setPendingAttachment(attachmentState, null) },
        contentAlignment = Alignment.Center
    ) {
        // Fit keeps the whole image visible at its aspect ratio inside the 16dp padding. The model
        // is passed untyped, as the image was stored.
        AsyncImage(
            model = image,
            contentDescription = tr(
                "bizcreate.enlarged_view",
                "\u0646\u0645\u0627\u06cc\u0634 \u0628\u0632\u0631\u06af"
            ),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Reading value inside composition subscribes the caller to later changes of this state.
 */
private fun stateText(state: MutableState<String>): String {
    return state.value
}

private fun closeCategoryDialog(dialogState: MutableState<Boolean>) {
    setDialogVisible(dialogState, false)
}

@Composable
private fun CategoryDialogDismissButton(dialogState: MutableState<Boolean>) {
    // This has the same effect as closeCategoryDialog; it sets the flag directly inside the
    // button's handler.
    TextButton(onClick = { setDialogVisible(dialogState, false) }) {
        Text(tr("bizcreate.close", "\u0628\u0633\u062a\u0646"))
    }
}
