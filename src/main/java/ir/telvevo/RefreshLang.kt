/*
 * Suspending wrapper that forwards the context to AppLang.refresh and returns its result.
 */
package ir.telvevo

import android.content.Context

internal suspend fun refreshLang(context: Context) = AppLang.refresh(context)
