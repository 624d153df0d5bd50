/*
 * Shows the signed-in user's own profile in Compose, inside an activity that reads two boolean
 * extras from its launch intent and passes them down. The screen keeps all its data in remembered
 * state; a one-time LaunchedEffect fills that state from loader helpers, and the UI reads it back
 * on each recomposition. Three dialogs are driven by separate state values: sign-out, the full
 * account list, and removing one saved account. Account switching and removal go through
 * AccountsRegistry with the screen's coroutine scope. Other screens are opened with plain explicit
 * intents.
 */
package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import ir.telvevo.core.database.UserProfileEntity
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.launch

/**
 * Hosts the Compose user-profile screen ([UserProfileScreen]) and forwards the
 * launch intent extras to it.
 */
class UserProfileActivity : ComponentActivity() {
    companion object {
        /**
         * Key of the boolean extra that opens the accounts dialog on the first frame; when it is
         * absent the value read is false.
         */
        const val EXTRA_OPEN_ACCOUNTS = "openAccounts"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Both extras default to false when absent; they are read once here and captured as plain
        // values by setContent.
        val fromConversations = intent.getBooleanExtra("fromConversations", false)
        val openAccounts = intent.getBooleanExtra(EXTRA_OPEN_ACCOUNTS, false)
        setContent {
            TelveVoTheme {
                Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    Directional {
                        UserProfileScreen(fromConversations = fromConversations, openAccounts = openAccounts)
                    }
                }
            }
        }
    }
}

/** The screens that the profile page lists, each opened with a plain intent. */
private fun profileEntries(): List<Pair<String, Class<*>>> = listOf(
    tr("profile.bio", "درباره") to AboutBioActivity::class.java,
    tr("profile.privacy", "حریم خصوصی و امنیت") to PrivacyActivity::class.java,
    tr("profile.blocked", "کاربران مسدود") to BlockedUsersActivity::class.java,
    tr("profile.web_sessions", "نشست‌های وب") to WebSessionsActivity::class.java,
    tr("profile.settings", "تنظیمات") to SettingsActivity::class.java,
    tr("profile.backup", "پشتیبان‌گیری") to BackupRestoreActivity::class.java,
    tr("home.subscription", "وضعیت اشتراک") to SubscriptionStatusActivity::class.java,
    tr("referral.title", "امتیازها") to ReferralStatsActivity::class.java,
    tr("profile.update", "به‌روزرسانی برنامه") to UpdateActivity::class.java,
    tr("profile.terms", "شرایط و ضوابط") to TermsActivity::class.java,
    tr("about.title", "درباره ما") to AboutUsActivity::class.java,
)

/**
 * Starts the given activity class with an explicit intent carrying no extras; used by the edit
 * button and by every profile entry row.
 */
private fun open(context: Context, screen: Class<*>) = context.startActivity(Intent(context, screen))

/**
 * The signed-in user's own profile: photo, name, mobile, username and bio, the edit button, the
 * profile's screens, the saved accounts (switch, add, remove) and sign-out.
 * openAccounts opens the accounts dialog at once.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserProfileScreen(fromConversations: Boolean, openAccounts: Boolean) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Stays null until the LaunchedEffect loads it, so every read below goes through null-safe
    // calls and orEmpty, showing blank text meanwhile.
    val userProfile = remember { mutableStateOf<UserProfileEntity?>(null) }
    val bio = remember { mutableStateOf("") }
    val username = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val userData = remember { mutableStateOf(UserData()) }
    // otherAccounts feeds the inline accounts list and is loaded at start; accountsList feeds the
    // dialog and is filled only when openAccounts is set or when the add button runs
    // checkAccountsOnAddClick.
    val otherAccounts = remember { mutableStateOf<List<AccountEntry>>(emptyList()) }
    val accountsList = remember { mutableStateOf<List<AccountEntry>>(emptyList()) }
    // Seeded from openAccounts, so the dialog can appear before the LaunchedEffect has filled
    // accountsList and briefly show an empty list.
    val showAccountsDialog = remember { mutableStateOf(openAccounts) }
    val showLogoutDialog = remember { mutableStateOf(false) }
    // Non-null while the remove confirmation is open; holds the account picked from the inline
    // list.
    val removeTarget = remember { mutableStateOf<AccountEntry?>(null) }
    // Keyed on Unit, so it runs once per entry into composition. The profile must load first,
    // because UserData and the other-accounts lookup both take its mobile, which is passed as an
    // empty string if no profile was found.
    LaunchedEffect(Unit) {
        loadUserProfile(context, userProfile)
        val me = userProfile.value
        // Missing fields become empty strings and a missing role becomes "user"; for example, a
        // null profile yields UserData with name "", mobile "" and role "user".
        userData.value = UserData(name = me?.name.orEmpty(), mobile = me?.mobile.orEmpty(), role = me?.role ?: "user")
        loadUserProfileFields(context, bio, username, email)
        loadOtherAccounts(context, me?.mobile.orEmpty(), otherAccounts)
        if (openAccounts) accountsList.value = AccountsRegistry.list(context)
    }
    // Read once per composition, so the column and the dialogs below all see the same profile
    // snapshot.
    val me = userProfile.value
    Scaffold(topBar = {
        TopAppBar(
            title = ComposableSingletonsUserProfileActivityKt.profileTitleText,
            navigationIcon = {
                IconButton(onClick = { (context as? ComponentActivity)?.finish() },
                    content = ComposableSingletonsUserProfileActivityKt.backIcon)
            },
        )
    }) { pads ->
        Column(Modifier.padding(pads).padding(16.dp).verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // A blank avatar shows no image. A path starting with "/" but not "/data" is treated
            // as relative to the server and prefixed with the base URL, so "/uploads/a.jpg"
            // becomes the base URL plus "/uploads/a.jpg"; "/data" paths and full URLs go to
            // AsyncImage unchanged.
            val avatar = me?.avatarUri.orEmpty()
            if (avatar.isNotBlank()) {
                AsyncImage(
                    model = if (avatar.startsWith("/") && !avatar.startsWith("/data")) ServerConfig.getBaseUrl(context) + avatar else avatar,
                    contentDescription = null,
                    modifier = Modifier.size(96.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            }
            // Name and mobile always render, blank while loading; username and bio render only
            // when non-blank, with the username prefixed by "@".
            Text(me?.name.orEmpty(), fontWeight = FontWeight.Bold)
            Text(me?.mobile.orEmpty())
            if (username.value.isNotBlank()) Text("@" + username.value)
            if (bio.value.isNotBlank()) Text(bio.value)
            Button(onClick = { open(context, EditProfileActivity::class.java) },
                content = ComposableSingletonsUserProfileActivityKt.editProfileButtonContent)
            HorizontalDivider()
            // profileEntries builds a new list on each recomposition; each row is tappable across
            // the full width and opens its screen through open.
            profileEntries().forEach { (label, screen) ->
                Text(label, Modifier.fillMaxWidth().clickable { open(context, screen) }.padding(vertical = 10.dp))
            }
            HorizontalDivider()
            Text(tr("profile.accounts", "حساب‌ها"), fontWeight = FontWeight.Bold, modifier = Modifier.fillMaxWidth())
            // Tapping a row switches to that account through AccountsRegistry, while its Delete
            // button only stages the account in removeTarget; a blank name falls back to the
            // mobile number.
            otherAccounts.value.forEach { acc ->
                Row(Modifier.fillMaxWidth().clickable { AccountsRegistry.switchTo(context, scope, acc.mobile) }.padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Text(acc.name.ifBlank { acc.mobile })
                    TextButton(onClick = { removeTarget.value = acc }, content = ComposableSingletonsUserProfileActivityKt.removeAccountDeleteText)
                }
            }
            // Launched in the screen's scope so checkAccountsOnAddClick can suspend; it receives
            // the dialog's list, the dialog flag and the current UserData so it can fill and show
            // the dialog.
            OutlinedButton(onClick = { scope.launch { checkAccountsOnAddClick(context, accountsList, showAccountsDialog, userData) } },
                content = ComposableSingletonsUserProfileActivityKt.addAccountButtonContent)
            Button(onClick = { showLogoutDialog.value = true }, content = ComposableSingletonsUserProfileActivityKt.logoutButtonContent)
        }
    }
    // Placed after the Scaffold so the dialog draws over it. Dismissing only clears the flag;
    // confirming closes the dialog first and then launches logoutUser in the screen's scope.
    if (showLogoutDialog.value) {
        AlertDialog(
            onDismissRequest = { showLogoutDialog.value = false },
            title = ComposableSingletonsUserProfileActivityKt.logoutTitleText,
            text = ComposableSingletonsUserProfileActivityKt.logoutMessageText,
            confirmButton = {
                TextButton(onClick = { showLogoutDialog.value = false; scope.launch { logoutUser(context) } },
                    content = ComposableSingletonsUserProfileActivityKt.logoutYesText)
            },
            dismissButton = {
                TextButton(onClick = { showLogoutDialog.value = false }, content = ComposableSingletonsUserProfileActivityKt.logoutNoText)
            },
        )
    }
    // Lists accountsList with each account's name, or its mobile when the name is blank, followed
    // by the mobile, and marks the loaded user's own entry with a check.
    if (showAccountsDialog.value) {
        AlertDialog(
            onDismissRequest = { showAccountsDialog.value = false },
            title = ComposableSingletonsUserProfileActivityKt.accountsTitleText,
            text = {
                Column {
                    accountsList.value.forEach { acc ->
                        val current = acc.mobile == me?.mobile
                        Text((if (current) "✓ " else "") + acc.name.ifBlank { acc.mobile } + "  " + acc.mobile,
                            Modifier.fillMaxWidth().clickable {
                                showAccountsDialog.value = false
                                // Every tap closes the dialog, but only a non-current account
                                // triggers a switch, so tapping the current account simply
                                // dismisses.
                                if (!current) AccountsRegistry.switchTo(context, scope, acc.mobile)
                            }.padding(vertical = 8.dp))
                    }
                    // Opens LoginActivity in add-account mode and passes the current mobile from
                    // userData as original_mobile.
                    TextButton(onClick = {
                        showAccountsDialog.value = false
                        context.startActivity(Intent(context, LoginActivity::class.java)
                            .putExtra("add_account", true).putExtra("original_mobile", userData.value.mobile))
                    }, content = ComposableSingletonsUserProfileActivityKt.addAccountButtonContent)
                }
            },
            confirmButton = {
                TextButton(onClick = { showAccountsDialog.value = false }, content = ComposableSingletonsUserProfileActivityKt.accountsCloseButtonText)
            },
        )
    }
    // Shown while an account is staged. Confirming clears the stage, asks AccountsRegistry to
    // forget the account, and drops it from otherAccounts locally by matching mobile, without
    // reloading the list.
    removeTarget.value?.let { acc ->
        AlertDialog(
            onDismissRequest = { removeTarget.value = null },
            title = ComposableSingletonsUserProfileActivityKt.removeAccountTitleText,
            text = { Text(acc.name.ifBlank { acc.mobile }) },
            confirmButton = {
                TextButton(onClick = {
                    removeTarget.value = null
                    AccountsRegistry.forget(context, scope, acc.mobile)
                    otherAccounts.value = otherAccounts.value.filter { it.mobile != acc.mobile }
                }, content = ComposableSingletonsUserProfileActivityKt.removeAccountDeleteText)
            },
            dismissButton = {
                TextButton(onClick = { removeTarget.value = null }, content = ComposableSingletonsUserProfileActivityKt.removeAccountCancelText)
            },
        )
    }
}
