/*
 * Holds a fixed set of composable lambdas for the santral creation screen, each built once by
 * composableLambdaInstance and exposed through a getter, so every read returns the same instance
 * instead of a new lambda per composition. Most render one Text from tr with a key and Persian
 * default text; others draw icons, a required-field label row, a small member chip or nothing at
 * all. Two take a RowScope receiver, so they fit row-scoped slots such as button content. The
 * lambdas keep no state of their own, so the getters can be read in any order.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object `ComposableSingletons$CreateSantralActivityKt` {

    // --- <Santral Create Screen> ---

    private val lambda1193832556: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 1193832556,
        tracked = false,
        block = @Composable { Text(text = tr("santral.create_delete_contact_title", "حذف مخاطب")) }
    )

    private val lambda331255884: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 331255884,
        tracked = false,
        block = @Composable { Text(text = tr("santral.create_search_placeholder", "نام یا شماره را جستجو کنید...")) }
    )

    /**
     * The key is negative while the field name drops the sign; the matching getter writes the
     * minus as an underscore in its JVM name.
     */
    private val lambda1803154867: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = -1803154867,
        tracked = false,
        block = @Composable { Icon(imageVector = Icons.Filled.Search, contentDescription = null) }
    )

    /**
     * Takes a RowScope receiver it never uses, which lets it fill a row-scoped content slot; the
     * red colour sets this delete action apart from the cancel text.
     */
    private val lambda431023717: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        key = 431023717,
        tracked = false,
        block = @Composable { _: RowScope -> Text(text = tr("common.delete", "حذف"), color = Color.Red) }
    )

    private val lambda1811043275: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 1811043275,
        tracked = false,
        block = @Composable {
            // The icon depends on AppLang.isRtl rather than the layout direction, so the forward
            // arrow stands in for back in right-to-left mode.
            Icon(
                imageVector = if (AppLang.isRtl) Icons.Filled.ArrowForward else Icons.Filled.ArrowBack,
                contentDescription = tr("common.back", "برگشت")
            )
        }
    )

    /**
     * Emits no UI at all when composed.
     */
    private val lambda2069227314: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 2069227314,
        tracked = false,
        block = @Composable { }
    )

    private val lambda679129625: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = -679129625,
        tracked = false,
        block = @Composable {
            // The 8 dp by 2 dp padding and 11 sp size keep this label small enough to sit as a
            // chip beside other content.
            Text(
                text = tr("santral.create_member_chip", "عضو"),
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                color = Color(0xFF2E7D32),
                fontSize = 11.sp
            )
        }
    )

    private val lambda369844480: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 369844480,
        tracked = false,
        block = @Composable {
            Text(
                text = tr(
                        "santral.create_ext_support",
                        "سرور این بازه را به سانترال\u0650 شما اختصاص می\u200cدهد"
                    )
            )
        }
    )

    private val lambda918129005: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 918129005,
        tracked = false,
        block = @Composable { Text(text = tr("santral.create_ext_label", "شماره\u200cهای داخلی")) }
    )

    private val lambda985534673: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = -985534673,
        tracked = false,
        block = @Composable {
            // Arrangement.Start follows the layout direction, so the asterisk comes after the
            // label in both left-to-right and right-to-left layouts, and Alignment.Top lines both
            // texts up at their top edge.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = tr("santral.create_slug_label", "نام انگلیسی")
                )
                // A separate red Text lets only the asterisk be coloured, marking this field as
                // required.
                Text(text = " *", color = Color.Red)
            }
        }
    )

    private val lambda663517626: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = -663517626,
        tracked = false,
        block = @Composable { Text(text = tr("santral.create_name_label", "نام سانترال")) }
    )

    private val lambda33702834: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = -33702834,
        tracked = false,
        block = @Composable { Text(text = tr("santral.create_description_optional", "توضیحات (اختیاری)")) }
    )

    /**
     * Like the delete text, it has a RowScope receiver so it can serve as row-scoped content, but
     * it keeps the default text colour.
     */
    private val lambda163615591: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        key = 163615591,
        tracked = false,
        block = @Composable { _: RowScope ->
            Text(text = tr("common.cancel", "لغو"))
        }
    )

    // --------------------------------------------------------------------------------
    // Getters
    // --------------------------------------------------------------------------------
    val deleteContactTitle
        /**
         * Each JvmName fixes the JVM method name that callers bind to. A negative key becomes an
         * underscore, so key -1803154867 gives getLambda$_1803154867$app_release. Renaming a
         * property leaves that name unchanged, but editing a JvmName changes it.
         */
        @JvmName("getLambda\$1193832556\$app_release")
        get() = lambda1193832556
    val searchPlaceholder
        @JvmName("getLambda\$331255884\$app_release")
        get() = lambda331255884
    val searchIcon
        @JvmName("getLambda\$_1803154867\$app_release")
        get() = lambda1803154867
    val deleteButtonText
        @JvmName("getLambda\$431023717\$app_release")
        get() = lambda431023717
    val backIcon
        @JvmName("getLambda\$1811043275\$app_release")
        get() = lambda1811043275
    val emptyContent
        @JvmName("getLambda\$2069227314\$app_release")
        get() = lambda2069227314
    val memberChip
        @JvmName("getLambda\$_679129625\$app_release")
        get() = lambda679129625
    val extSupportText
        @JvmName("getLambda\$369844480\$app_release")
        get() = lambda369844480
    val extLabel
        @JvmName("getLambda\$918129005\$app_release")
        get() = lambda918129005
    val slugLabel
        @JvmName("getLambda\$_985534673\$app_release")
        get() = lambda985534673
    val nameLabel
        @JvmName("getLambda\$_663517626\$app_release")
        get() = lambda663517626
    val descriptionLabel
        @JvmName("getLambda\$_33702834\$app_release")
        get() = lambda33702834
    /**
     * Each getter's type is inferred from its private field, so this one is a Function3, as the
     * delete getter is, while the rest are Function2.
     */
    val cancelButtonText
        @JvmName("getLambda\$163615591\$app_release")
        get() = lambda163615591
}
