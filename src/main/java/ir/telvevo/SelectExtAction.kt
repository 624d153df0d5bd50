package ir.telvevo

import androidx.compose.runtime.MutableState

/** Tapping a suggestion fills the field. */
internal fun selectExtAction(e: DialEntry, typed: MutableState<String>): () -> Unit = { typed.value = e.ext }
