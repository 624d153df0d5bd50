/*
 * Shows the user's saved translation language pair as a pill and, while translation is active,
 * lets the user change it through a dialog. TranslateLanguageChip reads the pair from
 * TranslatePrefs and, when tapped, composes LanguagePickerDialog. The dialog keeps draft copies of
 * both codes, and its two LangDropdown fields write into those drafts through onSelect. On
 * confirm, the chip saves the drafts to TranslatePrefs, updates its own pair, closes the dialog
 * and then reports the change through onChange. Cancel only closes the dialog, so the drafts are
 * dropped.
 */
package ir.telvevo.translate

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.telvevo.AppLang
import ir.telvevo.R
import ir.telvevo.tr

/** Compact language-pair pill; tapping it opens the picker while translation is active. */
@Composable
fun TranslateLanguageChip(
    translateActive: Boolean,
    modifier: Modifier = Modifier,
    onChange: (my: String, peer: String) -> Unit = { _, _ -> },
) {
    // The same context is used to load the pair here and to save it in onConfirm.
    val ctx = LocalContext.current
    // remember runs TranslatePrefs.load only on the first composition. After that, the chip shows
    // its own copy, which changes only through the picker's onConfirm.
    var pair by remember { mutableStateOf(TranslatePrefs.load(ctx)) }
    // While this is true, the picker dialog stays in composition.
    var showPicker by remember { mutableStateOf(false) }

    // translateActive also sets the shadow depth, border alpha, trailing icon and whether taps are
    // accepted.
    val pillColor =
        if (translateActive) Color(0xEE1976D2) else Color(0xE0424E56)

    // clickable comes before the final padding, so the whole padded pill is the tap target.
    // enabled = translateActive makes an inactive chip ignore taps, and it shows the lock icon
    // instead.
    Row(
        modifier = modifier
            .shadow(if (translateActive) 6.dp else 2.dp, RoundedCornerShape(22.dp))
            .background(pillColor, RoundedCornerShape(22.dp))
            .border(1.dp, Color.White.copy(if (translateActive) 0.28f else 0.18f),
                RoundedCornerShape(22.dp))
            .clickable(enabled = translateActive) { showPicker = true }
            .padding(start = 16.dp, end = 12.dp, top = 10.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description is null because the language text next to the icon carries the
        // meaning.
        Icon(Icons.Filled.Translate, null, Modifier.width(17.dp), Color.White)
        // The label is the display name of myLang, then an arrow, then the display name of
        // peerLang. The arrow points left when AppLang.isRtl and right otherwise, so in either
        // reading direction it points from the first name toward the second.
        Text(
            "  ${TranslatePrefs.displayName(pair.myLang)}  " +
                (if (AppLang.isRtl) "\u2190" else "\u2192") +
                "  ${TranslatePrefs.displayName(pair.peerLang)}",
            color = Color.White, fontWeight = FontWeight.Medium, fontSize = 13.sp,
        )
        // The trailing icon mirrors the enabled state: a dropdown arrow with the
        // "translate.change_language" description when active, and a lock with the
        // "translate.locked_during" description when not. Each tr call carries its own inline
        // fallback text.
        Icon(
            if (translateActive) Icons.Filled.ArrowDropDown else Icons.Filled.Lock,
            contentDescription = if (translateActive)
                tr("translate.change_language", "\u062a\u063a\u06cc\u06cc\u0631 \u0632\u0628\u0627\u0646")
            else
                tr("translate.locked_during", "\u062d\u06cc\u0646\u0650 \u062a\u0631\u062c\u0645\u0647 \u0642\u0627\u0628\u0644\u0650 \u062a\u063a\u06cc\u06cc\u0631 \u0646\u06cc\u0633\u062a"),
            modifier = Modifier.width(if (translateActive) 20.dp else 15.dp),
            tint = Color.White.copy(alpha = 0.8f),
        )
    }

    // The dialog's draft state exists only while it is composed. Setting showPicker to false
    // therefore throws away any unconfirmed choice.
    if (showPicker) {
        // The dialog starts from the chip's current pair. In onConfirm, the prefs are written
        // before the local pair changes and before onChange runs, so the caller is notified only
        // after the new pair is persisted.
        LanguagePickerDialog(
            myLang = pair.myLang,
            peerLang = pair.peerLang,
            onDismiss = { showPicker = false },
            onConfirm = { my, peer ->
                // Persist the new languages.
                TranslatePrefs.save(ctx, my, peer)
                pair = TranslatePrefs.LanguagePair(my, peer)
                showPicker = false
                onChange(my, peer)
            },
        )
    }
}

/**
 * Shows a dialog that edits draft copies of the two language codes and reports them only on Apply.
 * Each draft starts from its parameter once, through remember, and is not reset if the parameters
 * change while the dialog is open. Under the dropdowns, a notice appears for each side whose
 * language has no voice output, so both can show at once. Below those comes either the
 * same-language warning or the saved hint. Apply is disabled while both codes are equal, so
 * onConfirm never receives the same language for both sides. Tapping outside, pressing back and
 * Cancel all go to onDismiss.
 */
@Composable
private fun LanguagePickerDialog(
    myLang: String,
    peerLang: String,
    onDismiss: () -> Unit,
    onConfirm: (my: String, peer: String) -> Unit,
) {
    var my by remember { mutableStateOf(myLang) }
    var peer by remember { mutableStateOf(peerLang) }
    // Theme-aware warning tones.
    val dark = isSystemInDarkTheme()
    // The hint takes its color from the theme, while the two warning tones switch on
    // isSystemInDarkTheme.
    val hintColor = MaterialTheme.colorScheme.onSurfaceVariant
    val noVoiceColor = if (dark) Color(0xFFFFB74D) else Color(0xFFB26A00)
    val sameColor = if (dark) Color(0xFFEF9A9A) else Color(0xFFC62828)

    // onDismissRequest is the same callback as Cancel, so closing the dialog by tapping outside or
    // pressing back never confirms anything.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.call_translate_title)) },
        text = {
            Column(horizontalAlignment = Alignment.Start) {
                // This dropdown edits only the my draft.
                LangDropdown(
                    label = tr("translate.my_voice", "\ud83c\udf99 \u0635\u062f\u0627\u06cc \u0645\u0646"),
                    selected = my,
                    onSelect = { my = it },
                )
                // This dropdown edits only the peer draft. The top padding separates it from the
                // first field.
                LangDropdown(
                    label = tr("translate.peer_voice", "\ud83d\udd0a \u0635\u062f\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a\u06cc"),
                    selected = peer,
                    onSelect = { peer = it },
                    modifier = Modifier.padding(top = 14.dp),
                )

                // Warn when my language has no voice output.
                if (!TranslatePrefs.hasVoiceOutput(my)) {
                    // String.replace swaps every literal "%s" in the translated text for the
                    // display name. A translation without "%s" is shown unchanged.
                    Text(
                        tr("translate.no_voice_mine", "\u2139\ufe0f \u0628\u0631\u0627\u06cc \u00ab%s\u00bb \u0635\u062f\u0627 \u0633\u0627\u062e\u062a\u0647 \u0646\u0645\u06cc\u200c\u0634\u0648\u062f \u2014 \u062d\u0631\u0641\u0650 \u0637\u0631\u0641\u0650 \u0645\u0642\u0627\u0628\u0644 \u0631\u0627 \u0641\u0642\u0637 \u0632\u06cc\u0631\u0646\u0648\u06cc\u0633 \u0645\u06cc\u200c\u0628\u06cc\u0646\u06cc\u062f.")
                            .replace("%s", TranslatePrefs.displayName(my)),
                        modifier = Modifier.padding(top = 14.dp),
                        color = noVoiceColor,
                        fontSize = 12.sp,
                    )
                }
                // Same notice for the peer's language.
                if (!TranslatePrefs.hasVoiceOutput(peer)) {
                    // This notice uses a smaller top gap than the first one because it may sit
                    // directly under it.
                    Text(
                        tr("translate.no_voice_peer", "\u2139\ufe0f \u0628\u0631\u0627\u06cc \u00ab%s\u00bb \u0635\u062f\u0627 \u0633\u0627\u062e\u062a\u0647 \u0646\u0645\u06cc\u200c\u0634\u0648\u062f \u2014 \u0637\u0631\u0641\u0650 \u0645\u0642\u0627\u0628\u0644 \u062d\u0631\u0641\u0650 \u0634\u0645\u0627 \u0631\u0627 \u0641\u0642\u0637 \u0632\u06cc\u0631\u0646\u0648\u06cc\u0633 \u0645\u06cc\u200c\u0628\u06cc\u0646\u062f.")
                            .replace("%s", TranslatePrefs.displayName(peer)),
                        modifier = Modifier.padding(top = 6.dp),
                        color = noVoiceColor,
                        fontSize = 12.sp,
                    )
                }
                // The same condition disables Apply, so this warning explains why the button is
                // greyed out. It takes the place of the saved hint.
                if (my == peer) {
                    Text(
                        tr("translate.same_lang", "\u26a0\ufe0f \u0647\u0631 \u062f\u0648 \u0632\u0628\u0627\u0646 \u06cc\u06a9\u06cc \u0627\u0633\u062a \u2014 \u062a\u0631\u062c\u0645\u0647\u200c\u0627\u06cc \u0627\u0646\u062c\u0627\u0645 \u0646\u0645\u06cc\u200c\u0634\u0648\u062f."),
                        modifier = Modifier.padding(top = 10.dp),
                        color = sameColor,
                        fontSize = 12.sp,
                    )
                } else {
                    Text(
                        tr("translate.saved_hint", "\u0627\u06cc\u0646 \u0627\u0646\u062a\u062e\u0627\u0628 \u0630\u062e\u06cc\u0631\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f \u0648 \u0628\u0631\u0627\u06cc \u062a\u0645\u0627\u0633\u200c\u0647\u0627\u06cc \u0628\u0639\u062f\u06cc \u0647\u0645 \u0645\u06cc\u200c\u0645\u0627\u0646\u064e\u062f."),
                        modifier = Modifier.padding(top = 12.dp),
                        color = hintColor,
                        fontSize = 11.sp,
                    )
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onConfirm(my, peer) }, enabled = my != peer) {
                // This is the label inside the Apply button whose enabled flag is my != peer.
                Text(stringResource(R.string.apply))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        },
    )
}

/**
 * Shows a labelled field with the name of the selected language and, if that language has no voice
 * output, the "translate.subtitles_only" suffix. Tapping the field opens a menu listing every
 * entry of TranslatePrefs.LANGUAGES. The selected code is drawn in the primary color, and
 * languages without voice output carry the same suffix. Picking an entry passes its code to
 * onSelect and closes the menu. The field holds no selection of its own; the caller owns it
 * through selected.
 */
@Composable
private fun LangDropdown(
    label: String,
    selected: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each dropdown has its own open flag, so the two fields in the dialog open independently.
    var open by remember { mutableStateOf(false) }
    // theme-aware picker colors via MaterialTheme
    val scheme = MaterialTheme.colorScheme
    // The caller's modifier, such as the second field's top padding, is applied before
    // fillMaxWidth.
    Column(modifier = modifier.fillMaxWidth()) {
        Text(label, color = scheme.onSurfaceVariant, fontSize = 13.sp)
        // clickable sits after the background and border and before the inner padding, so taps
        // anywhere on the drawn field open the menu.
        Row(
            modifier = Modifier
                .padding(top = 6.dp)
                .fillMaxWidth()
                .background(scheme.surfaceVariant, RoundedCornerShape(10.dp))
                .border(1.dp, scheme.outlineVariant, RoundedCornerShape(10.dp))
                .clickable { open = true }
                .padding(horizontal = 12.dp, vertical = 11.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The name and suffix are grouped in one row so that SpaceBetween pushes the arrow to
            // the far end.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(TranslatePrefs.displayName(selected), color = scheme.onSurface, fontSize = 15.sp)
                // This is the same voice-output test the menu applies to each entry, here applied
                // to the current selection.
                if (!TranslatePrefs.hasVoiceOutput(selected)) {
                    Text(
                        tr("translate.subtitles_only", "  (\u0641\u0642\u0637 \u0632\u06cc\u0631\u0646\u0648\u06cc\u0633)"),
                        color = scheme.onSurfaceVariant, fontSize = 11.sp,
                    )
                }
            }
            // The arrow has a null content description and only marks the field as a dropdown.
            Icon(Icons.Filled.ArrowDropDown, null, tint = scheme.onSurfaceVariant)
        }
        // heightIn caps the menu at 300dp, however many languages LANGUAGES holds.
        DropdownMenu(
            expanded = open,
            onDismissRequest = { open = false },
            modifier = Modifier.heightIn(max = 300.dp),
        ) {
            // List every language; those without voice output are marked subtitles-only.
            TranslatePrefs.LANGUAGES.forEach { (code, name) ->
                DropdownMenuItem(
                    text = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The highlight compares codes, not display names, so only the entry
                            // whose code equals selected is drawn in the primary color.
                            Text(
                                name,
                                color = if (code == selected) scheme.primary else scheme.onSurface,
                                fontSize = 15.sp,
                            )
                            // onClick below calls onSelect before closing, so the caller's state
                            // updates even if the chosen code equals the current one.
                            if (!TranslatePrefs.hasVoiceOutput(code)) {
                                Text(
                                    tr("translate.subtitles_only", "  (\u0641\u0642\u0637 \u0632\u06cc\u0631\u0646\u0648\u06cc\u0633)"),
                                    color = scheme.onSurfaceVariant, fontSize = 11.sp,
                                )
                            }
                        }
                    },
                    onClick = { onSelect(code); open = false },
                )
            }
        }
    }
}
