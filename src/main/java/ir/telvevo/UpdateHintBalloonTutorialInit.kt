/*
 * Suspends until TutorialState.init finishes with the given context.
 */
package ir.telvevo

import android.content.Context

suspend fun initTutorialState(context: Context) {
    TutorialState.init(context)
}
