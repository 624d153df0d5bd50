/*
 * Runs the add-gadget flow in Compose. AddGadgetAction obtains the Bluetooth permissions and opens
 * AddGadgetDialog. The dialog searches for one advertising gadget over BLE, connects to it, shows
 * the Wi-Fi networks the gadget reports, and passes the chosen credentials to provisionGadget.
 * Dialog state lives in remembered MutableState holders, and several holders are handed whole to
 * provisionGadget so its coroutine can update them. MyGadgetsList, shown inside the dialog, loads
 * this account's gadgets, checks each one's online status in turn, and removes a gadget through
 * deleteGadget after confirmation.
 */
package ir.telvevo.ble

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import ir.telvevo.tr
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddGadgetDialog(
    onDismiss: () -> Unit,
) {
    val ctx = LocalContext.current
    // Scope tied to the dialog's composition. The provisioning coroutine started by the confirm
    // button runs here, so it is cancelled when the dialog leaves composition.
    val scope = rememberCoroutineScope()

    // Starts true so the first frame already shows the searching row, before the LaunchedEffect
    // below has run.
    var scanning by remember { mutableStateOf(true) }
    // The holder is kept next to the delegated var so that this same state object can be passed to
    // provisionGadget. The same pattern is used for ssid, pass, connection and step.
    val foundState = remember { mutableStateOf<FoundGadget?>(null) }
    var found by foundState
    // Bumped by both retry buttons. Because it keys the LaunchedEffect below, each increment
    // cancels any running pass and starts a fresh search and connect.
    var scanAttempt by remember { mutableStateOf(0) }
    val ssidState = remember { mutableStateOf("") }
    var ssid by ssidState
    val passState = remember { mutableStateOf("") }
    var pass by passState
    // Live BLE Wi-Fi scan: the gadget scans the nearby networks while it is
    // connected inside connectAndScanWifi.
    val connectionState = remember { mutableStateOf<GadgetConnection?>(null) }
    var connection by connectionState
    var connecting by remember { mutableStateOf(false) }
    /** The gadget could not be connected; its reason is shown with a retry
     *  button instead of the Wi-Fi fields. */
    var connectError by remember { mutableStateOf<String?>(null) }
    // Networks from the last finished gadget scan. The SSID dropdown can only open while this list
    // is non-empty.
    var wifiList by remember { mutableStateOf<List<String>>(emptyList()) }
    // Status line shown under the SSID field. While it is empty, neither the line nor its rescan
    // button is drawn.
    var wifiScanHint by remember { mutableStateOf("") }
    // True from a Scanning event until Done or Failed arrives. While true, a spinner replaces the
    // dropdown arrow and the rescan button is hidden.
    var wifiScanning by remember { mutableStateOf(false) }
    var showSsidDropdown by remember { mutableStateOf(false) }

    // A null step means provisioning has not been started in this dialog.
    val stepState = remember { mutableStateOf<ProvisionStep?>(null) }
    var step by stepState
    // Every step between start and end counts as busy. For example, null gives busy=false;
    // Connecting gives busy=true; Success gives busy=false with done=true; Failed gives both
    // false, so the fields unlock again for another attempt.
    val busy = step != null && step !is ProvisionStep.Success && step !is ProvisionStep.Failed
    val done = step is ProvisionStep.Success

    // Release the GATT-connection whenever the dialog leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            // onDispose reads the delegated var when disposal happens, so it closes whichever
            // connection is current at that moment. The null-safe call covers the cases where none
            // was made or the reference was already cleared after provisioning.
            connection?.close()
        }
    }

    LaunchedEffect(scanAttempt) {
        // Everything is reset first so a retry never shows the previous gadget, networks or error.
        // The old link is closed before the new search so only one connection stays open.
        scanning = true
        found = null
        connection?.close()
        connection = null
        connectError = null
        wifiList = emptyList()
        wifiScanHint = ""
        // Suspends until the search ends. A null result leaves found null, which shows the
        // not-found row with its retry button and skips connecting.
        val gadget = BleProvisionManager.findDevice(ctx)
        found = gadget
        scanning = false
        gadget?.let { g ->
            // Connect and display the gadget's live Wi-Fi networks while connected.
            connecting = true
            // The event callback can fire while this call is still suspended, so the network list
            // and hint may fill in before the connection result is returned.
            val conn = BleProvisionManager.connectAndScanWifi(
                ctx, g.device
            ) { event ->
                when (event) {
                    is WifiScanEvent.Scanning -> {
                        wifiScanning = true
                        wifiScanHint = tr(
                            "gadget.wifi_scanning",
                            "🔎 خودِ گجت داره وای\u200cفای\u200cهای اطراف رو اسکن می\u200cکنه…"
                        )
                    }
                    is WifiScanEvent.Done -> {
                        wifiScanning = false
                        wifiList = event.networks
                        // The fallback text carries a %d placeholder that is swapped for the
                        // count. For example, three networks turn "%d" into "3".
                        wifiScanHint = if (event.networks.isEmpty()) {
                            tr(
                                "gadget.wifi_none",
                                "هیچ وای\u200cفای\u200cای پیدا نشد — SSID رو دستی بنویس."
                            )
                        } else {
                            tr(
                                "gadget.wifi_found",
                                "✅ %d وای\u200cفای پیدا شد — از لیست انتخاب کن یا دستی بنویس."
                            ).replace("%d", event.networks.size.toString())
                        }
                        // Preselects the first network only when the field is blank. A name the
                        // user typed, or one picked after an earlier scan, is not overwritten by a
                        // rescan.
                        if (ssid.isBlank() && event.networks.isNotEmpty()) {
                            ssid = event.networks[0]
                        }
                    }
                    is WifiScanEvent.Failed -> {
                        wifiScanning = false
                        wifiScanHint = tr(
                            "gadget.wifi_scan_failed",
                            "❌ اسکنِ وای\u200cفای رو گجت شکست خورد — SSID رو دستی بنویس."
                        )
                    }
                }
            }
            // Cleared before the result is read, so the connecting spinner gives way to either the
            // Wi-Fi fields or the error row.
            connecting = false
            // connection is set only on success. Both the credential fields and the confirm button
            // depend on it being non-null.
            conn.onSuccess { connection = it }
                .onFailure {
                    // If the failure carries no message, a fixed rejection text is shown instead.
                    connectError = it.message ?: tr(
                        "gadget.connect_rejected", "اتصال به گجت رد شد"
                    )
                }
        }
    }

    // Outside taps and back presses are ignored while busy. The confirm button needs all of these:
    // not busy, not yet done, a live connection and a non-blank SSID.
    AlertDialog(
        onDismissRequest = { if (!busy) onDismiss() },
        confirmButton = {
            TextButton(
                enabled = !busy && !done && connection != null && ssid.isNotBlank(),
                onClick = {
                    connection?.let { conn ->
                        found?.device?.address?.let { address ->
                            step = ProvisionStep.Connecting
                            // If found or its device address is null, nothing is launched and step
                            // stays unchanged. Once provisionGadget returns, the local connection
                            // reference is dropped. That hides the credential fields and leaves
                            // onDispose nothing to close.
                            scope.launch {
                                provisionGadget(ctx, conn, address, foundState, ssidState, passState, stepState, connectionState)
                                connection = null
                            }
                        }
                    }
                },
            ) { Text(tr("gadget.connect", "اتصال")) }
        },
        dismissButton = {
            TextButton(
                enabled = !busy,
                onClick = onDismiss,
            ) { Text(tr(if (done) "common.close" else "common.cancel",
                if (done) "بستن" else "انصراف")) }
        },
        title = { Text(tr("gadget.add_title", "افزودن گجت")) },
        text = {
            Column(horizontalAlignment = Alignment.Start) {
                // This account's provisioned gadgets, each with an
                // online/offline indicator (green = currently online).
                MyGadgetsList()

                // Hint asking the user to power on a board that is still advertising and not yet
                // provisioned.
                Text(
                    tr("gadget.power_hint",
                        "برد رو روشن کن و مطمئن شو هنوز provision نشده (داره advertise می\u200cکنه)."),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 13.sp,
                )
                Spacer(Modifier.height(10.dp))

                // Scan status
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Shows one of three states: still searching, gadget found, or nothing found
                    // with a retry button.
                    if (scanning) {
                        CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                        Spacer(Modifier.width(8.dp))
                        Text(
                            tr("gadget.searching", "در حالِ جستجوی گجت…"),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 13.sp,
                        )
                    } else if (found != null) {
                        Text(buildAnnotatedString {
                            append(tr("gadget.found_type", "✅ گجت پیدا شد — نوع: "))
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold, fontSize = 15.sp,
                                color = Color(0xFF1565C0))) {
                                // The bold type label is derived from the gadget's advertised name
                                // by deviceTypeLabel.
                                append(deviceTypeLabel(found!!.name))
                            }
                            // The serial shown to the user is the gadget's Bluetooth device
                            // address.
                            append(
                                tr(
                                    "gadget.found_serial", " — سریال: "
                                ) + found!!.device.address
                            )
                        }, color = MaterialTheme.colorScheme.onSurface, fontSize = 13.sp)
                    } else {
                        Column {
                            Text(
                                tr("gadget.not_found", "❌ گجتی پیدا نشد"),
                                color = MaterialTheme.colorScheme.error,
                                fontSize = 13.sp,
                            )
                            TextButton(onClick = { scanAttempt++ }) {
                                Text(tr("gadget.retry", "تلاش دوباره"))
                            }
                        }
                    }
                }

                // The connection progress and error rows appear only once a gadget has been found.
                if (found != null) {
                    Spacer(Modifier.height(6.dp))
                    if (connecting) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            CircularProgressIndicator(Modifier.size(14.dp), strokeWidth = 2.dp)
                            Spacer(Modifier.width(8.dp))
                            Text(
                                tr("gadget.step_connecting", "در حالِ اتصال به گجت…"),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 12.sp,
                            )
                        }
                    } else if (connectError != null) {
                        Column {
                            Text("❌ $connectError", color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
                            // Retry reruns the whole pass, starting with a fresh device search,
                            // rather than only reconnecting to the same device.
                            TextButton(onClick = { scanAttempt++ }) {
                                Text(tr("gadget.retry", "تلاش دوباره"))
                            }
                        }
                    }
                }

                // Credential fields exist only while a live connection is held, so they disappear
                // after a failed connect or once provisioning returns.
                if (connection != null) {
                    Spacer(Modifier.height(10.dp))
                    // Credentials (SSID selectable when the chip scan gave a
                    // list; password always typed by the user).
                    ExposedDropdownMenuBox(
                        expanded = showSsidDropdown && wifiList.isNotEmpty(),
                        onExpandedChange = { if (!busy && !done) showSsidDropdown = it },
                    ) {
                        // Typing a name by hand closes the dropdown, so suggestions do not cover
                        // the field while the user edits.
                        OutlinedTextField(
                            value = ssid,
                            onValueChange = {
                                ssid = it
                                showSsidDropdown = false
                            },
                            enabled = !busy && !done,
                            label = { Text(
                                tr("gadget.wifi_ssid", "نام وای\u200cفای (SSID)")) },
                            trailingIcon = {
                                if (wifiScanning) {
                                    CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                                } else if (wifiList.isNotEmpty()) {
                                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = showSsidDropdown)
                                }
                            },
                            singleLine = true,
                            modifier = Modifier
                                .fillMaxWidth()
                                .menuAnchor(MenuAnchorType.PrimaryEditable, !busy && !done),
                        )
                        // `menuAnchor` pins the menu to the field's bottom edge.
                        ExposedDropdownMenu(
                            expanded = showSsidDropdown && wifiList.isNotEmpty(),
                            onDismissRequest = { showSsidDropdown = false },
                            shape = RoundedCornerShape(12.dp),
                        ) {
                            // Picking a network replaces the SSID text and closes the menu.
                            wifiList.forEach { net ->
                                DropdownMenuItem(
                                    text = { Text(net) },
                                    onClick = {
                                        ssid = net
                                        showSsidDropdown = false
                                    },
                                )
                            }
                        }
                    }
                    if (wifiScanHint.isNotEmpty()) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                wifiScanHint,
                                Modifier.weight(1f),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 11.sp,
                            )
                            // Rescan is offered only when no scan is running and provisioning is
                            // neither running nor finished.
                            if (!wifiScanning && !busy && !done) {
                                // Results of the rescan are reported through the same event
                                // callback given to connectAndScanWifi, which refreshes the list
                                // and the hint.
                                TextButton(onClick = { connection?.rescanWifi() }) {
                                    Text(tr("gadget.wifi_rescan", "اسکن دوباره"))
                                }
                            }
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    // The password is never prefilled and is masked on screen.
                    OutlinedTextField(
                        value = pass, onValueChange = { pass = it },
                        enabled = !busy && !done,
                        label = { Text(tr("gadget.wifi_pass", "گذرواژه وای\u200cفای")) },
                        singleLine = true,
                        visualTransformation = PasswordVisualTransformation(),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                // Provisioning progress
                if (step != null) {
                    Spacer(Modifier.height(12.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The spinner shows only for in-progress steps. A Failed step is drawn in
                        // the error color with its reason.
                        if (busy) {
                            CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                            Spacer(Modifier.width(8.dp))
                        }
                        Text(
                            stepLabel(step!!),
                            color = if (step is ProvisionStep.Failed) MaterialTheme.colorScheme.error
                            else MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 13.sp,
                        )
                    }
                }
            }
        },
    )
}

/** Counts the gadgets added in this run; each [MyGadgetsList] on screen lists the gadgets again when it grows. */
internal val gadgetsAdded = mutableIntStateOf(0)

/**
 * The settings bar's add control: it asks for the Bluetooth permissions that the scan needs when they are
 * missing, then opens [AddGadgetDialog].
 */
@Composable
fun AddGadgetAction() {
    val ctx = LocalContext.current
    var open by remember { mutableStateOf(false) }
    // If any requested permission is refused, the dialog simply stays closed and no message is
    // shown.
    val askPermissions = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        if (granted.values.all { it }) open = true
    }
    // When the permissions are already held, the system prompt is skipped and the dialog opens at
    // once.
    IconButton(onClick = {
        if (BleProvisionManager.hasBlePermissions(ctx)) open = true
        else askPermissions.launch(BleProvisionManager.requiredPermissions())
    }) { Icon(Icons.Filled.Add, tr("gadget.add_title", "افزودن گجت")) }
    // Dismissing only clears this flag. The dialog then leaves composition, and its own dispose
    // step closes any open connection.
    if (open) AddGadgetDialog(onDismiss = { open = false })
}

/**
 * Lists the gadgets provisioned to this account with an online/offline
 * indicator (green dot = online). Each row has a Delete button that asks for
 * confirmation before the gadget is removed.
 */
@Composable
fun MyGadgetsList() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // These holders are passed whole to deleteGadget so it can update the list, the target and the
    // busy flag after the delete call finishes.
    val devicesState = remember { mutableStateOf<List<BleProvisionManager.MyDevice>?>(null) }
    var devices by devicesState
    // Maps serial to online status. A missing or null entry means the status is still pending or
    // unknown.
    var online by remember { mutableStateOf<Map<String, Boolean?>>(emptyMap()) }
    val deletingState = remember { mutableStateOf<BleProvisionManager.MyDevice?>(null) }
    var deleting by deletingState
    val deleteBusyState = remember { mutableStateOf(false) }
    var deleteBusy by deleteBusyState

    // Runs when the list is composed and again after a gadget has been added. A failed fetch is
    // treated as an empty list, which renders nothing.
    LaunchedEffect(gadgetsAdded.intValue) {
        // Result.getOrNull turns any failure into null, which the elvis operator replaces with an
        // empty list.
        val list = BleProvisionManager.listMyDevices(ctx).getOrNull() ?: emptyList()
        devices = list
        // Status checks run one after another, each suspending, so rows change from pending to
        // online or offline in list order. A device with a blank serial never gets an entry and
        // keeps the pending mark.
        for (d in list) {
            if (d.serial.isNotBlank()) {
                val alive = BleProvisionManager.myDeviceOnlineStatus(ctx, d.serial)
                // A new map is assigned on each step so Compose notices the change. Entries from
                // an earlier run stay until they are overwritten, and a null status keeps the
                // pending mark.
                online = online + (d.serial to alive)
            }
        }
    }

    val list = devices
    // Both the not-yet-loaded null and an empty list render nothing, not even spacing.
    if (!list.isNullOrEmpty()) {
        Column {
            for (d in list) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Switching on the Boolean? covers all three cases. A serial that is
                        // absent from the map also reads as null and shows the hourglass.
                        val (dot, color) = when (online[d.serial]) {
                            true -> tr("gadget.online", "🟢 آنلاین") to Color(0xFF2FA84F)
                            false -> tr("gadget.offline", "⚪ آفلاین") to MaterialTheme.colorScheme.error
                            null -> "⏳" to MaterialTheme.colorScheme.onSurfaceVariant
                        }
                        Text(dot, color = color, fontSize = 11.sp)
                        Spacer(Modifier.width(8.dp))
                        Text(d.label, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    }
                    // Delete only selects the target, which opens the confirmation dialog below.
                    // Nothing is removed until the user confirms.
                    TextButton(onClick = { deleting = d }) {
                        Text(tr("common.delete", "حذف"), color = MaterialTheme.colorScheme.error)
                    }
                }
                Spacer(Modifier.height(6.dp))
            }
            Spacer(Modifier.height(6.dp))
        }
    }

    // Copied to a local val so the non-null check smart-casts for the label and for the
    // deleteGadget call.
    val target = deleting
    if (target != null) {
        AlertDialog(
            onDismissRequest = { if (!deleteBusy) deleting = null },
            confirmButton = {
                TextButton(
                    enabled = !deleteBusy,
                    onClick = {
                        deleteBusy = true
                        scope.launch {
                            // On success every listed entry sharing that serial disappears and the
                            // confirmation closes; on failure it stays open.
                            deleteGadget(ctx, target, devicesState, deletingState, deleteBusyState)
                        }
                    },
                ) {
                    // While the request runs, the label switches to a deleting text and both
                    // buttons stay disabled.
                    Text(
                        tr(if (deleteBusy) "gadget.deleting" else "common.delete",
                            if (deleteBusy) "در حالِ حذف…" else "حذف"),
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            },
            dismissButton = {
                TextButton(
                    enabled = !deleteBusy,
                    onClick = { deleting = null },
                ) { Text(tr("common.cancel", "انصراف")) }
            },
            title = {
                Text(tr("gadget.delete_title", "حذفِ «%s»؟").replace("%s", target.label))
            },
            text = {
                Text(tr("gadget.delete_hint", "این گجت از حسابت حذف می\u200cشه."))
            },
        )
    }
}

/**
 * Maps each provisioning step to the text shown under the fields. The fallback texts are passed to
 * tr with their keys, and a Failed step shows its reason after a cross mark.
 */
private fun stepLabel(step: ProvisionStep): String = when (step) {
    is ProvisionStep.Scanning ->
        tr("gadget.step_scanning", "در حالِ پیدا کردنِ گجت…")
    is ProvisionStep.Registering ->
        tr("gadget.step_registering", "در حالِ گرفتنِ توکن از سرور…")
    is ProvisionStep.Connecting ->
        tr("gadget.step_connecting", "در حالِ اتصال به گجت…")
    is ProvisionStep.Writing ->
        tr("gadget.step_writing", "در حالِ فرستادنِ وای\u200cفای و توکن…")
    is ProvisionStep.ConfirmingConnection ->
        tr("gadget.step_confirming", "برد داره با همین وای\u200cفای امتحان می\u200cکنه وصل بشه… (تا ۱۵ ثانیه)")
    is ProvisionStep.Success ->
        tr("gadget.step_success", "✅ گجت با موفقیت وصل شد!")
    is ProvisionStep.Failed ->
        "❌ ${step.reason}"
}
