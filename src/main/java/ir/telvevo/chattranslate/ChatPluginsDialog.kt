/*
 * Edits one chat's translate plugin settings in a dialog and hands them to a save action. The
 * chat's current state is copied into local Compose states once. The user changes those copies,
 * and only the Save button passes the whole set, with the chat key and the dismiss callback, to
 * ChatPluginsDialogSaveAction inside a coroutine. Cancel or dismissing the dialog drops the edits.
 * LanguagePick is the shared row that both language settings use.
 */
package ir.telvevo.chattranslate

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ir.telvevo.tr
import kotlinx.coroutines.launch

/** The chat's plugin settings: the translate plugin on or off, its two languages, power, tone and context. */
@Composable
fun ChatPluginsDialog(chat: String, st: ChatTranslatePlugin.ChatState, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember has no key, so these copies are taken from st when the dialog first composes. A
    // change to st while the dialog stays open never reaches the fields.
    val installed = remember { mutableStateOf(st.installed) }
    val myLang = remember { mutableStateOf(st.config.myLang) }
    val peerLang = remember { mutableStateOf(st.config.peerLang) }
    val power = remember { mutableStateOf(st.config.power) }
    val tone = remember { mutableStateOf(st.config.tone) }
    val ctx = remember { mutableStateOf(st.config.context) }
    // Set true on the Save tap and used to disable Save, so a second tap cannot launch a second
    // save while the first one runs.
    val saving = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(tr("ctr.plugin_title", "🌐 مترجم هوشمند")) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // The Row carries the toggle and the Switch gets a null handler. A tap anywhere on
                // the row flips installed, and the Switch only shows the value.
                Row(Modifier.toggleable(installed.value) { installed.value = it }, verticalAlignment = Alignment.CenterVertically) {
                    Text(tr("ctr.install", "نصب در این چت"), Modifier.weight(1f))
                    Switch(checked = installed.value, onCheckedChange = null)
                }
                // Turning installed off only hides the settings. Their edited values stay in state
                // and still go to the save action.
                if (installed.value) {
                    LanguagePick(tr("ctr.my_lang", "زبان من"), myLang)
                    LanguagePick(tr("ctr.peer_lang", "زبان طرف مقابل"), peerLang)
                    Row {
                        // These are fixed keys. If the stored power, or the stored tone in the row
                        // below, is none of them, no chip shows as selected until one is tapped.
                        listOf("eco", "balanced", "best", "phrase").forEach { p ->
                            FilterChip(selected = power.value == p, onClick = { power.value = p },
                                label = { Text(ChatTranslatePlugin.powerLabel(p)) })
                            Spacer(Modifier.width(4.dp))
                        }
                    }
                    Row {
                        listOf("casual", "business").forEach { t ->
                            FilterChip(selected = tone.value == t, onClick = { tone.value = t },
                                label = { Text(ChatTranslatePlugin.toneLabel(t)) })
                            Spacer(Modifier.width(4.dp))
                        }
                    }
                    // The context is free text, kept as typed and passed on untrimmed.
                    OutlinedTextField(value = ctx.value, onValueChange = { ctx.value = it },
                        label = { Text(tr("ctr.context", "زمینهٔ گفتگو")) }, modifier = Modifier.fillMaxWidth())
                }
            }
        },
        confirmButton = {
            TextButton(enabled = !saving.value, onClick = {
                saving.value = true
                scope.launch {
                    // The action gets the MutableStates themselves, not their current values, and
                    // is invoked at once inside the launched coroutine.
                    ChatPluginsDialogSaveAction(context, chat, onDismiss, installed, myLang, peerLang, power, tone, ctx, saving)()
                }
            }) { Text(tr("common.save", "ذخیره")) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(tr("common.cancel", "انصراف")) } },
    )
}

@Composable
private fun LanguagePick(label: String, lang: MutableState<String>) {
    // Each LanguagePick has its own open flag, so the two language menus open and close
    // independently.
    val open = remember { mutableStateOf(false) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        Box {
            OutlinedButton(onClick = { open.value = true }) { Text(ChatTranslatePlugin.langName(lang.value)) }
            DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }) {
                // Choosing an item writes its code into the caller's state and closes the menu.
                // The button then shows that code's name through langName.
                ChatTranslatePlugin.LANGUAGES.forEach { (code, name) ->
                    DropdownMenuItem(text = { Text(name) }, onClick = { lang.value = code; open.value = false })
                }
            }
        }
    }
}
