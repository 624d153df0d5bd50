package ir.telvevo

import androidx.compose.runtime.MutableState

// انتخاب یک دسته در دیالوگ انتخاب دسته: تنظیم categorySlug = category.slug،
// categoryName = category.display، بستن دیالوگ و خالی کردن جستجو.

class SelectCategoryAction(
    private val category: SimpleCategory,
    private val categorySlug: MutableState<String>,
    private val categoryName: MutableState<String>,
    private val showCategoryDialog: MutableState<Boolean>,
    private val categorySearch: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        categorySlug.value = category.slug
        categoryName.value = category.display
        showCategoryDialog.value = false
        // The search is reset so the dialog starts with an empty query the next time it opens.
        categorySearch.value = ""
    }
}
