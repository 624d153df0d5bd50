/*
 * Suspend wrapper that passes the class list and loading flag on to classesContentReload.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun reloadClasses(
    context: Context,
    classes: MutableState<List<ClassInfo>>,
    isLoading: MutableState<Boolean>,
) {
    classesContentReload(context, classes, isLoading)
}
