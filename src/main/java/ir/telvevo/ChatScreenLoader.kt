/*
 * Loads one chat space's details from the server and copies them into the Compose state holders
 * given to the constructor. The first character of the id picks the space kind and endpoint. A 404
 * marks the space deleted. A 200 is parsed by a branch for that kind. For non-channels, a second
 * request then fetches the online count. Finally it syncs the local membership row and the creator
 * state. Every exception is swallowed, so a failure partway leaves some states updated and the
 * rest at their earlier values.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.network.ServerConfig
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

/**
 * ChatScreenLoader — بارگذاری داینامیک اطلاعات گروه/کانال/کلاس/سانترال.
 * مسئول: HTTP request + repair membership + JSON parsing + سرور-مرجع
 */
class ChatScreenLoader(
    private val groupId: String,
    private val db: AppDatabase,
    private val context: Context,
    private val isGroup: Boolean,
    private val spaceDeleted: MutableState<Boolean>,
    private val isChannelMember: MutableState<Boolean>,
    private val channelAudience: MutableState<String>,
    private val isMeGroupAdmin: MutableState<Boolean>,
    private val groupWhoCanPost: MutableState<String>,
    private val groupWalkieEnabled: MutableState<Boolean>,
    private val groupMemberMobiles: MutableState<Set<String>>,
    private val dynamicMemberCount: MutableState<Int>,
    private val dynamicOnlineCount: MutableState<Int>,
    private val isMeCreator: MutableState<Boolean>,
    private val channelCreatorMobile: MutableState<String>,
    private val channelCreatorName: MutableState<String>
) {

    /**
     * بارگذاری اطلاعات گروه/کانال/کلاس/سانترال از سرور.
     */
    suspend fun load() {
        try {
            // Prefix rules: '#' or '$' means channel, '%' means class, '&' means santral, and any
            // other id (including empty) is treated as a group, which is handled by the else
            // branches below.
            val isChannel = groupId.startsWith("#") || groupId.startsWith("$")
            val isClass = groupId.startsWith("%")
            val isSantral = groupId.startsWith("&")
            // A missing token or mobile becomes an empty string. An empty token means no cookie is
            // sent, and an empty mobile means the member, admin and creator matches below can
            // never succeed.
            val token = db.userProfileDao().getToken() ?: ""
            val myMobile = db.userProfileDao().getMobileNumber() ?: ""

            val url = when {
                isChannel -> "${ServerConfig.getBaseUrl(context)}/api/channels/${URLEncoder.encode(groupId, "UTF-8")}"
                isClass -> "${ServerConfig.getBaseUrl(context)}/api/class/detail?class_id=${URLEncoder.encode(groupId, "UTF-8")}"
                isSantral -> "${ServerConfig.getBaseUrl(context)}/api/santral/detail?santral_id=${URLEncoder.encode(groupId, "UTF-8")}"
                else -> "${ServerConfig.getBaseUrl(context)}/api/group/detail?group_id=${URLEncoder.encode(groupId, "UTF-8")}"
            }
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            conn.requestMethod = "GET"
            // Channel requests are always sent without the auth cookie; the other kinds carry it
            // only when a token exists.
            if (!isChannel && token.isNotEmpty()) {
                conn.setRequestProperty("Cookie", "auth_token=$token")
            }

            try {
            // Only 404 and 200 change anything here; any other status leaves spaceDeleted as it
            // was and skips parsing.
            if (conn.responseCode == 404) {
                spaceDeleted.value = true
            }
            if (conn.responseCode == 200) {
                spaceDeleted.value = false
                val text = conn.inputStream.bufferedReader().use { it.readText() }
                val root = JSONObject(text)
                var drawerCount: Int? = null
                var drawerCreator = ""

                if (isChannel) {
                    val ch = root.optJSONObject("channel")
                    // -1 marks a missing subscriber_count. A present value of 0 is used as 0,
                    // while an absent one falls back to the length of channel.members, or null if
                    // that array is missing too.
                    val sc = root.optInt("subscriber_count", -1)
                    drawerCount = if (sc >= 0) sc else ch?.optJSONArray("members")?.length()
                    val members = ch?.optJSONArray("members")
                    var isMember = false
                    // Membership is an exact string comparison of the stored mobile against each
                    // array entry, so a differently formatted number will not count as a match.
                    if (members != null && myMobile.isNotEmpty()) {
                        for (mi in 0 until members.length()) {
                            if (members.optString(mi) == myMobile) { isMember = true; break }
                        }
                    }
                    isChannelMember.value = isMember
                    channelAudience.value = ch?.optString("audience", "") ?: ""
                    val admins = ch?.optJSONArray("admins")
                    var isGroupAdm = false
                    if (admins != null && myMobile.isNotEmpty()) {
                        for (ai in 0 until admins.length()) {
                            if (admins.optString(ai) == myMobile) { isGroupAdm = true; break }
                        }
                    }
                    isMeGroupAdmin.value = isGroupAdm
                    // The preview request is sent only for '#' channels, not '$' ones, and only
                    // when a socket is already open; any send error is ignored so parsing
                    // continues.
                    if (groupId.startsWith("#")) {
                        try { 
                            val activeSocket = ir.telvevo.WebSocketService.activeSocket
                            if (activeSocket != null) {
                                val s = JSONObject().put("type", "get_channel_preview").put("channel_id", groupId).toString()
                                activeSocket.send(s)
                            }
                        } catch (_: Exception) {}
                    }
                    // The channel creator is read here but only applied after the optional
                    // online-count and membership steps.
                    drawerCreator = ch?.optString("created_by", "") ?: ""
                } else if (isClass) {
                    val clsObj = root.optJSONObject("class")
                    // The class, santral and group branches read the same settings keys with the
                    // same defaults. Only the admin flag key differs: the class branch uses
                    // is_teacher.
                    groupWhoCanPost.value = clsObj?.optJSONObject("settings")?.optString("who_can_post", "all") ?: "all"
                    groupWalkieEnabled.value = clsObj?.optJSONObject("settings")?.optBoolean("walkie_enabled", false) ?: false
                    isMeGroupAdmin.value = clsObj?.optBoolean("is_teacher", false) ?: false
                    val members = clsObj?.optJSONArray("members")
                    // The mobile set is replaced only when a members array exists. Entries without
                    // a mobile are skipped and duplicates collapse, so its size can be below
                    // drawerCount. For example, three entries, one of them lacking a mobile, give
                    // a count of 3 and a set of 2.
                    if (members != null) {
                        val mobiles = mutableSetOf<String>()
                        for (i in 0 until members.length()) {
                            val m = members.optJSONObject(i)
                            val mob = m?.optString("mobile", "") ?: ""
                            if (mob.isNotEmpty()) mobiles.add(mob)
                        }
                        groupMemberMobiles.value = mobiles
                    }
                    drawerCount = members?.length()
                    drawerCreator = clsObj?.optString("created_by", "") ?: ""
                } else if (isSantral) {
                    val sanObj = root.optJSONObject("santral")
                    groupWhoCanPost.value = sanObj?.optJSONObject("settings")?.optString("who_can_post", "all") ?: "all"
                    groupWalkieEnabled.value = sanObj?.optJSONObject("settings")?.optBoolean("walkie_enabled", false) ?: false
                    isMeGroupAdmin.value = sanObj?.optBoolean("is_admin", false) ?: false
                    val members = sanObj?.optJSONArray("members")
                    if (members != null) {
                        val mobiles = mutableSetOf<String>()
                        for (i in 0 until members.length()) {
                            val m = members.optJSONObject(i)
                            val mob = m?.optString("mobile", "") ?: ""
                            if (mob.isNotEmpty()) mobiles.add(mob)
                        }
                        groupMemberMobiles.value = mobiles
                    }
                    drawerCount = members?.length()
                    drawerCreator = sanObj?.optString("created_by", "") ?: ""
                } else {
                    val groupObj = root.optJSONObject("group")
                    groupWhoCanPost.value = groupObj?.optJSONObject("settings")?.optString("who_can_post", "all") ?: "all"
                    groupWalkieEnabled.value = groupObj?.optJSONObject("settings")?.optBoolean("walkie_enabled", false) ?: false
                    isMeGroupAdmin.value = groupObj?.optBoolean("is_admin", false) ?: false
                    val members = groupObj?.optJSONArray("members")
                    if (members != null) {
                        val mobiles = mutableSetOf<String>()
                        for (i in 0 until members.length()) {
                            val m = members.optJSONObject(i)
                            val mob = m?.optString("mobile", "") ?: ""
                            if (mob.isNotEmpty()) mobiles.add(mob)
                        }
                        groupMemberMobiles.value = mobiles
                    }
                    drawerCount = members?.length()
                    drawerCreator = groupObj?.optString("created_by", "") ?: ""
                }

                if (drawerCount != null) dynamicMemberCount.value = drawerCount
                if (!isChannel) {
                    try {
                        // Only a leading '@' and then a leading '%' are stripped: "%abc" becomes
                        // "abc", while '&' santral ids are sent unchanged.
                        val cleanId = groupId.removePrefix("@").removePrefix("%")
                        val ocUrl = "${ServerConfig.getBaseUrl(context)}/api/group/online-count?group_id=${URLEncoder.encode(cleanId, "UTF-8")}"
                        val ocConn = URL(ocUrl).openConnection() as HttpURLConnection
                        // These timeouts are shorter than the main request's 10 s, and the
                        // surrounding catch means a failure here does not stop the membership and
                        // creator updates that follow.
                        ocConn.connectTimeout = 4000; ocConn.readTimeout = 4000
                        ocConn.requestMethod = "GET"
                        if (token.isNotEmpty()) ocConn.setRequestProperty("Cookie", "auth_token=$token")
                        try {
                            if (ocConn.responseCode == 200) {
                                val ocText = ocConn.inputStream.bufferedReader().use { it.readText() }
                                val ocObj = JSONObject(ocText)
                                // A 200 reply without online_count sets the count to 0; non-200
                                // replies leave it unchanged.
                                dynamicOnlineCount.value = ocObj.optInt("online_count", 0)
                            }
                        } finally {
                            ocConn.disconnect()
                        }
                    } catch (_: Exception) {}
                }

                // Repair OFFLINE membership + update perms
                if (isGroup && groupId.isNotEmpty()) {
                    try {
                        // The row is ensured before updatePerm so that the update has a row to
                        // change. The admin flag passed is true if the server reported admin or if
                        // the stored mobile equals the creator.
                        db.groupMembershipDao().ensureRow(groupId)
                        db.groupMembershipDao().updatePerm(groupId,
                            groupWhoCanPost.value,
                            isMeGroupAdmin.value || (myMobile.isNotEmpty() && drawerCreator == myMobile),
                        )
                    } catch (_: Exception) { }
                }

                // Authoritative creator from server
                if (myMobile.isNotEmpty() && drawerCreator == myMobile) isMeCreator.value = true
                // isMeCreator, set just above, is only ever switched to true here, never back to
                // false. The channel creator name comes from creator_name if the server sent one,
                // otherwise from the contact's trimmed first and last name, otherwise from the
                // mobile itself. For example, with no creator_name and no saved contact, the name
                // shown equals the mobile.
                if (isChannel && drawerCreator.isNotEmpty()) {
                    channelCreatorMobile.value = drawerCreator
                    val cName = root.optString("creator_name", "").takeIf { it.isNotEmpty() } ?: run {
                        val c = db.contactDao().getContact(drawerCreator)
                        ((c?.firstName ?: "") + " " + (c?.lastName ?: "")).trim().ifEmpty { drawerCreator }
                    }
                    channelCreatorName.value = cName
                }
            }
            } finally {
                // disconnect runs even when reading or JSON parsing throws; the exception then
                // falls to the outer catch and is silently dropped.
                conn.disconnect()
            }
        } catch (_: Exception) { }
    }
}
