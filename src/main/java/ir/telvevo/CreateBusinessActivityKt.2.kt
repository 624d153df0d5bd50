package ir.telvevo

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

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
            // Surrounding spaces are trimmed, so a blank or all-space query lists every category.
            val q = catQuery.value.trim()
            val list = if (q.isBlank()) {
                categories.value
            } else {
                categories.value.filter {
                    // A category matches when its Persian name, English name or slug contains the
                    // query, ignoring case.
                    it.nameFa.contains(q, ignoreCase = true) ||
                        it.nameEn.contains(q, ignoreCase = true) ||
                        it.slug.contains(q, ignoreCase = true)
                }
            }
            if (list.isEmpty()) {
                Text(tr("bizcreate.no_category", "دسته‌ای پیدا نشد"))
            } else {
                // Scrollable category list, capped at 360dp.
                LazyColumn(
                    modifier = Modifier
                        .heightIn(max = 360.dp)
                ) {
                    items(list) { c ->
                        val checked = c.id in selectedCatIds.value
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    if (checked) {
                                        val k = c.id
                                        selectedCatIds.value = selectedCatIds.value.filter { it != k }
                                        // Names are removed by value, so every selected entry with
                                        // this label goes, including one from another category
                                        // with the same label.
                                        selectedCatNames.value = selectedCatNames.value.filter { it != c.nameFa.ifBlank { c.slug } }
                                    } else {
                                        // The stored label falls back from nameFa straight to
                                        // slug, while the visible text below tries nameEn first. A
                                        // category with only an English name is stored under its
                                        // slug.
                                        selectedCatIds.value = selectedCatIds.value + c.id; selectedCatNames.value = selectedCatNames.value + c.nameFa.ifBlank { c.slug }
                                        // Only selecting clears the error. Deselecting the last
                                        // category does not set it again.
                                        categoryError.value = false
                                    }
                                }
                                .padding(vertical = 6.dp, horizontal = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The checkbox repeats the row's toggle, so a tap on either one
                            // changes the selection the same way.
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
    // Tapping the row only accepts the terms. Unchecking is done through the checkbox itself.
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
                // Unchecking leaves the error flag as it was. Only accepting clears it.
                termsError.value = false
            }
        })
        Text(tr("bizcreate.accept_terms", "قوانین را قبول دارم"))
    }
}

@Composable
private fun CreateBusinessScreenConfirmButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(tr("bizcreate.submit", "ثبت کسب‌وکار"), color = Color(0xFF5FF0C8))
    }
}

private fun CreateBusinessScreenCloseMap(showMapPicker: MutableState<Boolean>) {
    showMapPicker.value = false
}

// Stores the picked location and closes the map picker.
private fun CreateBusinessScreenPickLocation(
    location: MutableState<LatLng?>,
    showMapPicker: MutableState<Boolean>,
    picked: LatLng,
) {
    // The location is set before the picker closes, so the value is already there when the map
    // goes away.
    location.value = picked
    showMapPicker.value = false
}
