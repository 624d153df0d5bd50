/*
 * Resolves a username from an incoming link and opens a direct chat with that user, showing only a
 * centered progress spinner meanwhile. Inside one LaunchedEffect, it checks for a login token and
 * looks the user up through the server's by-username endpoint on the IO dispatcher. Back on the
 * composition's coroutine, it either starts ChatActivity or shows a toast. Every outcome ends by
 * finishing this activity.
 */
package ir.telvevo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.authTokenBlocking
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import ir.telvevo.core.network.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class UserChatLinkActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        
        val data: Uri? = intent.data
        // The last path segment is the username, so a link ending in "/u/alice" yields "alice". A
        // missing intent URI gives an empty string, which leads to the invalid-link toast.
        val username = data?.lastPathSegment ?: ""

        setDirectionalContent {
            TelveVoTheme {
                Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }

                // Keyed on username, which never changes for this activity, so the lookup runs
                // once when the content is first composed.
                LaunchedEffect(username) {
                    if (username.isNotBlank()) {
                        // Without a token there is no point calling the API, so the user is sent
                        // to LoginActivity and the link is dropped rather than resumed after
                        // login.
                        if (authTokenBlocking(this@UserChatLinkActivity).isEmpty()) {
                            startActivity(Intent(this@UserChatLinkActivity, LoginActivity::class.java))
                            finish()
                            return@LaunchedEffect
                        }
                        
                        // Any failure in building, sending or parsing the request (network error,
                        // timeout, non-JSON body) is caught and becomes null, which is then
                        // reported as "user not found".
                        val userJson = withContext(Dispatchers.IO) {
                            try {
                                val baseUrl = ServerConfig.getBaseUrl(this@UserChatLinkActivity)
                                val client = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
                                val encodedUser = URLEncoder.encode(username, "UTF-8")
                                val authToken = AppDatabase.getInstance(this@UserChatLinkActivity).userProfileDao().getToken() ?: ""
                                val req = Request.Builder().url("$baseUrl/api/user/by-username?u=$encodedUser").header("Authorization", "Bearer $authToken").get().build()
                                // HTTP status is not checked, so error responses are parsed like
                                // any other body. A null body becomes "{}", which has no "error"
                                // key, so it passes the check below and then falls into the
                                // incomplete-user branch because "mobile" is missing.
                                val resStr = client.newCall(req).execute().body?.string() ?: "{}"
                                JSONObject(resStr)
                            } catch (e: Exception) { null }
                        }
                        
                        if (userJson != null && !userJson.has("error")) {
                            // optString returns "" for a missing key, so only an explicit "nobody"
                            // blocks the chat.
                            if (userJson.optString("allow_chat") == "nobody") {
                                Toast.makeText(this@UserChatLinkActivity, tr("chats.link_chat_not_allowed", "این کاربر اجازه چت از طریق لینک عمومی را نداده است"), Toast.LENGTH_LONG).show()
                                finish()
                                return@LaunchedEffect
                            }
                            val tMob = userJson.optString("mobile")
                            // If the full name is empty or absent, the username is shown as the
                            // chat title instead.
                            val tName = userJson.optString("full_name").ifEmpty { userJson.optString("username") }
                            
                            // The mobile number is required because ChatActivity is identified by
                            // it; without one the chat cannot be opened.
                            if (tMob.isNotEmpty()) {
                                val chatIntent = Intent(this@UserChatLinkActivity, ChatActivity::class.java)
                                chatIntent.putExtra("username", tName)
                                chatIntent.putExtra("usermobile", tMob)
                                // The conversation id is built from the mobile number, e.g. mobile
                                // "123" gives "direct_chat_123".
                                chatIntent.putExtra("uniqueId", "direct_chat_$tMob")
                                // CLEAR_TOP brings back an existing ChatActivity and clears the
                                // activities above it instead of stacking another copy; finish()
                                // then removes this loading screen from the back stack.
                                chatIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                startActivity(chatIntent)
                                finish()
                            } else {
                                Toast.makeText(this@UserChatLinkActivity, tr("chats.link_user_incomplete", "اطلاعات کاربر ناقص است"), Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        } else {
                            // Covers a null result from the request block as well as a server
                            // reply carrying an "error" key.
                            Toast.makeText(this@UserChatLinkActivity, tr("chats.link_user_not_found", "کاربر پیدا نشد"), Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    } else {
                        Toast.makeText(this@UserChatLinkActivity, tr("chats.link_invalid", "آدرس نامعتبر"), Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            }
        }
    }
}
