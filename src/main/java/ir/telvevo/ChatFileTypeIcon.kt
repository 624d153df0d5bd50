/*
 * Sorts a chat attachment into a ChatFileKind from its MIME type or file name, and draws a badge
 * for that kind. chatFileExtension pulls a recognised extension out of the name. chatFileKind
 * tries the MIME string first and falls back to that extension. ChatFileTypeBadge then turns the
 * kind into a color plus either a text label or an icon. chatFileMimeType works the other way,
 * resolving a MIME string through Android's MimeTypeMap, then the given MIME, then a small
 * built-in table.
 */
package ir.telvevo

import android.webkit.MimeTypeMap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Android
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape

private val WORD_EXTS = setOf("doc", "docx", "docm", "dot", "dotx", "odt", "rtf")
private val EXCEL_EXTS = setOf("xls", "xlsx", "xlsm", "xlsb", "csv", "ods")
private val PPT_EXTS = setOf("ppt", "pptx", "pptm", "pps", "ppsx", "odp")
private val ARCHIVE_EXTS = setOf("zip", "rar", "7z", "tar", "gz", "bz2", "xz")
private val AUDIO_EXTS_ICON = setOf("mp3", "m4a", "wav", "ogg", "flac", "aac")
private val VIDEO_EXTS_ICON = setOf("mp4", "mkv", "mov", "webm", "avi", "m4v", "3gp")
private val IMAGE_EXTS_ICON = setOf("jpg", "jpeg", "png", "webp", "gif", "bmp", "heic", "heif")
private val CONTACT_EXTS = setOf("vcf", "vcard")

/**
 * Every extension chatFileExtension will accept as real, including txt, json, xml, html and epub,
 * which chatFileKind still maps to OTHER.
 */
private val KNOWN_EXTS = WORD_EXTS + EXCEL_EXTS + PPT_EXTS + ARCHIVE_EXTS +
    AUDIO_EXTS_ICON + VIDEO_EXTS_ICON + IMAGE_EXTS_ICON + CONTACT_EXTS +
    setOf("pdf", "apk", "txt", "json", "xml", "html", "epub")

@Composable
fun ChatFileTypeBadge(fileName: String, mimeType: String? = null, size: Dp = 40.dp) {
    // Keyed on both inputs, so the classification reruns only when the file name or MIME changes.
    val kind = remember(fileName, mimeType) { chatFileKind(fileName, mimeType) }
    val color = chatFileColor(kind)
    val label = badgeLabel(kind)
    // Only the four kinds that badgeLabel names get the filled rounded square; all other kinds get
    // the tinted circle with an icon.
    if (label != null) {
        Box(
            modifier = Modifier
                .size(size)
                .clip(RoundedCornerShape(size * 0.22f))
                .background(color),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                label,
                color = Color.White,
                fontSize = (size.value * if (label.length == 1) 0.5f else 0.28f).sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.sp,
            )
        }
    } else {
        Box(
            modifier = Modifier
                .size(size)
                .background(color.copy(alpha = 0.2f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                fallbackIcon(kind),
                contentDescription = tr("chatx.file", "فایل"),
                modifier = Modifier.size(size * 0.55f),
                tint = color,
            )
        }
    }
}

/**
 * A null result tells ChatFileTypeBadge to draw fallbackIcon instead of text.
 */
private fun badgeLabel(kind: ChatFileKind): String? = when (kind) {
    ChatFileKind.WORD -> "W"
    ChatFileKind.EXCEL -> "X"
    ChatFileKind.POWERPOINT -> "P"
    ChatFileKind.PDF -> "PDF"
    else -> null
}

/**
 * This when has no else branch, so each ChatFileKind needs its own entry here.
 */
fun chatFileColor(kind: ChatFileKind): Color = when (kind) {
    ChatFileKind.PDF -> Color(0xFFC62828)
    ChatFileKind.WORD -> Color(0xFF185ABD)
    ChatFileKind.EXCEL -> Color(0xFF107C41)
    ChatFileKind.POWERPOINT -> Color(0xFFC43E1C)
    ChatFileKind.ARCHIVE -> Color(0xFFFF8F00)
    ChatFileKind.AUDIO -> Color(0xFF7B1FA2)
    ChatFileKind.VIDEO -> Color(0xFF00838F)
    ChatFileKind.IMAGE -> Color(0xFF00897B)
    ChatFileKind.APK -> Color(0xFF2E7D32)
    ChatFileKind.CONTACT -> Color(0xFF1565C0)
    ChatFileKind.OTHER -> Color(0xFF673AB7)
}

/**
 * Uses the text after the last dot when it is known; otherwise it takes the last known token. For
 * "report.pdf (1)" the direct part is "pdf (1)", and the tokens give "pdf". With no known token it
 * returns the direct part, which may be unknown or empty.
 */
fun chatFileExtension(fileName: String): String {
    val lower = fileName.lowercase()
    val direct = lower.substringAfterLast('.', "")
    if (direct in KNOWN_EXTS) return direct
    val tokens = lower.split('.', '-', '_', ' ', '(', ')', '+', '@')
    tokens.lastOrNull { it in KNOWN_EXTS }?.let { return it }
    return direct
}

/** دستهٔ فایل — از MIME یا اسم فایل. */
fun chatFileKind(fileName: String, mimeType: String? = null): ChatFileKind {
    // A null MIME becomes an empty string, so only the file name decides the kind.
    val mime = mimeType?.lowercase()?.trim().orEmpty()
    if (mime.isNotBlank() && mime != "*/*" && mime != "application/octet-stream") {
        // The first matching branch returns; a MIME that matches none, such as "text/plain", falls
        // through to the extension check and does not return OTHER.
        when {
            mime.contains("wordprocessingml") || mime == "application/msword" ||
                mime.contains("opendocument.text") -> return ChatFileKind.WORD
            mime.contains("spreadsheetml") || mime.contains("ms-excel") ||
                mime.contains("opendocument.spreadsheet") || mime == "text/csv" -> return ChatFileKind.EXCEL
            mime.contains("presentationml") || mime.contains("ms-powerpoint") ||
                mime.contains("opendocument.presentation") -> return ChatFileKind.POWERPOINT
            mime == "application/pdf" -> return ChatFileKind.PDF
            // Substring checks, so "application/x-zip-compressed" and "application/gzip" both
            // count as archives.
            mime.contains("zip") || mime.contains("rar") || mime.contains("7z-compressed") ||
                mime.contains("x-tar") || mime.contains("gzip") -> return ChatFileKind.ARCHIVE
            mime == "application/vnd.android.package-archive" -> return ChatFileKind.APK
            mime.contains("vcard") || mime == "text/directory" -> return ChatFileKind.CONTACT
            mime.startsWith("audio/") -> return ChatFileKind.AUDIO
            mime.startsWith("video/") -> return ChatFileKind.VIDEO
            mime.startsWith("image/") -> return ChatFileKind.IMAGE
        }
    }
    // An extension that is unknown, or known but not listed here (for example "txt"), yields
    // OTHER.
    return when (val ext = chatFileExtension(fileName)) {
        in WORD_EXTS -> ChatFileKind.WORD
        in EXCEL_EXTS -> ChatFileKind.EXCEL
        in PPT_EXTS -> ChatFileKind.POWERPOINT
        "pdf" -> ChatFileKind.PDF
        in ARCHIVE_EXTS -> ChatFileKind.ARCHIVE
        "apk" -> ChatFileKind.APK
        in CONTACT_EXTS -> ChatFileKind.CONTACT
        in AUDIO_EXTS_ICON -> ChatFileKind.AUDIO
        in VIDEO_EXTS_ICON -> ChatFileKind.VIDEO
        in IMAGE_EXTS_ICON -> ChatFileKind.IMAGE
        else -> ChatFileKind.OTHER
    }
}

/** MIME واقعی فایل — Word/Excel/PPT صریح. */
fun chatFileMimeType(fileName: String, mimeType: String? = null): String {
    // The system map for the extension wins over the caller's mimeType, so "a.pdf" sent as
    // octet-stream still gets the system value when one exists.
    chatFileExtension(fileName).takeIf { it.isNotBlank() }?.let { ext ->
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)?.let { return it }
    }
    var mime = mimeType?.trim().orEmpty()
    // Both zip aliases are folded into "application/zip" before the given MIME is used.
    if (mime == "application/x-zip-compressed" || mime == "application/x-zip") mime = "application/zip"
    if (mime.isNotBlank() && mime != "*/*" && mime != "application/octet-stream") return mime
    val ext = chatFileExtension(fileName)
    if (ext.isBlank()) return "*/*"
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)?.let { return it }
    // Built-in values cover Office, PDF and vCard files when the system map has no entry for them.
    return when (ext) {
        "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        "doc" -> "application/msword"
        "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        "xls" -> "application/vnd.ms-excel"
        "pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        "ppt" -> "application/vnd.ms-powerpoint"
        "pdf" -> "application/pdf"
        in CONTACT_EXTS -> "text/x-vcard"
        else -> "*/*"
    }
}

/**
 * Covers kinds without a text label; OTHER and any other unlisted kind get the generic document
 * icon.
 */
private fun fallbackIcon(kind: ChatFileKind): ImageVector = when (kind) {
    ChatFileKind.ARCHIVE -> Icons.Default.Archive
    ChatFileKind.AUDIO -> Icons.Default.MusicNote
    ChatFileKind.VIDEO -> Icons.Default.Movie
    ChatFileKind.IMAGE -> Icons.Default.Image
    ChatFileKind.APK -> Icons.Default.Android
    ChatFileKind.CONTACT -> Icons.Default.Person
    else -> Icons.Default.Description
}
