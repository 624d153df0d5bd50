package ir.telvevo

import androidx.compose.runtime.MutableState

/** Entries of [dirState] whose extension equals [qq]. Runs in a background coroutine. */
internal fun filterDirByExt(dirState: MutableState<List<DialEntry>>, qq: String): List<DialEntry> {
    val out = ArrayList<DialEntry>()
    for (e in readDir(dirState)) {
        // Exact equality only, so a partial extension matches nothing.
        if (e.ext == qq) { out.add(e) }
    }
    return out
}
