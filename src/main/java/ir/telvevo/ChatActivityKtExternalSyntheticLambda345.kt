/*
 * Provides the page content for two pagers as one Function4 invoked with a PagerScope, a page
 * index, a Composer and an Int. The constructor overload picked by argument types fixes classId.
 * (List, Context) gives 0 and chatPagerPage, while (Context, MutableState) gives 1 and
 * mediaPreviewPage.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function4

// Holds the captured values of two pager page lambdas; classId selects which body runs.
class ChatActivityKtExternalSyntheticLambda345 : Function4<Any?, Any?, Any?, Any?, Any?> {
    @JvmField val classId: Byte
    @JvmField val context: Context
    /**
     * A List for classId 0 and a MutableState for classId 1; only the cast in invoke tells them
     * apart.
     */
    @JvmField val source: Any

    constructor(context: Context, state: MutableState<*>) {
        classId = 1
        this.context = context
        source = state
    }

    constructor(list: List<*>, context: Context) {
        classId = 0
        source = list
        this.context = context
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (classId.toInt()) {
            0 -> {
                val list = source as List<*>
                val pagerScope = p1 as PagerScope
                // p2 is the page index; a null here throws at the cast before chatPagerPage runs.
                val page = p2 as Int
                val composer = p3 as Composer
                val force = p4 as Int
                chatPagerPage(list, context, pagerScope, page, composer, force)
            }
            else -> {
                val state = source as MutableState<*>
                val pagerScope = p1 as PagerScope
                val page = p2 as Int
                val composer = p3 as Composer
                val force = p4 as Int
                mediaPreviewPage(context, state, pagerScope, page, composer, force)
            }
        }
    }
}
