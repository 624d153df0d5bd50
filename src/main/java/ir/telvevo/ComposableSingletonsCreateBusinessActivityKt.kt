/*
 * Holds prebuilt composable lambdas for a business-creation screen, each drawing one fixed piece
 * of content: a back arrow, a delete icon, a field label, a dialog title or the scrolling step
 * guide. Every entry gets its text by calling tr with a key under common. or bizcreate. and a
 * Persian string, so the wording is resolved when the lambda composes. Because they are fields of
 * an object, each lambda is created once, and the same instance is returned on every read.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Fixed composable pieces (labels, icons, guide text) of the business creation screen.
object `ComposableSingletons$CreateBusinessActivityKt` {
    /**
     * Icon-only content for a back button. The contentDescription comes from tr, so accessibility
     * services announce a localized word.
     */
    internal val `lambda$_1164932227`: @Composable () -> Unit = { Icon(imageVector = Icons.Default.ArrowBack, contentDescription = tr("common.back", "بازگشت")) }
    /**
     * The RowScope receiver matches the content slot of Material3 buttons, so this label can be
     * passed directly as a button's content.
     */
    internal val `lambda$1029348474`: @Composable RowScope.() -> Unit = { Text(tr("bizcreate.copy", "📋 کپی"), fontSize = 13.sp) }
    /**
     * The three delete icons share the softDeleteRed tint. This photo variant is 16 dp, and the
     * cover and logo variants below are 18 dp.
     */
    internal val `lambda$1458562445`: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Delete, contentDescription = tr("bizcreate.remove_photo", "حذف عکس"), modifier = Modifier.size(16.dp), tint = softDeleteRed) }
    internal val `lambda$1550709652`: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Delete, contentDescription = tr("bizcreate.remove_cover", "حذف کاور"), modifier = Modifier.size(18.dp), tint = softDeleteRed) }
    internal val `lambda$_357002965`: @Composable () -> Unit = { Icon(imageVector = Icons.Default.Delete, contentDescription = tr("bizcreate.remove_logo", "حذف لوگو"), modifier = Modifier.size(18.dp), tint = softDeleteRed) }
    /**
     * Title, description and address label defaults end with an asterisk. The contact labels from
     * mobile through website do not.
     */
    internal val `lambda$1753187548`: @Composable () -> Unit = { Text(tr("bizcreate.field_title_fa", "عنوان کسب‌وکار (فارسی) *")) }
    internal val `lambda$_2075738363`: @Composable () -> Unit = { Text(tr("bizcreate.field_title_en", "عنوان کسب‌وکار (انگلیسی) *")) }
    internal val `lambda$_365087516`: @Composable () -> Unit = { Text(tr("bizcreate.field_description", "توضیحات (فارسی) *")) }
    internal val `lambda$1345563331`: @Composable () -> Unit = { Text(tr("bizcreate.field_address", "آدرس (فارسی) *")) }
    /**
     * Each contact label has its own key, so adding or renaming a contact field needs a new key
     * and a new entry here.
     */
    internal val `lambda$_1238753118`: @Composable () -> Unit = { Text(tr("bizcreate.field_mobile", "شماره موبایل کسب‌وکار (اختیاری)")) }
    internal val `lambda$471897729`: @Composable () -> Unit = { Text(tr("bizcreate.field_landline", "تلفن ثابت (اختیاری)")) }
    internal val `lambda$_2112418720`: @Composable () -> Unit = { Text(tr("bizcreate.field_whatsapp", "واتساپ (اختیاری)")) }
    internal val `lambda$_401767873`: @Composable () -> Unit = { Text(tr("bizcreate.field_email", "ایمیل (اختیاری)")) }
    internal val `lambda$1308882974`: @Composable () -> Unit = { Text(tr("bizcreate.field_instagram", "آیدی اینستاگرام (اختیاری)")) }
    internal val `lambda$_1275433475`: @Composable () -> Unit = { Text(tr("bizcreate.field_website", "وبسایت (اختیاری)")) }
    /**
     * There are two independent start/end label pairs, longer and shorter, each under separate
     * keys so they can be translated apart.
     */
    internal val `lambda$1498981829`: @Composable () -> Unit = { Text(tr("bizcreate.start_time", "ساعت شروع")) }
    internal val `lambda$_1142871378`: @Composable () -> Unit = { Text(tr("bizcreate.end_time", "ساعت پایان")) }
    internal val `lambda$_1403081815`: @Composable () -> Unit = { Text(tr("bizcreate.start", "شروع")) }
    internal val `lambda$1506155730`: @Composable () -> Unit = { Text(tr("bizcreate.end", "پایان")) }
    /**
     * Like the copy label, close and cancel take a RowScope receiver for button content, while the
     * remaining text entries take none.
     */
    internal val `lambda$_441890733`: @Composable RowScope.() -> Unit = { Text(tr("common.close", "بستن")) }
    internal val `lambda$_1011081492`: @Composable () -> Unit = { Text(tr("bizcreate.choose_category", "انتخاب دسته‌بندی")) }
    /**
     * Placeholder content for the category search field inside the category picker.
     */
    internal val `lambda$_197123049`: @Composable () -> Unit = { Text(tr("bizcreate.search_category", "🔎 جستجوی دسته…")) }
    internal val `lambda$2108287752`: @Composable RowScope.() -> Unit = { Text(tr("common.cancel", "انصراف")) }
    internal val `lambda$_98345181`: @Composable () -> Unit = { Text(tr("bizcreate.guide_title", "📋 راهنمای ساختِ کسب‌وکار")) }
    /**
     * The guide body is a Column with verticalScroll and a remembered scroll state, so the ten
     * lines stay reachable when space is short. spacedBy(7.dp) puts 7 dp between consecutive
     * lines, and Alignment.Start follows the layout direction.
     */
    internal val `lambda$_1908248766`: @Composable () -> Unit = { Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(7.dp), horizontalAlignment = Alignment.Start) {
                // The intro comes first, then guide_1 to guide_9. The step numbers are inside each
                // default string, so reordering these calls does not renumber them.
                Text(tr("bizcreate.guide_intro", "لطفاً این مرحله‌ها را به‌ترتیب و با دقت پر کنید:"))
                Text(tr("bizcreate.guide_1", "۱) عنوانِ کسب‌وکار را بنویسید."))
                Text(tr("bizcreate.guide_2", "۲) توضیحات را بنویسید — با دکمه‌ی «✨ جذاب‌سازی با هوش مصنوعی» می‌توانید متن را زیباتر کنید."))
                Text(tr("bizcreate.guide_3", "۳) دسته‌بندی را انتخاب کنید. ⚠️ بعد از ثبت قابلِ تغییر نیست؛ با دقت انتخاب کنید."))
                Text(tr("bizcreate.guide_4", "۴) لوگو / آرمِ کسب‌وکار را آپلود کنید."))
                Text(tr("bizcreate.guide_5", "۵) تصویرِ کاور (تصویرِ اصلی) را آپلود کنید — اختیاری است؛ اگر نگذارید، اولین عکسِ گالری کاور می‌شود."))
                Text(tr("bizcreate.guide_6", "۶) تا ۸ عکس از کسب‌وکارتان اضافه کنید (اختیاری)."))
                Text(tr("bizcreate.guide_7", "۷) موقعیتِ کسب‌وکار را روی نقشه انتخاب کنید."))
                Text(tr("bizcreate.guide_8", "۸) آدرس را درست و بدونِ غلطِ املایی بنویسید."))
                // Both the Column and the lambda close here, so a new step goes before these
                // braces with its own guide_ key.
                Text(tr("bizcreate.guide_9", "۹) شماره تلفنِ کسب‌وکار را وارد کنید.")) } }
}
