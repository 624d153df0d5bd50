/*
 * Renders a phone-number input made of a country button and a digits-only text field, and reports
 * each edit to the caller as a canonical number string. Each accepted keystroke or country change
 * goes through emit, which uses libphonenumber to produce E.164, or a leading-0 national form for
 * Iran. The selected region code is saved in the "LoginPref" preferences so that the next
 * composition starts from it. CountryPickerDialog filters the region list that loadCountries
 * builds, and isValidCanonicalMobile checks the strings that emit produces.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * Single lazily created libphonenumber instance, shared by validation, emit and loadCountries.
 */
private val phoneUtil: PhoneNumberUtil by lazy { PhoneNumberUtil.getInstance() }

/**
 * Persian names keyed by region code; they are used only when the UI language is "fa" and replace
 * whatever the JVM locale data gives for those regions.
 */
private val faNameOverrides: Map<String, String> = mapOf(
    "EH" to "صحرای غربی",
    "AC" to "جزیرهٔ آسنشن",
    "XK" to "کوزوو"
)

/* ---------- Public API ---------- */

@Composable
fun CountryCodeField(
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val ctx = LocalContext.current
    val prefs = remember { ctx.getSharedPreferences("LoginPref", Context.MODE_PRIVATE) }
    // Built once per composition because remember has no keys, so a language change while this
    // field stays composed does not rename the list.
    val countries = remember { loadCountries() }

    // آخرین کشور ذخیره‌شده یا IR
    val saved = remember {
        // Looks up the stored region code, or "IR" when none is stored, then falls back to IR and
        // then to the first entry; first() throws if the region list is empty.
        countries.firstOrNull { it.iso2 == prefs.getString("saved_cc_iso", "IR") }
            ?: countries.firstOrNull { it.iso2 == "IR" }
            ?: countries.first()
    }

    var country by remember { mutableStateOf(saved) }
    var text by remember { mutableStateOf("") }
    var openPicker by remember { mutableStateOf(false) }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        OutlinedButton(
            onClick = { openPicker = true },
            modifier = Modifier.height(56.dp),
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(1.dp, Color(0xFF2196F3)),
            contentPadding = PaddingValues(12.dp, 0.dp, 12.dp, 0.dp)
        ) { Text("${flagEmoji(country.iso2)} +${country.dialCode}") }

        OutlinedTextField(
            value = text,
            onValueChange = { newRaw ->
                // فقط ارقام و حداکثر ۱۵ کاراکتر
                val ok = newRaw.length <= 15 && newRaw.all(Character::isDigit)
                if (ok) {
                    text = newRaw
                    // The caller receives the canonical form, never the raw field text.
                    emit(onValueChange, text, country)
                }
            },
            modifier = Modifier.weight(1f),
            textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.Center),
            label = { Text(text = LocalizationManager.t("mobile_label", "شمارهٔ موبایل")) },
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = Color(0xFF2196F3),
                unfocusedBorderColor = Color(0xFF2196F3)
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
        )
    }

    if (openPicker) {
        // On selection, the new region is persisted and the current digits are emitted again, so
        // the caller's value is reformatted for the new country without retyping.
        CountryPickerDialog(
            countries = countries,
            onDismiss = { openPicker = false },
            onSelect = {
                country = it
                prefs.edit().putString("saved_cc_iso", country.iso2).apply()
                openPicker = false
                emit(onValueChange, text, country) // کاننیکال مجدد
            }
        )
    }
}

// شماره‌های شروع‌شده با 0 به‌عنوان شمارهٔ ایران بررسی می‌شوند
fun isValidCanonicalMobile(phone: String): Boolean {
    if (phone.isBlank()) return false
    return try {
        // Numbers with a leading "0" are read as Iranian national numbers. With a null region,
        // libphonenumber accepts only input beginning with "+", so other text throws and yields
        // false. This matches emit's output: "09121234567" is parsed as IR, "+14155552671" is
        // parsed as international, and raw fallback digits usually fail.
        val parsed = if (phone.startsWith("0")) phoneUtil.parse(phone, "IR") else phoneUtil.parse(phone, null)
        phoneUtil.isValidNumber(parsed)
    } catch (_: NumberParseException) {
        false
    }
}

/* ---------- Helpers ---------- */

// شماره را به E.164 تبدیل می‌کند؛ برای ایران پیشوند +98 با 0 جایگزین می‌شود
private fun emit(
    onValueChange: (String) -> Unit,
    rawDigitsOnly: String,
    country: Country
) {
    // Input already holds only digits, so trim does not change non-empty text here.
    val digits = rawDigitsOnly.trim()

    // An empty field clears the caller's value instead of passing "" to the parser.
    if (digits.isEmpty()) {
        onValueChange("")
        return
    }

    try {
        // The selected country is the default region, so national digits take its dial code. For
        // example, "9121234567" with IR becomes +989121234567. Parsing does not check validity, so
        // invalid numbers still get formatted.
        val parsed = phoneUtil.parse(digits, country.iso2)
        val e164 = phoneUtil.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164) // مثال: +98912xxxxxxx

        // Iranian numbers are sent in national form: "+989121234567" becomes "0" plus
        // "9121234567", giving "09121234567". Other countries keep the "+" form.
        if (country.iso2 == "IR" && e164.startsWith("+98")) {
            val converted = "0" + e164.substring(3) // "+98912..." -> "0912..."
            onValueChange(converted)
        } else {
            onValueChange(e164)
        }
    } catch (_: NumberParseException) {
        // اگر parse نشد، همان ورودی خام ارسال می‌شود
        onValueChange(digits)
    }
}

@Composable
private fun CountryPickerDialog(
    countries: List<Country>,
    onDismiss: () -> Unit,
    onSelect: (Country) -> Unit
) {
    var q by remember { mutableStateOf("") }
    // Recomputed only when the query or the list changes. A row matches if its name or region code
    // contains the query ignoring case, or its dial code as text contains it, so "98" also matches
    // any code such as 598.
    val filtered = remember(q, countries) {
        val qq = q.trim()
        if (qq.isEmpty()) countries
        else countries.filter {
            it.name.contains(qq, ignoreCase = true) ||
                    it.dialCode.toString().contains(qq) ||
                    it.iso2.contains(qq, ignoreCase = true)
        }
    }

    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.surface) {
            // The height cap keeps the dialog from growing with the list, so the LazyColumn
            // scrolls inside it.
            Column(Modifier.padding(16.dp).heightIn(max = 480.dp)) {
                Text(tr("login.choose_country", "انتخاب کشور"),
                    fontWeight = FontWeight.Bold, fontSize = 16.sp,
                    modifier = Modifier.padding(bottom = 8.dp))

                Box(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp).clip(RoundedCornerShape(50))
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .border(1.dp, Color(0xFF2196F3).copy(alpha = 0.4f), RoundedCornerShape(50))
                        .height(48.dp)
                        .padding(horizontal = 14.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Row(Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Icon(Icons.Default.Search, null, modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant)
                        Spacer(Modifier.width(8.dp))
                        BasicTextField(
                            value = q,
                            onValueChange = { q = it },
                            modifier = Modifier.weight(1f),
                            textStyle = TextStyle(color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp),
                            singleLine = true,
                            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                            decorationBox = { innerTextField ->
                                if (q.isEmpty()) {
                                    Text(
                                        tr("login.search_country", "جستجوی کشور…"),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        fontSize = 14.sp,
                                        maxLines = 1
                                    )
                                }
                                innerTextField()
                            }
                        )
                        // The clear icon appears only while there is query text, and tapping it
                        // resets the filter to the full list.
                        if (q.isNotEmpty()) {
                            Spacer(Modifier.width(8.dp))
                            Icon(
                                Icons.Default.Close,
                                contentDescription = tr("common.clear", "پاک کردن"),
                                modifier = Modifier.size(18.dp).clickable { q = "" },
                                tint = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                }

                LazyColumn {
                    // Region codes come from libphonenumber's set of supported regions, so each
                    // one is unique and is safe as a stable item key.
                    items(filtered, key = { it.iso2 }) { c ->
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { onSelect(c) }.padding(vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            Text(flagEmoji(c.iso2), fontSize = 20.sp)
                            Text(c.name, modifier = Modifier.weight(1f))
                            Text("+" + c.dialCode, color = Color.Gray)
                        }
                    }
                    // With no matches, a "no country" line is shown in place of an empty list.
                    if (filtered.isEmpty()) item {
                        Text(
                            text = tr("login.no_country", "کشوری یافت نشد"),
                            modifier = Modifier.padding(vertical = 16.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds a flag from two Unicode regional-indicator symbols, where 'A' maps to U+1F1E6. For "IR",
 * 'I' (0x49) gives 0x1F1E6-0x41+0x49 = 0x1F1EE and 'R' gives 0x1F1F7. Any input whose length is
 * not 2 gets the white flag.
 */
fun flagEmoji(iso2: String): String {
    if (iso2.length != 2) return "🏳️"
    // Upper-casing first lets "ir" produce the same flag as "IR".
    val s = iso2.uppercase()
    val cps = s.map { 0x1F1E6 - 'A'.code + it.code }
    return cps.joinToString("") { cp -> String(Character.toChars(cp)) }
}

private fun loadCountries(): List<Country> {
    // Country names are localized to Persian only when the app language code is exactly "fa", and
    // to English otherwise.
    val faUi = (AppLang.code.value == "fa")
    val uiLocale = if (faUi) Locale("fa") else Locale.ENGLISH

    return phoneUtil.supportedRegions
        .map { iso ->
            val code = phoneUtil.getCountryCodeForRegion(iso)
            val english = Locale("", iso).getDisplayCountry(Locale.US)
            val localized = Locale("", iso).getDisplayCountry(uiLocale)
            val override = if (faUi) faNameOverrides[iso] else null
            val display = when {
                override != null -> override
                // When no localized name exists, getDisplayCountry returns the region code itself,
                // so the US-English name is used instead.
                localized.equals(iso, true) -> english
                else -> localized
            }
            Country(iso2 = iso, dialCode = code, name = display)
        }
        .sortedBy { it.name }
}
