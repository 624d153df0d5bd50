package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.getDisplayName
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class CreateSantralActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Missing string extras become empty strings and missing flags become false, so an intent
        // without extras still opens the screen.
        val channelId     = intent.getStringExtra("channelId") ?: ""
        val channelName   = intent.getStringExtra("channelName") ?: ""
        // The santral id and name are read from the "groupId" and "groupName" keys, the same keys
        // CreateGroupActivity reads.
        val santralId     = intent.getStringExtra("groupId") ?: ""
        val santralName   = intent.getStringExtra("groupName") ?: ""
        val createChannel = intent.getBooleanExtra("createChannel", false)
        val removeMode    = intent.getBooleanExtra("removeMode", false)

        setContent {
            TelveVoTheme {
                Directional {
                    CreateSantralScreen(
                        channelId      = channelId,
                        channelName    = channelName,
                        groupId        = santralId,
                        groupName      = santralName,
                        isChannel      = createChannel,
                        removeMode     = removeMode
                    )
                }
            }
        }
    }
}


// ═══════════════════════════════════════
// CreateSantralScreen — صفحه ساخت سانترال جدید
// ═══════════════════════════════════════

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateSantralScreen(
    channelId: String = "",
    channelName: String = "",
    groupId: String = "",
    groupName: String = "",
    isChannel: Boolean = false,
    removeMode: Boolean = false
) {
    val context = LocalContext.current
    val scope   = rememberCoroutineScope()

    // removeMode overrides both add modes. If both ids are given, channel and group add mode can
    // both be true, and the channel id is then used as the target.
    val isChannelMode  = channelId.isNotEmpty() && !removeMode
    val isGroupAddMode = groupId.isNotEmpty() && !removeMode
    // Remove mode needs an id. A bare removeMode with empty ids falls through to plain creation.
    val isRemoveMode   = removeMode && (groupId.isNotEmpty() || channelId.isNotEmpty())
    // The channel id wins over the group id when both are set, matching the add-mode target
    // choice.
    val removeTargetId = if (channelId.isNotEmpty()) channelId else groupId
    tr("santral.create_type_word", "سانترال")

    // در حالت افزودن یا حذف عضو، صفحه از انتخاب اعضا (مرحله ۰) شروع می‌شود
    val startStep = if (!isChannelMode && !isGroupAddMode && !isRemoveMode) 1 else 0
    // The step is 0 (member picker) or 1 (details form). Plain creation opens on the form, and
    // members are an optional detour.
    var step           by remember { mutableStateOf(startStep) }
    var santralName    by remember { mutableStateOf("") }
    var description    by remember { mutableStateOf("") }
    // This is passed unchanged to createSantral. No field on this screen edits it.
    var requestedRange by remember { mutableStateOf("100") }
    val extRangeState  = remember {
        mutableStateOf(tr("santral.create_ext_loading", "در حال دریافت از سرور…"))
    }
    val extRangeLabel  by extRangeState

    // This runs once when the screen enters composition. The field keeps the loading label until
    // the server call returns.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            fetchNextExtRange(context, extRangeState)
        }
    }

    var isCreating      by remember { mutableStateOf(false) }
    val trunkState      = rememberTrunkCardState()
    var contacts        by remember { mutableStateOf<List<ContactEntity>>(emptyList()) }
    val selectedMembers = remember { mutableStateListOf<ContactEntity>() }
    var existingMembers by remember { mutableStateOf<Set<String>>(emptySet()) }
    var searchQuery     by remember { mutableStateOf("") }
    var serverSearchResults by remember { mutableStateOf<List<ContactEntity>>(emptyList()) }
    var strangerMobiles by remember { mutableStateOf<Set<String>>(emptySet()) }
    var amAdmin         by remember { mutableStateOf(false) }

    // This starts false, so partial-text server search stays off until the admin check completes.
    LaunchedEffect(Unit) {
        amAdmin = withContext(Dispatchers.IO) {
            isCurrentUserAdmin(context)
        }
    }

    var isServerSearching by remember { mutableStateOf(false) }
    var isLoading         by remember { mutableStateOf(true) }
    var isPublic          by remember { mutableStateOf(false) }
    var category          by remember { mutableStateOf("other") }
    var showCategorySheet by remember { mutableStateOf(false) }
    var slug              by remember { mutableStateOf("") }

    // In remove mode the list holds the target's current members, with the creator and the current
    // user excluded. In add modes it holds local contacts, and existingMembers marks rows that are
    // already in the target.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            if (isRemoveMode) {
                // A missing profile gives an empty mobile, so no member is excluded as "self".
                val myMobile = AppDatabase.getInstance(context).userProfileDao().getUserProfile()?.mobile ?: ""
                contacts = fetchSantralTargetMembers(context, removeTargetId, myMobile)
            } else {
                contacts = (AppDatabase.getInstance(context).contactDao().getAllContacts().first() as? List<*>).orEmpty().filterIsInstance<ContactEntity>()
                if (isGroupAddMode) existingMembers = fetchSantralTargetMemberMobiles(context, groupId)
                else if (isChannelMode) existingMembers = fetchSantralTargetMemberMobiles(context, channelId)
            }
        }
        // This runs after withContext returns, so the spinner stays up until both lookups finish.
        // A failed fetch yields an empty list rather than leaving the spinner.
        isLoading = false
    }

    // فقط مخاطبین واقعی: بدون شناسه‌های کانال/گروه، شماره‌های غیرعادی، ربات و حساب‌های سیستمی
    val realContacts = contacts.filter { contact ->
        val mobile = contact.mobile
        // Branch order matters. Prefixed ids go first, then long all-digit ids, then anything with
        // letters. Only what remains is checked against the bot and system accounts. For example,
        // "1234567890123" (13 digits) is dropped, while "09120000000" (11 digits) reaches the last
        // branch.
        when {
            mobile.isEmpty() || mobile.startsWith("#") || mobile.startsWith("@") ||
                    mobile.startsWith("$") || mobile.startsWith("%") -> false
            mobile.length >= 13 && mobile.all { it.isDigit() } -> false
            mobile.any { it.isLetter() } -> false
            else -> {
                val digits = mobile.filter { it.isDigit() }
                // The official bots are the server's system accounts (the bot's own number is not
                // in the app).
                !SystemAccounts.isSystem(digits)
            }
        }
    }

    // Names match case-insensitively. The mobile match is a plain substring test.
    val filteredContacts = if (searchQuery.isEmpty()) realContacts
    else realContacts.filter {
        it.getDisplayName().contains(searchQuery, ignoreCase = true) ||
                it.mobile.contains(searchQuery)
    }

    // Keying on both values restarts the effect on every keystroke and when the admin flag
    // arrives. A restart cancels the pending delay, so the 400 ms wait acts as a debounce.
    LaunchedEffect(searchQuery, amAdmin) {
        // && binds tighter than ||. The server is queried for a full mobile number by anyone, or
        // for two or more characters by an admin, and never in remove mode.
        if (isRemoveMode || !isFullMobileQuery(searchQuery) && (!amAdmin || searchQuery.length < 2)) {
            serverSearchResults = emptyList()
            return@LaunchedEffect
        }
        delay(400)
        // The server is only consulted when nothing local matches the query.
        if (filteredContacts.isNotEmpty()) {
            serverSearchResults = emptyList()
            return@LaunchedEffect
        }
        isServerSearching = true
        val results = searchUserByQuery(searchQuery, context)
        // Numbers already shown from local contacts, and system accounts, are never added from
        // server results.
        val realMobiles = realContacts.map { it.mobile }.toSet()
        val found = results.filter { !realMobiles.contains(it.mobile) && !SystemAccounts.isSystem(it.mobile) }
        // This set only grows during the screen's life. A number found once as a non-contact keeps
        // its mobile hidden in later searches too.
        strangerMobiles = strangerMobiles + found.filter { !it.isContact }.map { it.mobile }
        serverSearchResults = found.map {
            // Non-contacts get an empty name, so the server's name for a stranger is never shown.
            ContactEntity(mobile = it.mobile, firstName = if (it.isContact) it.name else "")
        }
        isServerSearching = false
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    if (step == 0) {
                        Column {
                            Text(
                                if (isRemoveMode) tr("santral.create_remove_members", "حذف اعضا")
                                else tr("santral.create_pick_members", "انتخاب اعضا")
                            )
                            if (selectedMembers.isNotEmpty()) {
                                Text(
                                    tr("santral.create_selected_count", "%s نفر انتخاب شده")
                                        .replace("%s", selectedMembers.size.toString()),
                                    fontSize = 12.sp,
                                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                                )
                            }
                        }
                    } else {
                        Text(tr("santral.create_title", "نام سانترال"))
                    }
                },
                navigationIcon = {
                    IconButton(onClick = {
                        if (step != startStep) step = startStep
                        else (context as? ComponentActivity)?.finish()
                    }) {
                        Icon(Icons.Default.ArrowBack, null)
                    }
                }
            )
        }
    ) { padding ->
        val isAddMode = isChannelMode || isGroupAddMode
        // Add and remove finish the activity after the call returns whatever its outcome. Creation
        // mode only returns to the form.
        val submitAction: () -> Unit = {
            if (isRemoveMode) {
                scope.launch {
                    removeMembersAction(context, selectedMembers.map { it.mobile }.toMutableStateList(), removeTargetId)
                    (context as? ComponentActivity)?.finish()
                }
            } else if (isAddMode) {
                scope.launch {
                    // The full loaded contact list is handed over along with the selected mobiles.
                    submitAddMembers(context, isChannelMode, channelId, groupId, selectedMembers.map { it.mobile }.toMutableStateList(), mutableStateOf(contacts))
                    (context as? ComponentActivity)?.finish()
                }
            } else {
                step = 1
            }
        }

        if (step == 0) {
            // مرحله ۰: انتخاب اعضا
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).consumeWindowInsets(padding).imePadding()
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OutlinedTextField(
                        value = searchQuery,
                        onValueChange = { searchQuery = it },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text(tr("santral.create_search", "جستجو")) },
                        leadingIcon = { Icon(Icons.Default.Search, null) },
                        singleLine = true,
                        shape = RoundedCornerShape(24.dp)
                    )
                    // The button only appears with at least one selection, so add and remove are
                    // never sent an empty list from here.
                    if (selectedMembers.isNotEmpty()) {
                        val actionLabel = if (isRemoveMode) tr("common.delete", "حذف")
                        else if (isAddMode) tr("santral.create_add_user", "افزودن کاربر")
                        else tr("santral.create_next", "بعدی")
                        Button(
                            onClick = submitAction,
                            shape = RoundedCornerShape(24.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (isRemoveMode) Color(0xFFD32F2F) else Color(0xFF1565C0)
                            ),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
                        ) {
                            Icon(
                                if (!isAddMode && !isRemoveMode) {
                                    // The arrow points "forward" in the current layout direction.
                                    if (AppLang.isRtl) Icons.Default.ArrowBack else Icons.Default.ArrowForward
                                } else Icons.Default.Check,
                                null,
                                tint = Color.White
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(actionLabel, color = Color.White, fontSize = 13.sp)
                        }
                    }
                }

                if (isServerSearching) {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp))
                }

                // اعضای انتخاب شده
                if (selectedMembers.isNotEmpty()) {
                    // reverseLayout reverses item placement relative to the layout direction.
                    LazyRow(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
                        reverseLayout = true,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        items(selectedMembers) { member ->
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier.background(
                                    MaterialTheme.colorScheme.primaryContainer,
                                    RoundedCornerShape(16.dp)
                                ).padding(horizontal = 10.dp, vertical = 4.dp)
                            ) {
                                Text(
                                    text = member.getDisplayName(),
                                    fontSize = 12.sp,
                                    color = MaterialTheme.colorScheme.onPrimaryContainer
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                Icon(
                                    Icons.Default.Close, null,
                                    modifier = Modifier.size(14.dp).clickable {
                                        // Removal is by mobile rather than by object, because
                                        // server results are freshly built ContactEntity
                                        // instances.
                                        selectedMembers.removeAll { it.mobile == member.mobile }
                                    },
                                    tint = MaterialTheme.colorScheme.onPrimaryContainer
                                )
                            }
                        }
                    }
                    Divider(modifier = Modifier.padding(vertical = 4.dp))
                }

                if (isLoading) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                } else {
                    // لیست مخاطبین به‌همراه نتایج جستجوی سرور
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Server rows already present in the filtered local list are dropped, so a
                        // number never appears twice.
                        val extraResults = serverSearchResults.filter { result ->
                            filteredContacts.none { it.mobile == result.mobile }
                        }
                        items(filteredContacts + extraResults) { contact ->
                            val isSelected = selectedMembers.any { it.mobile == contact.mobile }
                            // Existing members show a check but can't be toggled. They keep the
                            // outline tint, which tells them apart from new selections.
                            val isMember   = existingMembers.contains(contact.mobile)
                            val isStranger = strangerMobiles.contains(contact.mobile)
                            Row(
                                modifier = Modifier.fillMaxWidth()
                                    .clickable(enabled = !isMember) {
                                        if (isSelected) selectedMembers.removeAll { it.mobile == contact.mobile }
                                        else selectedMembers.add(contact)
                                    }
                                    .padding(horizontal = 16.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    if (isSelected || isMember) Icons.Default.CheckCircle else Icons.Default.RadioButtonUnchecked,
                                    null,
                                    tint = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                                    modifier = Modifier.size(20.dp)
                                )
                                Spacer(modifier = Modifier.width(10.dp))
                                Column {
                                    Text(
                                        text = contact.getDisplayName(),
                                        fontSize = 13.sp, fontWeight = FontWeight.Medium
                                    )
                                    // Strangers show only their display name. Their number is not
                                    // listed.
                                    if (!isStranger) {
                                        Text(contact.mobile, fontSize = 11.sp, color = MaterialTheme.colorScheme.outline)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // مرحله ۱: مشخصات سانترال
            Column(
                modifier = Modifier.fillMaxWidth().consumeWindowInsets(padding).imePadding()
                    .verticalScroll(rememberScrollState()).padding(padding).padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                Box(
                    modifier = Modifier.size(90.dp).clip(CircleShape)
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        if (isChannel) Icons.Default.Campaign else Icons.Default.Groups,
                        null,
                        modifier = Modifier.size(50.dp),
                        tint = Color(0xFF2196F3)
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    if (selectedMembers.isEmpty()) tr("santral.create_no_members", "بدون عضو")
                    else tr("santral.create_members_selected", "%s عضو انتخاب شده")
                        .replace("%s", selectedMembers.size.toString()),
                    color = Color.Gray,
                    fontSize = 13.sp
                )
                Spacer(modifier = Modifier.height(20.dp))

                // The card receives the trimmed name and slug, so leading and trailing spaces
                // never reach it.
                SantralTrunkCard(
                    trunkState, "", santralName.trim(), slug.trim(),
                    { message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
                )
                Spacer(modifier = Modifier.height(16.dp))

                // This goes back to the picker with current selections kept. Back from there
                // returns here because startStep is 1.
                OutlinedButton(
                    onClick = { step = 0 },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Icon(Icons.Default.PersonAdd, null)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        if (selectedMembers.isEmpty())
                            tr("santral.create_add_members_optional", "افزودن اعضا (اختیاری)")
                        else tr("santral.create_members_count", "اعضا (%s نفر)")
                            .replace("%s", selectedMembers.size.toString())
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))

                // نام سانترال
                OutlinedTextField(
                    value = santralName,
                    onValueChange = { santralName = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(tr("santral.create_name_label", "نام سانترال")) },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp)
                )
                Spacer(modifier = Modifier.height(8.dp))

                // نام انگلیسی (آدرس)
                OutlinedTextField(
                    value = slug,
                    onValueChange = { slug = Finglish.sanitizeInput(it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(tr("santral.create_slug_label", "نام انگلیسی (آدرس)")) },
                    isError = slug.isNotEmpty() && !Finglish.isValid(slug),
                    keyboardOptions = slugKeyboardOptions(),
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp)
                )
                // The hint below has three states: empty shows the allowed characters, invalid
                // shows the rules, and valid shows the resulting address.
                val slugValid = Finglish.isValid(slug)
                Text(
                    when {
                        slug.isEmpty() -> tr("santral.create_slug_hint", "فقط حروف انگلیسی، عدد و _")
                        !slugValid -> tr(
                            "santral.create_slug_invalid",
                            "حداقل ۵ کاراکتر، شروع با حرفِ انگلیسی، فقط a–z و عدد و _"
                        )
                        else -> "chatapp.example/c/$slug"
                    },
                    modifier = Modifier.padding(start = 4.dp, top = 4.dp),
                    color = if (slug.isNotEmpty() && !slugValid) Color(0xFFD32F2F) else Color.Gray,
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(12.dp))

                OutlinedTextField(
                    value = description,
                    onValueChange = { description = it },
                    modifier = Modifier.fillMaxWidth().height(100.dp),
                    label = { Text(tr("santral.create_description_label", "توضیحات")) },
                    maxLines = 3,
                    shape = RoundedCornerShape(12.dp)
                )
                Spacer(modifier = Modifier.height(12.dp))

                // رنج داخلی‌ها فقط نمایشی است و از سرور می‌آید
                OutlinedTextField(
                    value = extRangeLabel,
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    readOnly = true,
                    label = { Text(tr("santral.create_ext_label", "شماره‌های داخلی")) },
                    supportingText = { Text(tr("santral.create_ext_hint", "به صورت خودکار از سرور تعیین می‌شود")) },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp)
                )
                Spacer(modifier = Modifier.height(12.dp))

                if (showCategorySheet) {
                    ModalBottomSheet(onDismissRequest = { showCategorySheet = false }) {
                        Text(
                            tr("santral.create_pick_category", "انتخاب دسته\u200cبندی سانترال"),
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp)) {
                            items(ChannelCategories.all) { (key, label) ->
                                Text(
                                    label,
                                    modifier = Modifier.fillMaxWidth()
                                        .clickable {
                                            category = key
                                            showCategorySheet = false
                                        }
                                        .padding(horizontal = 20.dp, vertical = 12.dp),
                                    fontWeight = if (category == key) FontWeight.Bold else null
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }

                Spacer(modifier = Modifier.height(24.dp))

                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    reverseLayout = true,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items(selectedMembers) { member ->
                        Text(
                            text = member.getDisplayName(),
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            modifier = Modifier.background(
                                MaterialTheme.colorScheme.primaryContainer,
                                RoundedCornerShape(16.dp)
                            ).padding(horizontal = 10.dp, vertical = 4.dp)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(24.dp))

                // دکمه تأیید
                Button(
                    onClick = {
                        if (santralName.isBlank()) {
                            Toast.makeText(
                                context,
                                tr("santral.create_name_required", "نام سانترال را وارد کنید"),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (!Finglish.isValid(slug)) {
                            Toast.makeText(
                                context,
                                tr(
                                    "santral.create_slug_required",
                                    "نام انگلیسی (آدرس) را درست وارد کنید — حداقل ۵ کاراکتر"
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            scope.launch {
                                // This disables the button while the request runs, so a second tap
                                // can't start a duplicate creation.
                                isCreating = true
                                val memberMobiles = selectedMembers.map { it.mobile }
                                val type = if (isPublic) "public" else "private"
                                // The channel path sends neither the slug nor the requested range.
                                // Only the santral path uses them.
                                if (isChannel) {
                                    val ok = createSantralChannelWithMembers(
                                        context, santralName.trim(), memberMobiles, description.trim(), type, category
                                    )
                                    isCreating = false
                                    if (ok) (context as? ComponentActivity)?.finish()
                                } else {
                                    // Names are sent only for selected members found in local
                                    // contacts. Server-found strangers go without a name.
                                    val memberNames = contacts.filter { memberMobiles.contains(it.mobile) }
                                        .associate { it.mobile to it.getDisplayName() }
                                    // The created id, the third value, isn't needed here.
                                    val (ok, message, _) = createSantral(
                                        context, santralName.trim(), memberMobiles, description.trim(), memberNames,
                                        type, category, requestedRange, slug.trim()
                                    )
                                    isCreating = false
                                    if (ok) (context as? ComponentActivity)?.finish()
                                    else if (message.isNotEmpty())
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    enabled = !isCreating && santralName.isNotBlank() && Finglish.isValid(slug),
                    shape = RoundedCornerShape(28.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1565C0))
                ) {
                    if (isCreating)
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White)
                    else {
                        Icon(Icons.Default.Check, null, tint = Color.White)
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            tr("santral.create_button", "ایجاد سانترال"),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}

// ═══════════════════════════════════════
// ارسال سانترال به سرور
// ═══════════════════════════════════════

suspend fun createSantral(
    context: Context,
    name: String,
    memberMobiles: List<String> = emptyList(),
    description: String = "",
    memberNames: Map<String, String> = emptyMap(),
    groupType: String = "private",
    category: String = "other",
    requestedRange: String = "100",
    username: String = ""
): Triple<Boolean, String, String> {
    // This returns (success, server message, created id). The id is filled whenever the response
    // body carried santral_id, even on failure.
    return withContext(Dispatchers.IO) {
        try {
            // دریافت نام و token از دیتابیس
            val db = AppDatabase.getInstance(context)
            val creatorName = db.userProfileDao().getUserProfile()?.name ?: ""
            val token = db.userProfileDao().getToken() ?: ""
            // Without a token it fails before any network call, with an empty message.
            if (token.isEmpty()) return@withContext Triple(false, "", "")

            val baseUrl = ServerConfig.getBaseUrl(context)
            val client  = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()

            // POST به /api/santral/create با JSON body
            val body = JSONObject().apply {
                put("name",         name)
                put("creator_name", creatorName)
                put("type",         groupType)
                put("category",     category)
                put("username",     username)
                // description is left out of the body entirely when empty, rather than sent as "".
                if (description.isNotEmpty()) put("description", description)
            }
            val url = "$baseUrl/api/santral/create"
            Log.d("CreateGroup", "📤 URL: $url")
            Log.d("CreateGroup", "📤 Body: $body")
            Log.d("CreateGroup", "📤 Members: $memberMobiles")
            val request = Request.Builder()
                .url(url)
                .withAuth(token)
                .post(body.toString().toRequestBody("application/json".toMediaTypeOrNull()))
                .build()

            val response = client.newCall(request).execute()
            val responseBody = response.body?.string() ?: ""
            Log.d("CreateGroup", "📥 Response: ${response.code} → $responseBody")
            // This parse tolerates a non-JSON body, so a failed response still yields an empty id
            // instead of throwing.
            val createdId = try { JSONObject(responseBody).optString("santral_id", "") } catch (_: Exception) { "" }

            // اضافه کردن اعضای انتخاب‌شده به سانترال ساخته‌شده
            if (response.isSuccessful && memberMobiles.isNotEmpty()) {
                val data = JSONObject(responseBody)
                val santralId = data.optString("santral_id", "")
                val inviteToken = data.optString("invite_token", "")
                Log.d("CreateGroup", "📤 invite_token received: ${inviteToken.isNotEmpty()}")
                // Without a santral_id in the reply, member adds are skipped but the result is
                // still success.
                if (santralId.isNotEmpty()) {
                    for (memberMobile in memberMobiles) {
                        try {
                            val addBody = JSONObject().apply {
                                put("santral_id", santralId)
                                put("new_mobile", memberMobile)
                                // new_name is sent only when a name is known for that mobile.
                                val memberName = memberNames[memberMobile] ?: ""
                                if (memberName.isNotEmpty()) put("new_name", memberName)
                            }
                            val addRequest = Request.Builder()
                                .url("$baseUrl/api/santral/add-member")
                                .withAuth(token)
                                .post(addBody.toString().toRequestBody("application/json".toMediaTypeOrNull()))
                                .build()
                            // A failing member add is ignored. The rest are still attempted and
                            // the overall result stays success.
                            try { client.newCall(addRequest).execute().close() } catch (_: Exception) {}
                        } catch (_: Exception) {}
                    }
                }
            }

            if (response.isSuccessful) Triple(true, "", createdId)
            else {
                // The server's "message" field is surfaced to the caller. A missing field or a
                // non-JSON body gives "".
                val msg = try { JSONObject(responseBody).optString("message","") } catch (_: Exception) { "" }
                Triple(false, msg, createdId)
            }
        } catch (e: Exception) {
            Log.e("CreateSantral", "Error: ${e.message}")
            Triple(false, "", "")
        }
    }
}

// ── اضافه کردن اعضا به کانال بعد از ساخت ──────────────────────────
suspend fun createSantralChannelWithMembers(
    context: Context,
    name: String,
    memberMobiles: List<String> = emptyList(),
    description: String = "",
    audience: String = "public",
    category: String = "other"
): Boolean = withContext(Dispatchers.IO) {
    try {
        val db = AppDatabase.getInstance(context)
        val profile = db.userProfileDao().getUserProfile()
        // No stored profile means no creator name and no result.
        val mobile = profile?.mobile ?: return@withContext false
        val token = db.userProfileDao().getToken() ?: ""
        if (token.isEmpty()) return@withContext false
        val baseUrl = ServerConfig.getBaseUrl(context)
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()

        // ساخت کانال
        val formBody = FormBody.Builder()
            .add("name", name)
            .add("description", description)
            .add("audience", audience)
            .add("category", category)
            .build()
        // Channel creation is form-encoded, while the joins below send JSON.
        val req = Request.Builder().url("$baseUrl/api/channel/create").withAuth(token)
            .method("POST", formBody).build()
        val resp = client.newCall(req).execute()
        val respBody = resp.body?.string() ?: ""
        Log.d("CreateChannel", "📥 create resp ${resp.code}: $respBody")
        if (!resp.isSuccessful) return@withContext false

        val data = JSONObject(respBody)
        val channelId = data.optString("channel_id", "")
        // A success response without channel_id counts as failure, and no joins are attempted.
        if (channelId.isEmpty()) return@withContext false

        // When the profile has no name, the creator's mobile is sent as added_by_name.
        val creatorName = profile.name.ifEmpty { mobile }

        // اضافه کردن اعضای انتخاب‌شده
        for (memberMobile in memberMobiles) {
            try {
                val joinBody = JSONObject().apply {
                    put("channel_id", channelId)
                    put("mobile", memberMobile)
                    put("added_by_name", creatorName)
                }
                val joinReq = Request.Builder()
                    .url("$baseUrl/api/channel/join")
                    .withAuth(token)
                    .post(joinBody.toString().toRequestBody("application/json".toMediaTypeOrNull())).build()
                // Each join response is closed. A failed join is skipped, and the function still
                // returns true once the channel exists.
                client.newCall(joinReq).execute().close()
            } catch (_: Exception) {}
        }
        true
    } catch (e: Exception) {
        Log.e("CreateChannel", "Error: ${e.message}")
        false
    }
}

/** A channel ('#' or '$') or class ('%') id; any other id is a santral's. */
private fun isSpaceTarget(targetId: String) = targetId.startsWith("#") || targetId.startsWith("$") || targetId.startsWith("%")

/** A santral's detail object as the spaces' member lists read it, or null. */
private suspend fun santralTargetDetail(context: Context, targetId: String): JSONObject? =
    getSpaceJson(context, "/api/santral/detail?santral_id=${URLEncoder.encode(targetId, "UTF-8")}")?.optJSONObject("santral")

/** Mobiles already in the target, so the add list shows them ticked: a santral's here, a channel's or class's by the spaces. */
suspend fun fetchSantralTargetMemberMobiles(
    context: Context,
    targetId: String
): Set<String> =
    if (isSpaceTarget(targetId)) fetchTargetMemberMobiles(context, targetId)
    else memberMap(santralTargetDetail(context, targetId)).keys

/**
 * The target's members that may be removed: the creator and the caller are left out, and a member who is a saved
 * contact keeps the contact's name. A channel or class is read as the spaces read it.
 */
suspend fun fetchSantralTargetMembers(
    context: Context,
    targetId: String,
    myMobile: String
): List<ContactEntity> {
    if (isSpaceTarget(targetId)) return fetchTargetMembers(context, targetId, myMobile)
    val detail = santralTargetDetail(context, targetId)
    val creatorMobile = detail?.optString("created_by", "") ?: ""
    val contactDao = AppDatabase.getInstance(context).contactDao()
    return withContext(Dispatchers.IO) {
        memberMap(detail).filter { (mobile, _) -> mobile != creatorMobile && mobile != myMobile }
            .map { (mobile, name) ->
                // The server name splits at the first space only: "A B C" gives name "A" and last name "B C".
                contactDao.getContact(mobile) ?: name.trim().split(" ", limit = 2).let { parts ->
                    ContactEntity(mobile = mobile, firstName = parts.getOrElse(0) { mobile }, lastName = parts.getOrElse(1) { "" })
                }
            }
    }
}

/** A query that is a whole mobile number: only digits, spaces, '-' and a leading '+', with 10 digits or more. */
internal fun isFullMobileQuery(query: String): Boolean {
    val trimmed = query.trim()
    return trimmed.removePrefix("+").all { it.isDigit() || it == ' ' || it == '-' } && trimmed.count { it.isDigit() } >= 10
}

/** The users that the server finds for [query] (its user search by number); empty when none or on error. */
internal suspend fun searchUserByQuery(query: String, context: Context): List<UserInfo> =
    try { listOfNotNull(searchUserByPhone(query.trim(), context)) } catch (e: Exception) { emptyList() }
