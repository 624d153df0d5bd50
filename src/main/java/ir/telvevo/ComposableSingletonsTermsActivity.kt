/*
 * Holds the composable lambdas for the terms and conditions screen as fixed values on a single
 * object, so each one is created only once and can be passed around as a slot. Each visible string
 * comes from tr with a key and a Persian default text. The back icon and the title are simple
 * slots. termsContent lays out a padded, scrolling column that shows a heading and then the full
 * terms body.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * لامبداهای کامپوزبل صفحهٔ شرایط و ضوابط
 */
internal object ComposableSingletonsTermsActivity {
/**
 * The icon comes from the AutoMirrored set, so it flips direction in right-to-left layouts, which
 * matters for the Persian text. Its content description is localized for accessibility.
 */
val backIcon: @Composable () -> Unit = { Icon(Icons. AutoMirrored. Filled. ArrowBack, contentDescription = tr("common.back", "بازگشت")) }
    
val termsTitle: @Composable () -> Unit = { Text(text = tr("terms.title", "شرایط و ضوابط")) }
    
/**
 * The PaddingValues parameter is applied before the fixed 16dp padding, and both come before
 * verticalScroll. This keeps the whole scrolling area inside the host's insets and the margin. For
 * example, a top inset of 64dp gives a first line at 80dp from the top edge.
 */
val termsContent: @Composable (PaddingValues) -> Unit = { innerPadding ->
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(innerPadding)
                                .padding(16.dp)
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // TextAlign.Start follows the layout direction, so in an RTL layout
                            // the heading is aligned to the right. The 16dp bottom padding is the
                            // only gap between the heading and the body.
                            Text(
                                text = tr("terms.heading", "شرایط و ضوابط استفاده"),
                                style = MaterialTheme.typography.headlineMedium,
                                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                                textAlign = TextAlign.Start
                            )
                            
                            // The whole body is one string under a single key, with sections
                            // separated by newline characters. Adding or editing a section means
                            // changing this default text together with whatever tr holds for
                            // terms.body.
                            Text(
                                text = tr("terms.body", "۱. مقدمه\nاین شرایط و ضوابط، توافق‌نامه قانونی بین شما و Nova Studio است.\n\n۲. شرایط استفاده\n• استفاده از این برنامه برای افراد زیر ۱۳ سال ممنوع است\n• کاربران موظف به رعایت قوانین و مقررات امارات متحده عربی هستند\n• انتشار محتوای نامناسب ممنوع است\n\n۳. حریم خصوصی\n• ما به حریم خصوصی شما احترام می‌گذاریم\n• اطلاعات شخصی شما محرمانه باقی می‌ماند\n• برای اطلاعات بیشتر به سیاست حریم خصوصی مراجعه کنید\n\n۴. محتوا و حقوق مالکیت معنوی\n• تمامی حقوق محتوا متعلق به Nova Studio است\n• کپی و استفاده غیرمجاز از محتوا ممنوع است\n\n۵. مسئولیت‌ها\n• مسئولیت استفاده از برنامه بر عهده کاربر است\n• Nova Studio مسئولیتی در قبال خسارات احتمالی ندارد\n\n۶. تغییرات\n• ما حق تغییر این شرایط را برای خود محفوظ می‌داریم\n• تغییرات از طریق برنامه اطلاع‌رسانی خواهد شد\n\nتاریخ آخرین بروزرسانی: دی ۱۴۰۲"),
                                style = MaterialTheme.typography.bodyMedium,
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Start
                            )
                        }
                    }
}
