/*
 * Shows the current user's subscription details on a Compose screen, with a button to buy a plan
 * and a link to a tutorial. SubscriptionStatusScreen starts one background coroutine that first
 * calls UserService and then reads the stored profile through AppDatabase's DAO, writing the
 * result into a state holder. While that holder is null the screen shows LoadingScreen; once it
 * holds a profile, SubscriptionContent lays out a card of label/value rows from
 * SubscriptionDetails and the purchase button. subValue turns raw stored strings into display
 * labels.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.School
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.UserProfileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A centered 48dp spinner in the same blue the purchase button uses, filling whatever space the
 * Scaffold content slot gives it.
 */
@Composable
private fun LoadingScreen() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(48.dp),
            color = Color(0xFF0077BE)
        )
    }
}

@Composable
private fun PurchaseButton(context: Context) {
    // The caller passes in the Context, taken from LocalContext, because the onClick lambda runs
    // outside composition and cannot read composition locals itself.
    Button(
        onClick = {
            context.startActivity(android.content.Intent(context, SubscriptionPlansActivity::class.java))
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0077BE))
    ) {
        Text("پرداخت")
    }
}

@Composable
private fun SubscriptionCard(entity: UserProfileEntity, isDark: Boolean) {
    // The card background switches between dark grey and white on isDark, and the same flag is
    // passed down so the text colours inside stay readable against it.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = if (isDark) Color(0xFF2D2D2D) else Color.White
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = tr("subscription.details", "جزئیات اشتراک"),
                color = if (isDark) Color(0xFF89CFF0) else Color(0xFF0077BE),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
            // The rows come after the heading inside the same Column, so they share its 16dp
            // padding and 8dp spacing.
            SubscriptionDetails(entity, isDark)
        }
    }
}

@Composable
private fun SubscriptionContent(entity: UserProfileEntity, modifier: Modifier = Modifier, isDark: Boolean) {
    val context = LocalContext.current
    // The caller's modifier comes first so the Scaffold's inner padding is applied outside the
    // scroll. The 16dp padding comes after verticalScroll, so it scrolls with the content instead
    // of staying fixed at the edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SubscriptionCard(entity, isDark)
        PurchaseButton(context)
    }
}

@Composable
private fun SubscriptionDetails(entity: UserProfileEntity, isDark: Boolean) {
    // Each row is a label/value Pair in a fixed order. String fields go through subValue, numbers
    // use toString, and the two Boolean fields choose between two tr keys.
    val textColor = if (isDark) Color.White else Color.Black
    
    // For remaining days, the "%s" in the template is replaced with the number, so a remainingDays
    // of 12 puts "12" where the placeholder was.
    listOf(
        Pair(tr("subscription.type", "نوع اشتراک"), subValue(entity.subscriptionType)),
        Pair(tr("subscription.status", "وضعیت"), subValue(entity.subscriptionStatus)),
        Pair(tr("subscription.remaining_days", "روزهای باقیمانده"), tr("subscription.days_value", "%s روز").replace("%s", entity.remainingDays.toString())),
        Pair(tr("subscription.daily_requests", "درخواست\u200cهای روزانه"), entity.dailyRequests.toString()),
        Pair(tr("subscription.can_download", "امکان دانلود"), if (entity.canDownload) tr("subscription.available", "دارد") else tr("subscription.not_available", "ندارد")),
        Pair(tr("subscription.ad_free", "بدون تبلیغات"), if (entity.adFree) tr("common.yes", "بله") else tr("common.no", "خیر")),
        Pair(tr("subscription.support_priority", "اولویت پشتیبانی"), subValue(entity.supportPriority)),
        Pair(tr("subscription.concurrent_devices", "دستگاه\u200cهای همزمان"), entity.concurrentDevices.toString()),
        Pair(tr("subscription.max_duration", "حداکثر مدت"), subValue(entity.maxDuration)),
        Pair(tr("subscription.speed", "سرعت"), subValue(entity.maxSpeed))
    ).forEach { (label, value) ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // SpaceBetween pushes the label to the start and the value to the end. Top alignment
            // keeps both aligned when either one wraps onto several lines.
            Text(
                text = label,
                color = textColor,
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                text = value,
                color = textColor,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun SubscriptionStatusScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Null means not loaded yet. If the DAO returns null, the screen stays on LoadingScreen,
    // because nothing else writes this state.
    var userProfile by remember { mutableStateOf<UserProfileEntity?>(null) }
    val scope = rememberCoroutineScope()
    
    // The Unit key runs the effect once for as long as the screen stays in composition. The work
    // is launched in scope on Dispatchers.IO, so the DAO read runs off the main thread and its job
    // belongs to the screen's composition.
    LaunchedEffect(Unit) {
        scope.launch(Dispatchers.IO) {
            // Refresh the user info
            UserService.checkAndGetUserInfo(context)
            // Load from database
            val db = AppDatabase.getInstance(context)
            // This read runs only after the UserService call above returns, because both are
            // sequential in one coroutine. Reordering them could read the profile before that call
            // has finished.
            val profile = db.userProfileDao().getUserProfile()
            // Writing the state from the IO coroutine triggers recomposition, which swaps the
            // spinner for the content.
            userProfile = profile
        }
    }
    
    val isDark = isSystemInDarkTheme()
    // The same colour is used for the Scaffold and the TopAppBar so the bar blends into the
    // background.
    val scaffoldContainer = if (isDark) Color(0xFF1C1B1F) else Color(0xFFF8F9FA)
    
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(tr("home.subscription", "وضعیت اشتراک"), color = MaterialTheme.colorScheme.onBackground) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // Back only calls onBack. Navigation is left to whoever hosts this
                        // composable.
                        Icon(Icons.Filled.ArrowBack, contentDescription = tr("common.back", "بازگشت"), tint = MaterialTheme.colorScheme.onBackground)
                    }
                },
                actions = {
                    TextButton(
                        onClick = {
                            val intent = Intent(context, TafrihatActivity::class.java)
                            intent.putExtra("title", "آموزش اشتراک")
                            context.startActivity(intent)
                        }
                    ) {
                        // The action opens TafrihatActivity with a fixed "title" extra. The icon
                        // and the text use the same tr key, so the icon's contentDescription
                        // matches the visible label.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                Icons.Filled.School,
                                contentDescription = tr("subscription.tutorial", "آموزش"),
                                tint = if (isDark) Color.White else Color.Black
                            )
                            Text(
                                tr("subscription.tutorial", "آموزش"),
                                color = if (isDark) Color.White else Color.Black
                            )
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = scaffoldContainer,
                    navigationIconContentColor = if (isDark) Color.White else Color.Black,
                    titleContentColor = if (isDark) Color.White else Color.Black,
                    actionIconContentColor = if (isDark) Color.White else Color.Black
                )
            )
        },
        containerColor = scaffoldContainer
    ) { pads ->
        userProfile?.let { profile ->
            SubscriptionContent(profile, Modifier.padding(pads), isDark)
        } ?: run {
            // Only SubscriptionContent receives the Scaffold's inner padding. The spinner is
            // centered in the full content slot.
            LoadingScreen()
        }
    }
}

/**
 * Null becomes an empty string and surrounding whitespace is trimmed before lookup. An empty key
 * has no entry, so null or blank input returns an empty string.
 */
private fun subValue(s: String?): String {
    val key = (s ?: "").trim()
    // The map is rebuilt on each call and its keys are all lowercase, matching the lowercased
    // lookup below.
    val map = mapOf(
        "trial" to "آزمایشی",
        "daily" to "روزانه",
        "weekly" to "هفتگی",
        "basic" to "پایه",
        "premium" to "ویژه",
        "vip" to "VIP",
        "lifetime" to "مادام\u200cالعمر",
        "active" to "فعال",
        "inactive" to "غیرفعال",
        "expired" to "منقضی\u200cشده",
        "unknown" to "نامشخص",
        "low" to "پایین",
        "normal" to "معمولی",
        "high" to "بالا",
        "instant" to "فوری",
        "24h" to "۲۴ ساعت",
        "72h" to "۷۲ ساعت",
        "168h" to "۱۶۸ ساعت",
        "unlimited" to "نامحدود",
        "fast" to "سریع",
        "very_fast" to "خیلی سریع",
        "ultra_fast" to "فوق\u200cسریع"
    )
    // Values without a known translation are shown as they are
    val translated = map[key.lowercase()] ?: return key
    // Known values go to tr with a key built from the lowercased value. For example, " Premium "
    // trims to "Premium" and looks up "premium", which calls tr("subscription.val.premium",
    // "ویژه"). An unmapped value such as "Gold" is returned trimmed but keeps its original case.
    return tr("subscription.val.${key.lowercase()}", translated)
}
