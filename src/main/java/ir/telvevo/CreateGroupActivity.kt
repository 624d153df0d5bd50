package ir.telvevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import android.content.Context
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ContactEntity
import ir.telvevo.core.database.getDisplayName
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import ir.telvevo.core.designsystem.theme.TelveVoTheme

class CreateGroupActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Missing string extras become empty strings and missing flags become false, so an intent
        // without extras still opens the screen.
        val channelId     = intent.getStringExtra("channelId") ?: ""
        val channelName   = intent.getStringExtra("channelName") ?: ""
        val groupId       = intent.getStringExtra("groupId") ?: ""
        val groupName     = intent.getStringExtra("groupName") ?: ""
        // The "createChannel" extra is passed on as startInChannel, and "removeMode" as
        // startRemove.
        val createChannel = intent.getBooleanExtra("createChannel", false)
        val removeMode    = intent.getBooleanExtra("removeMode", false)

        setContent {
            TelveVoTheme {
                Directional {
                    CreateGroupScreen(
                        channelId     = channelId,
                        channelName   = channelName,
                        existingId    = groupId,
                        existingName  = groupName,
                        startInChannel = createChannel,
                        startRemove    = removeMode
                    )
                }
            }
        }
    }
}

/**
 * Creates a group (or, with startInChannel, a channel) from a name, a description, public/private and
 * picked members; or, for an existing group or channel, adds (existingId / channelId) or removes
 * (startRemove) members. Plain creation opens on the form; add and remove open on the member list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateGroupScreen(
    channelId: String = "",
    channelName: String = "",
    existingId: String = "",
    existingName: String = "",
    startInChannel: Boolean = false,
    startRemove: Boolean = false,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Remove mode overrides both add modes; it needs an id, and the channel id wins when both are set.
    val isChannelMode = channelId.isNotEmpty() && !startRemove
    val isGroupAddMode = existingId.isNotEmpty() && !startRemove
    val isRemoveMode = startRemove && (existingId.isNotEmpty() || channelId.isNotEmpty())
    val removeTargetId = if (channelId.isNotEmpty()) channelId else existingId
    val isAddMode = isChannelMode || isGroupAddMode
    val isChannelCreate = startInChannel && !isAddMode && !isRemoveMode
    val typeWordCap = if (isChannelCreate) tr("group.kind_channel", "کانال") else tr("group.kind_group", "انجمن")
    val targetName = if (channelName.isNotEmpty()) channelName else existingName

    val step = remember { mutableStateOf(if (isAddMode || isRemoveMode) 0 else 1) }
    val contacts = remember { mutableStateOf<List<ContactEntity>>(emptyList()) }
    val existingMembers = remember { mutableStateOf<Set<String>>(emptySet()) }
    val selectedContacts = remember { mutableStateListOf<String>() }
    val isLoading = remember { mutableStateOf(true) }
    val isCreating = remember { mutableStateOf(false) }
    val isPublic = remember { mutableStateOf(false) }
    val groupName = remember { mutableStateOf("") }
    val groupDescription = remember { mutableStateOf("") }
    val selectedCategory = remember { mutableStateOf("other") }
    val slug = remember { mutableStateOf<String?>(null) }
    val seoIndex = remember { mutableStateOf(false) }
    val deniedInvite = remember { mutableStateOf<DeniedInvite?>(null) }

    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            loadCreateGroupData(context, isRemoveMode, removeTargetId, isGroupAddMode, isChannelMode, channelId, existingId, contacts, existingMembers)
        }
        isLoading.value = false
    }

    deniedInvite.value?.let { invite ->
        DeniedInviteDialog(invite) {
            deniedInvite.value = null
            (context as? ComponentActivity)?.finish()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        when {
                            isRemoveMode -> tr("group.remove_members", "حذف اعضا") + (if (targetName.isNotEmpty()) " — $targetName" else "")
                            isAddMode -> tr("group.add_members", "افزودن اعضا") + (if (targetName.isNotEmpty()) " — $targetName" else "")
                            step.value == 0 -> tr("group.create.pick_members", "انتخاب اعضا")
                            else -> tr("space.create_group", "ایجاد انجمن").let { if (isChannelCreate) tr("space.create_channel", "ایجاد کانال") else it }
                        }
                    )
                },
                navigationIcon = {
                    IconButton(onClick = {
                        if (step.value == 0 && !isAddMode && !isRemoveMode) step.value = 1
                        else (context as? ComponentActivity)?.finish()
                    }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                },
            )
        }
    ) { padding ->
        if (step.value == 0) {
            Column(Modifier.fillMaxSize().padding(padding)) {
                if (isLoading.value) {
                    CircularProgressIndicator(Modifier.padding(24.dp).align(Alignment.CenterHorizontally))
                }
                LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
                    items(contacts.value.filter { it.mobile.isNotEmpty() && it.mobile.first().isDigit() }) { contact ->
                        // Current members show ticked and can't be toggled.
                        val isMember = existingMembers.value.contains(contact.mobile)
                        val isSelected = isMember || selectedContacts.contains(contact.mobile)
                        Row(
                            Modifier.fillMaxWidth().clickable(enabled = !isMember) {
                                if (selectedContacts.contains(contact.mobile)) selectedContacts.remove(contact.mobile)
                                else selectedContacts.add(contact.mobile)
                            }.padding(horizontal = 16.dp, vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                if (isSelected) Icons.Filled.CheckBox else Icons.Filled.CheckBoxOutlineBlank, null,
                                tint = if (isSelected) Color(0xFF1565C0) else Color.Gray,
                            )
                            Spacer(Modifier.width(12.dp))
                            Text(contact.getDisplayName().ifEmpty { contact.mobile })
                        }
                    }
                }
                Button(
                    onClick = {
                        when {
                            isRemoveMode -> scope.launch { removeMembersAction(context, selectedContacts, removeTargetId) }
                            isAddMode -> scope.launch {
                                submitGroupMembers(context, isChannelMode, channelId, existingId, selectedContacts, contacts, deniedInvite)
                            }
                            else -> step.value = 1
                        }
                    },
                    enabled = selectedContacts.isNotEmpty() || (!isAddMode && !isRemoveMode),
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    colors = if (isRemoveMode) androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = Color(0xFFD32F2F))
                    else androidx.compose.material3.ButtonDefaults.buttonColors(),
                ) {
                    Text(
                        when {
                            isRemoveMode -> tr("common.delete", "حذف")
                            isAddMode -> tr("group.add_members", "افزودن اعضا")
                            else -> tr("group.create.done", "تأیید")
                        }
                    )
                }
            }
        } else {
            Column(
                Modifier.fillMaxSize().padding(padding).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                OutlinedTextField(
                    groupName.value, { groupName.value = it },
                    label = { Text(tr("group.name_field", "نام انجمن").let { if (isChannelCreate) tr("channel.name_field", "نام کانال") else it }) },
                    singleLine = true, modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    groupDescription.value, { groupDescription.value = it },
                    label = { Text(tr("group.description_field", "توضیحات انجمن")) },
                    modifier = Modifier.fillMaxWidth().height(110.dp),
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(tr("group.public_group", "انجمن عمومی"), Modifier.weight(1f))
                    Switch(checked = isPublic.value, onCheckedChange = { isPublic.value = it })
                }
                if (isPublic.value) {
                    // A public space may take a public handle (its /c/ link); an empty one is sent as none.
                    OutlinedTextField(
                        slug.value ?: "", { slug.value = Finglish.sanitizeInput(it).ifEmpty { null } },
                        label = { Text(tr("group.slug_field", "نام انگلیسی (لینک)")) },
                        singleLine = true, modifier = Modifier.fillMaxWidth(), keyboardOptions = slugKeyboardOptions(),
                        isError = slug.value != null && !Finglish.isValid(slug.value!!),
                    )
                    if (isChannelCreate) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(tr("channel.seo_index", "نمایش در موتورهای جستجو"), Modifier.weight(1f))
                            Switch(checked = seoIndex.value, onCheckedChange = { seoIndex.value = it })
                        }
                    }
                }
                Text(
                    tr("santral.create_selected_count", "%s نفر انتخاب شده").replace("%s", selectedContacts.size.toString()),
                    modifier = Modifier.clickable { step.value = 0 }.padding(vertical = 4.dp),
                    color = Color(0xFF1565C0),
                )
                Button(
                    onClick = {
                        if (groupName.value.isBlank()) {
                            android.widget.Toast.makeText(context, tr("group.name_required", "نام انجمن نمی\u200cتواند خالی باشد"), android.widget.Toast.LENGTH_SHORT).show()
                        } else scope.launch {
                            runCreateGroup(
                                isChannelCreate, context, selectedContacts, typeWordCap, isCreating, isPublic,
                                groupName, groupDescription, selectedCategory, slug, seoIndex, contacts, deniedInvite,
                            )
                        }
                    },
                    enabled = !isCreating.value,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    if (isCreating.value) CircularProgressIndicator(Modifier.height(20.dp))
                    else Text(if (isChannelCreate) tr("space.create_channel", "ایجاد کانال") else tr("space.create_group", "ایجاد انجمن"))
                }
            }
        }
    }
}

private fun spaceHttp(): OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(10, TimeUnit.SECONDS)
    .readTimeout(10, TimeUnit.SECONDS)
    .build()

/**
 * Creates a group and adds the picked members to it one by one. Returns null on success, else the
 * message to show (the server's own message when it sends one).
 */
suspend fun createGroup(
    context: Context,
    name: String,
    memberMobiles: List<String>,
    description: String,
    memberNames: Map<String, String>,
    groupType: String,
    category: String,
    username: String?,
): String? = withContext(Dispatchers.IO) {
    try {
        val db = AppDatabase.getInstance(context)
        val creatorName = db.userProfileDao().getUserProfile()?.name ?: ""
        val token = db.userProfileDao().getToken() ?: ""
        if (token.isEmpty()) return@withContext tr("group.create.not_logged_in", "ابتدا وارد حساب شوید")
        val baseUrl = ServerConfig.getBaseUrl(context)
        val client = spaceHttp()
        val body = JSONObject().apply {
            put("name", name)
            put("creator_name", creatorName)
            put("type", groupType)
            put("category", category)
            put("username", username ?: "")
            if (description.isNotEmpty()) put("description", description)
        }
        val response = client.newCall(
            Request.Builder().url("$baseUrl/api/group/create").withAuth(token)
                .post(body.toString().toRequestBody("application/json".toMediaTypeOrNull())).build()
        ).execute()
        val responseBody = response.body?.string() ?: ""
        Log.d("CreateGroup", "📥 Response: ${response.code} → $responseBody")
        if (!response.isSuccessful) {
            val msg = try { JSONObject(responseBody).optString("message", "") } catch (_: Exception) { "" }
            return@withContext msg.ifEmpty { tr("group.error_code", "خطا %1: %2").replace("%1", response.code.toString()).replace("%2", responseBody) }
        }
        val groupId = JSONObject(responseBody).optString("group_id", "")
        var failure: String? = null
        if (groupId.isNotEmpty()) {
            for (memberMobile in memberMobiles) {
                try {
                    val addBody = JSONObject().apply {
                        put("group_id", groupId)
                        put("new_mobile", memberMobile)
                        val memberName = memberNames[memberMobile] ?: ""
                        if (memberName.isNotEmpty()) put("new_name", memberName)
                    }
                    val addResp = client.newCall(
                        Request.Builder().url("$baseUrl/api/group/add-member").withAuth(token)
                            .post(addBody.toString().toRequestBody("application/json".toMediaTypeOrNull())).build()
                    ).execute()
                    // A member whose privacy refuses direct adding comes back in "denied".
                    val addRespBody = addResp.body?.string()
                    DeniedInvites.collectBody(addRespBody)
                    if (!addResp.isSuccessful) failure = tr("group.error_code", "خطا %1: %2").replace("%1", addResp.code.toString()).replace("%2", addRespBody ?: "")
                } catch (e: Exception) {
                    failure = tr("group.conn_error", "خطا در اتصال: %s").replace("%s", e.message ?: "")
                }
            }
        }
        failure
    } catch (e: Exception) {
        Log.e("CreateGroup", "Error: ${e.message}")
        tr("group.conn_error", "خطا در اتصال: %s").replace("%s", e.message ?: "")
    }
}

/** Creates a channel and joins the picked members to it. Returns null on success, else the message to show. */
suspend fun createChannelWithMembers(
    context: Context,
    name: String,
    memberMobiles: List<String>,
    description: String,
    audience: String,
    category: String,
    username: String?,
    seoIndex: Boolean,
): String? = withContext(Dispatchers.IO) {
    try {
        val db = AppDatabase.getInstance(context)
        val profile = db.userProfileDao().getUserProfile()
        val mobile = profile?.mobile ?: return@withContext tr("group.create.not_logged_in", "ابتدا وارد حساب شوید")
        val token = db.userProfileDao().getToken() ?: ""
        if (token.isEmpty()) return@withContext tr("group.create.not_logged_in", "ابتدا وارد حساب شوید")
        val baseUrl = ServerConfig.getBaseUrl(context)
        val client = spaceHttp()
        val formBody = FormBody.Builder()
            .add("name", name)
            .add("description", description)
            .add("audience", audience)
            .add("category", category)
            .add("username", username ?: "")
            .add("seo_index", seoIndex.toString())
            .build()
        val resp = client.newCall(Request.Builder().url("$baseUrl/api/channel/create").withAuth(token).post(formBody).build()).execute()
        val respBody = resp.body?.string() ?: ""
        Log.d("CreateChannel", "📥 create resp ${resp.code}: $respBody")
        if (!resp.isSuccessful) {
            val msg = try { JSONObject(respBody).optString("message", "") } catch (_: Exception) { "" }
            return@withContext msg.ifEmpty { tr("group.error_code", "خطا %1: %2").replace("%1", resp.code.toString()).replace("%2", respBody) }
        }
        val channelId = JSONObject(respBody).optString("channel_id", "")
        val creatorName = profile.name.ifEmpty { mobile }
        if (channelId.isEmpty() && memberMobiles.isNotEmpty()) {
            return@withContext tr("group.error_code", "خطا %1: %2").replace("%1", resp.code.toString()).replace("%2", respBody)
        }
        var failure: String? = null
        for (memberMobile in memberMobiles) {
            try {
                val joinBody = JSONObject().apply {
                    put("channel_id", channelId)
                    put("mobile", memberMobile)
                    put("added_by_name", creatorName)
                }
                val joinResp = client.newCall(
                    Request.Builder().url("$baseUrl/api/channel/join").withAuth(token)
                        .post(joinBody.toString().toRequestBody("application/json".toMediaTypeOrNull())).build()
                ).execute()
                val joinRespBody = joinResp.body?.string()
                DeniedInvites.collectBody(joinRespBody)
                if (!joinResp.isSuccessful) failure = tr("group.error_code", "خطا %1: %2").replace("%1", joinResp.code.toString()).replace("%2", joinRespBody ?: "")
            } catch (e: Exception) {
                failure = tr("group.conn_error", "خطا در اتصال: %s").replace("%s", e.message ?: "")
            }
        }
        failure
    } catch (e: Exception) {
        Log.e("CreateChannel", "Error: ${e.message}")
        tr("group.conn_error", "خطا در اتصال: %s").replace("%s", e.message ?: "")
    }
}

/** The detail of a group ('@'), channel ('#' or '$') or class ('%'): its JSON object, or null. */
private fun fetchTargetDetail(context: Context, targetId: String, token: String): JSONObject? {
    val baseUrl = ServerConfig.getBaseUrl(context)
    val id = URLEncoder.encode(targetId, "UTF-8")
    val (url, key) = when {
        targetId.startsWith("#") || targetId.startsWith("$") -> "$baseUrl/api/channels/$id" to "channel"
        targetId.startsWith("%") -> "$baseUrl/api/class/detail?class_id=$id" to "class"
        else -> "$baseUrl/api/group/detail?group_id=$id" to "group"
    }
    val conn = (URL(url).openConnection() as HttpURLConnection).apply {
        connectTimeout = 8000; readTimeout = 8000
        if (token.isNotEmpty()) setRequestProperty("Cookie", "auth_token=$token")
    }
    try {
        if (conn.responseCode != HttpURLConnection.HTTP_OK) return null
        val data = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
        return data.optJSONObject(key)
    } finally {
        conn.disconnect()
    }
}

/** The members of a group, channel or class as "mobile" -> "name" (a channel's members are plain mobiles). */
internal fun memberMap(detail: JSONObject?): Map<String, String> {
    val result = linkedMapOf<String, String>()
    val arr = detail?.optJSONArray("members") ?: return result
    for (i in 0 until arr.length()) {
        val member = arr.optJSONObject(i)
        if (member != null) result[member.optString("mobile")] = member.optString("name")
        else result[arr.optString(i)] = ""
    }
    result.remove("")
    return result
}

/** Mobiles already in the target, so the add list shows them ticked. Empty on any failure. */
suspend fun fetchTargetMemberMobiles(context: Context, targetId: String): Set<String> = withContext(Dispatchers.IO) {
    try {
        val token = AppDatabase.getInstance(context).userProfileDao().getToken() ?: ""
        memberMap(fetchTargetDetail(context, targetId, token)).keys
    } catch (_: Exception) { emptySet() }
}

/**
 * The target's members that may be removed: the creator and the caller are left out. A member who is
 * a saved contact keeps the contact's name.
 */
suspend fun fetchTargetMembers(context: Context, targetId: String, myMobile: String): List<ContactEntity> = withContext(Dispatchers.IO) {
    try {
        val db = AppDatabase.getInstance(context)
        val detail = fetchTargetDetail(context, targetId, db.userProfileDao().getToken() ?: "")
        val creatorMobile = detail?.optString("created_by", "") ?: ""
        memberMap(detail).filter { (mobile, _) -> mobile != creatorMobile && mobile != myMobile }
            .map { (mobile, name) -> db.contactDao().getContact(mobile) ?: ContactEntity(mobile = mobile, firstName = name) }
    } catch (_: Exception) { emptyList() }
}
