/*
 * Renders the row at index i of the businesses list as a BusinessCard. Its buttons open browser
 * pages or the create/edit screen, or set the shared delete target, which the parent screen turns
 * into a confirmation dialog.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// One row of the businesses list: card with manage, dashboard, edit and delete actions.
@Composable
fun BusinessListItem(
    scope: LazyItemScope,
    i: Int,
    businesses: List<MyBusiness>,
    context: Context,
    categoryMap: MutableState<Map<String, String>>,
    foodSlugs: MutableState<Set<String>>,
    deleteTarget: MutableState<MyBusiness?>,
) {
    // Index i must lie within businesses; the caller passes businesses.size as the item count.
    val biz = businesses[i]
    // The label falls back to the raw category slug when the names map has no entry for it, as
    // happens when categories failed to load.
    BusinessCard(
        business = biz,
        categoryLabel = categoryMap.value[biz.category] ?: biz.category,
        showMenu = isFoodCategory(biz.category, foodSlugs.value),
        onMenu = { openInBrowser(context, "manage-menu/${biz.uniqueId}") },
        onView = { openInBrowser(context, "${biz.category}/${biz.uniqueId}") },
        onEdit = {
            context.startActivity(Intent(context, ir.telvevo.CreateBusinessActivity::class.java)
                .putExtra("edit_unique_id", biz.uniqueId)
                .putExtra("edit_category", biz.category))
        },
        onDelete = { deleteTarget.value = biz }
    )
}
