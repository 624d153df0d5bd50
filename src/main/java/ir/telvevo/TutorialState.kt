package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Process-wide "all tutorial hints off" flag, persisted in the
 * "hint_balloons" shared preferences.
 *
 * [init] loads the stored value once; [disableAll] stores it and flips the
 * observable state.
 */
object TutorialState {
    /**
     * Reads false until init runs.
     */
    val disabled = mutableStateOf(false)
    private var inited = false

    fun init(context: Context) {
        // Only the first call reads preferences; later calls keep the in-memory value.
        if (inited) return
        disabled.value =
            context.getSharedPreferences("hint_balloons", Context.MODE_PRIVATE)
                .getBoolean("tutorial_disabled", false)
        inited = true
    }

    fun disableAll(context: Context) {
        // apply() writes in the background, while the observable state flips at once.
        context.getSharedPreferences("hint_balloons", Context.MODE_PRIVATE)
            .edit().putBoolean("tutorial_disabled", true).apply()
        disabled.value = true
    }
}
