/*
 * Lists the phone's contacts with a search field and sends a tap either into an existing chat or
 * to a contact card. onCreate reads the optional extras and registers the permission request. It
 * then loads at once if the permission is already held, or asks for it first. onPermissionResult
 * reads the contacts provider on an IO thread into the contacts state, and the screen filters that
 * list by searchQuery on every change. onContactClick resolves a tapped contact's numbers through
 * PhoneUserCache before choosing openDirectChat or ContactDetailsActivity. contacts and
 * searchQuery are activity fields, so they survive recomposition but are rebuilt when the activity
 * is recreated.
 */
package ir.telvevo

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import coil3.compose.AsyncImage
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.designsystem.theme.TelveVoTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The phone's contacts (READ_CONTACTS), searchable by name or number. Opened by the home screen's new-chat button.
 * Tapping a contact looks its numbers up among the app's users: a user's chat opens; anyone else gets the
 * contact card (ContactDetailsActivity), which carries the optional recipientUsername/recipientMobile/adId extras on.
 */
class ContactsActivity : ComponentActivity() {
    /**
     * Filled after the permission is granted. It stays empty when the permission is refused.
     */
    private val contacts = mutableStateOf<List<Contact>>(emptyList())
    /**
     * The raw search text. Filtering trims it, but the field shows it as typed.
     */
    private val searchQuery = mutableStateOf("")
    /**
     * lateinit, assigned in onCreate before it is first used.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recipientUsername = intent.getStringExtra("recipientUsername") ?: ""
        val recipientMobile = intent.getStringExtra("recipientMobile") ?: ""
        val adId = intent.getStringExtra("adId") ?: ""
        // Registered in onCreate, before the activity starts, as the Activity Result API requires.
        // The callback hands the grant result to onPermissionResult.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { onPermissionResult(it) }
        // With the permission already held, loading starts at once and no request is shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            onPermissionResult(true)
        } else {
            permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
        }
        // The content is set after loading has started. The list shows empty until the IO read
        // finishes and contacts changes.
        setDirectionalContent {
            TelveVoTheme { ContactsScreen(recipientUsername, recipientMobile, adId) }
        }
    }

    private fun onSearchQueryChange(query: String) {
        searchQuery.value = query
    }

    private fun onPermissionResult(granted: Boolean) {
        if (!granted) {
            // On refusal only a toast is shown. The list stays empty, and this activity instance
            // never asks again.
            Toast.makeText(this, tr("contacts.permission_denied", "دسترسی به مخاطبین داده نشد"), Toast.LENGTH_SHORT).show()
            return
        }
        // The provider is read on an IO thread, and the result is assigned back on the lifecycle
        // scope. That job ends if the activity is destroyed first.
        lifecycleScope.launch { contacts.value = withContext(Dispatchers.IO) { readPhoneContacts() } }
    }

    /** One Contact per provider contact, with all its numbers, sorted by name. */
    private fun readPhoneContacts(): List<Contact> {
        // Keyed by CONTACT_ID in insertion order. Because the query sorts by DISPLAY_NAME, the
        // map's order is also name order.
        val byId = LinkedHashMap<String, Contact>()
        // This column order fixes the indexes read below: 0 is the id, 1 the name, 2 the number
        // and 3 the photo URI.
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
        )
        // The provider returns one row per phone number, so a contact with several numbers spans
        // several rows. A null cursor gives an empty list.
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC",
        )?.use { c ->
            while (c.moveToNext()) {
                // Rows without a contact id are skipped.
                val id = c.getString(0) ?: continue
                // A missing number becomes "", which is never stored.
                val number = c.getString(2)?.trim().orEmpty()
                val known = byId[id]
                if (known == null) {
                    // The first row of a contact supplies its name and photo. Later rows can only
                    // add numbers.
                    byId[id] = Contact(id, c.getString(1).orEmpty(), listOfNotNull(number.ifEmpty { null }), c.getString(3))
                } else if (number.isNotEmpty() && number !in known.phoneNumbers) {
                    // Example: three rows for one id with "0912 111", "0912 111" and "0935 222"
                    // leave two numbers, because the repeat is skipped. Numbers are compared as
                    // written, so two formats of the same number are both kept.
                    byId[id] = known.copy(phoneNumbers = known.phoneNumbers + number)
                }
            }
        }
        return byId.values.toList()
    }

    private fun onContactClick(contact: Contact, recipientUsername: String, recipientMobile: String, adId: String) {
        lifecycleScope.launch {
            // Numbers are tried in stored order, each normalized first. The first one that
            // PhoneUserCache.lookup resolves decides the user.
            val user = contact.phoneNumbers.firstNotNullOfOrNull { PhoneUserCache.lookup(normalizeIranNumber(it), this@ContactsActivity) }
            if (user != null) {
                // The phone's name for the contact replaces the user's name unless it is blank.
                // The return skips the contact card.
                openDirectChat(user.copy(name = contact.name.ifBlank { user.name }), this@ContactsActivity, AppDatabase.getInstance(this@ContactsActivity))
                return@launch
            }
            // When no number matched, the contact card gets the contact's name, all its numbers,
            // its photo and the three extras this activity was started with.
            startActivity(Intent(this@ContactsActivity, ContactDetailsActivity::class.java).apply {
                putExtra("contactName", contact.name)
                putStringArrayListExtra("contactNumbers", ArrayList(contact.phoneNumbers))
                putExtra("contactPhotoUri", contact.photoUri)
                putExtra("recipientUsername", recipientUsername)
                putExtra("recipientMobile", recipientMobile)
                putExtra("adId", adId)
            })
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ContactsScreen(recipientUsername: String, recipientMobile: String, adId: String) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = ComposableSingletonsContactsActivityKt.titleText,
                    navigationIcon = { IconButton(onClick = { finish() }, content = ComposableSingletonsContactsActivityKt.backIcon) },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.primary),
                )
            },
        ) { padding ->
            Column(Modifier.fillMaxSize().padding(padding)) {
                // Each keystroke updates searchQuery, which re-filters the list below.
                OutlinedTextField(
                    value = searchQuery.value,
                    onValueChange = { onSearchQueryChange(it) },
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    leadingIcon = ComposableSingletonsContactsActivityKt.searchIcon,
                    placeholder = ComposableSingletonsContactsActivityKt.searchHint,
                    singleLine = true,
                )
                LazyColumn(Modifier.fillMaxSize()) { contactList(recipientUsername, recipientMobile, adId) }
            }
        }
    }

    private fun LazyListScope.contactList(recipientUsername: String, recipientMobile: String, adId: String) {
        // An empty or all-space query shows every contact.
        val q = searchQuery.value.trim()
        // Names match case-insensitively; numbers match as a plain substring of the stored text.
        // For example, "0912" finds "09121234567" but not "+98 912 123 4567".
        val shown = if (q.isEmpty()) contacts.value else contacts.value.filter { c ->
            c.name.contains(q, ignoreCase = true) || c.phoneNumbers.any { q in it }
        }
        // Keyed by contact id, which readPhoneContacts makes unique within the list.
        items(shown, key = { it.id }) { contact ->
            ContactItem(contact) { onContactClick(contact, recipientUsername, recipientMobile, adId) }
        }
    }

    @Composable
    private fun ContactItem(contact: Contact, onClick: () -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val avatar = Modifier.size(44.dp).clip(CircleShape)
            // A contact with a photo URI shows it cropped into the circle. Any other contact gets
            // a tinted circle with its firstLetter.
            if (contact.photoUri != null) {
                AsyncImage(model = contact.photoUri, contentDescription = null, modifier = avatar, contentScale = ContentScale.Crop)
            } else {
                Box(avatar.background(MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)), contentAlignment = Alignment.Center) {
                    Text(contact.firstLetter.toString(), fontSize = 18.sp)
                }
            }
            Column(Modifier.padding(start = 12.dp)) {
                Text(contact.name, fontSize = 16.sp)
                // Only the first number is shown. A contact with no number shows its name alone.
                contact.phoneNumbers.firstOrNull()?.let {
                    Text(it, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
                }
            }
        }
    }
}
