package ir.telvevo

import androidx.compose.runtime.MutableState

/** Tapping a suggestion fills the field. */
internal fun selectExtAction(e: DialEntry, typed: MutableState<String>): () -> Unit = { writeTyped(typed, e.ext) }
