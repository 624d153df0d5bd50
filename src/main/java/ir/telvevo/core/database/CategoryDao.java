/*
 * Reads and writes category entities. A Flow serves callers that collect over time, and a suspend
 * list gives a one-off snapshot. There is also lookup by slug, a row count, single and bulk
 * insert, and delete-all.
 */
package ir.telvevo.core.database;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface CategoryDao {
        Object deleteAll(Continuation<? super Unit> continuation);

        /**
         * The Flow is a raw type with no element type declared, so collectors must cast what they
         * receive.
         */
        Flow getAllCategories();

        Object getAllCategoriesSync(Continuation<? super List<CategoryEntity>> continuation);

        Object getCategoryBySlug(String slug, Continuation<? super CategoryEntity> continuation);

        Object getCount(Continuation<? super Integer> continuation);

        Object insert(CategoryEntity categoryEntity, Continuation<? super Unit> continuation);

        Object insertAll(List<CategoryEntity> list, Continuation<? super Unit> continuation);
}
