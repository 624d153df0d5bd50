/*
 * Shows a Compose screen that previews label bitmaps, optionally paired with number bitmaps at the
 * same indexes, and lets the user print either list to a printer host or step through writing
 * labels to NFC cards one at a time. Local state holds the typed host, a busy flag and the last
 * print result. A print hands the host to onSaveHost, runs BrotherQlRaster.send on the IO
 * dispatcher and writes the outcome back into that state. NFC progress belongs to the caller
 * through NfcUi: the screen reads its index, names, status and ok flag, forwards start, skip and
 * stop clicks, and scrolls the list whenever the index changes.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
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
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * bitmaps and numberBitmaps are matched by position, widthMm is passed unchanged to the printer
 * send, and a null nfc hides the whole NFC section.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LabelPrintScreen(
    bitmaps: List<Bitmap>,
    numberBitmaps: List<Bitmap> = emptyList(),
    subtitle: String,
    widthMm: Int,
    initialHost: String,
    onSaveHost: (String) -> Unit,
    onFinish: () -> Unit,
    nfc: NfcUi? = null,
) {
    val scope = rememberCoroutineScope()
    // remember has no key here, so the field starts from initialHost only on first composition and
    // later changes to initialHost do not overwrite what the user typed.
    var ip by remember { mutableStateOf(initialHost) }
    // While busy is true, both print buttons are disabled and a spinner is shown, so a second send
    // cannot start before the first one reports back.
    var busy by remember { mutableStateOf(false) }
    var status by remember { mutableStateOf("") }
    // Only chooses the colour of the status line: green after a send with no error, red otherwise.
    var ok by remember { mutableStateOf(false) }
    val listState = androidx.compose.foundation.lazy.rememberLazyListState()
    // A negative index is how an idle NFC session is represented, so only an index of zero or more
    // counts as an active walk through the cards.
    val nfcActive = nfc != null && nfc.index >= 0

    // Keyed on the index, so the effect reruns each time the caller moves to another card; a null
    // nfc or a negative index scrolls nothing.
    androidx.compose.runtime.LaunchedEffect(nfc?.index) {
        val index = nfc?.index ?: -1
        if (index >= 0) {
            // +1 skips the header item at the top of the list; scroll failures are ignored
            try {
                listState.animateScrollToItem(index + 1)
            } catch (e: Exception) {
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { LabelPrintTitle(subtitle) },
                navigationIcon = { IconButton(onClick = onFinish) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding),
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            // weight(1f) gives the list all height left over after the controls column, so the
            // host field and buttons stay on screen however many labels there are.
            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth().background(Color(0xFFF2F2F2)),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
            ) {
                item { Text("لیبل‌ها") }
                // Row idx sits at list position idx + 1 because of the header item above it, which
                // is the offset the scroll effect uses.
                items(bitmaps.size) { idx ->
                    val bmp = bitmaps[idx]
                    // nfcActive is only true when nfc is not null, which is what the non-null
                    // assertion relies on.
                    val highlight = nfcActive && nfc!!.index == idx
                    Column(horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
                        ) {
                            // getOrNull means a numberBitmaps list shorter than bitmaps, or an
                            // empty one, just leaves later rows without a second image.
                            val qr = numberBitmaps.getOrNull(idx)
                            Image(
                                bitmap = bmp.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier.width(220.dp).background(Color.White).border(width = if (highlight) 4.dp else 1.dp, color = if (highlight) Color(0xFF2563EB) else Color(0xFFCCCCCC)),
                                contentScale = ContentScale.Fit
                            )
                            if (qr != null) {
                                Image(
                                    bitmap = qr.asImageBitmap(),
                                    contentDescription = null,
                                    modifier = Modifier.width(220.dp).background(Color.White).border(width = 1.dp, color = Color(0xFFCCCCCC)),
                                    contentScale = ContentScale.Fit
                                )
                            }
                        }
                        // For names ["A", ""] and two labels, row 0 reads "A · 1 / 2" while row 1
                        // has an empty name and reads "2 / 2"; a null nfc or a missing name also
                        // gives no prefix.
                        val nfcLabel = nfc?.names?.getOrNull(idx)?.let { if (it.isNotEmpty()) "$it · " else "" } ?: ""
                        Text(
                            "${nfcLabel}${idx + 1} / ${bitmaps.size}",
                            color = if (highlight) Color(0xFF2563EB) else Color.Gray,
                            fontWeight = if (highlight) FontWeight.Bold else FontWeight.Normal,
                            fontSize = 12.sp
                        )
                    }
                }
                item { Text("—") }
            }

            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = androidx.compose.ui.Alignment.Start
            ) {
                OutlinedTextField(
                    value = ip,
                    onValueChange = { ip = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(tr("labelprint.printer_ip", "آدرس پرینتر (وای فای خانه/مغازه مثلا 192.168.0.122، وای فای خود پرینتر 192.168.118.1)")) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                    singleLine = true
                )

                // status is empty before the first print and is cleared again at the start of each
                // print, so the line disappears while a send is running.
                if (status.isNotEmpty()) {
                    Text(
                        status,
                        color = if (ok) Color(0xFF2E7D32) else Color(0xFFC62828),
                        fontSize = 14.sp
                    )
                }

                // Sends the given labels to the printer; a null result from send means success
                val printList: (List<Bitmap>) -> Unit = { list ->
                    busy = true
                    status = ""
                    ok = false
                    onSaveHost(ip)
                    scope.launch {
                        // The send runs on the IO dispatcher so the printer connection does not
                        // block the main thread; the state updates after it happen back in the
                        // composition scope.
                        val err = withContext(Dispatchers.IO) {
                            BrotherQlRaster.send(ip, list, widthMm)
                        }
                        busy = false
                        ok = err == null
                        // A non-null result is an error message and is shown as it is; otherwise
                        // the success text has %s replaced by the number of labels sent, for
                        // example "3" for three bitmaps.
                        status = err ?: tr("labelprint.sent", "به پرینتر فرستاده شد (%s برچسب)")
                            .replace("%s", list.size.toString())
                    }
                }

                Row(
                    verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The main button always prints bitmaps, and it stays disabled while busy,
                    // while the host field is empty or when there are no labels.
                    Button(
                        onClick = { printList(bitmaps) },
                        modifier = Modifier.weight(1f).height(52.dp),
                        enabled = !busy && ip.isNotEmpty() && bitmaps.isNotEmpty()
                    ) {
                        // The caption depends only on whether number bitmaps exist, but both
                        // variants show the count of bitmaps, not of number bitmaps.
                        Text(
                            if (numberBitmaps.isNotEmpty()) {
                                tr("labelprint.print_qr_n", "چاپ %s بارکد").replace("%s", bitmaps.size.toString())
                            } else {
                                tr("labelprint.print_n", "چاپ %s برچسب").replace("%s", bitmaps.size.toString())
                            },
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // The second button appears only when number bitmaps exist, so its enabled
                    // check does not need to test that list for emptiness again.
                    if (numberBitmaps.isNotEmpty()) {
                        Spacer(Modifier.width(10.dp))
                        Button(
                            onClick = { printList(numberBitmaps) },
                            modifier = Modifier.weight(1f).height(52.dp),
                            enabled = !busy && ip.isNotEmpty()
                        ) {
                            Text(
                                tr("labelprint.print_tableno_n", "چاپ %s شماره\u0654 میز")
                                    .replace("%s", numberBitmaps.size.toString()),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                    // The spinner sits at the end of the same row and disappears when the
                    // coroutine clears busy.
                    if (busy) {
                        Spacer(Modifier.width(12.dp))
                        CircularProgressIndicator(modifier = Modifier.width(28.dp))
                    }
                }

                // The NFC section is drawn only when the caller supplies nfc; its own status line
                // is separate from the print status above.
                if (nfc != null) {
                    val n = nfc
                    val active = nfcActive
                    if (active) {
                        // A missing or empty name falls back to the 1-based position, so index 2
                        // with no name shows "3".
                        val name = n.names.getOrNull(n.index).orEmpty().ifEmpty { (n.index + 1).toString() }
                        // %1 is the card name, %2 the 1-based position and %3 the total label
                        // count; at index 1 of four labels with name "B" they become "B", "2" and
                        // "4".
                        val hint = tr("labelprint.nfc_hold", "\uD83D\uDCE1 %1 — کارت را پشت گوشی بگیر (%2 از %3)")
                            .replace("%1", name)
                            .replace("%2", (n.index + 1).toString())
                            .replace("%3", bitmaps.size.toString())
                        Text(hint, color = Color(0xFF2563EB), fontWeight = FontWeight.Bold, fontSize = 15.sp)
                    }
                    if (n.status.isNotEmpty()) {
                        Text(n.status, color = if (n.ok) Color(0xFF2E7D32) else Color(0xFFC62828), fontSize = 14.sp)
                    }
                    // When idle, a single button starts the walk at index 0; once active, it is
                    // replaced by skip and stop buttons whose handlers come straight from nfc.
                    if (!active) {
                        OutlinedButton(
                            onClick = { n.onStart(0) },
                            modifier = Modifier.fillMaxWidth().height(48.dp)
                        ) {
                            Text(
                                tr("labelprint.nfc_write_n", "\uD83D\uDCE1 نوشتن روی NFC (%s کارت)")
                                    .replace("%s", bitmaps.size.toString()),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    } else {
                        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = androidx.compose.ui.Alignment.Top) {
                            OutlinedButton(
                                onClick = n.onSkip,
                                modifier = Modifier.weight(1f).height(46.dp)
                            ) { Text(tr("labelprint.nfc_skip", "رد شدن")) }
                            OutlinedButton(
                                onClick = n.onStop,
                                modifier = Modifier.weight(1f).height(46.dp)
                            ) { Text(tr("labelprint.nfc_stop", "تمام")) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Used as the top bar title of LabelPrintScreen, taking the subtitle that screen was given.
 */
@Composable
private fun LabelPrintTitle(subtitle: String) {
    // An empty subtitle falls back to the generic title.
    Text(
        text = if (subtitle.isNotEmpty()) subtitle else tr("labelprint.title", "چاپ لیبل"),
        fontWeight = FontWeight.Bold
    )
}
