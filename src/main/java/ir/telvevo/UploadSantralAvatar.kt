/*
 * Compresses the chosen image, uploads it as the group avatar and stores the returned URL in
 * currentAvatar. isUploading is true while the compression and the upload run.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState

suspend fun uploadSantralAvatar(context: Context, uri: Uri, groupId: String, myMobile: String, isUploading: MutableState<Boolean>, currentAvatar: MutableState<String>) {
                    // The flag is set before compression, so it covers both the compression step
                    // and the network call.
                    isUploading.value = true
                    val compressed = compressAvatarUnder100KB(context, uri)
                    val resp = uploadGroupAvatar(context, groupId, myMobile, compressed)
                    val url = resp
                    // A null response counts as a failure and leaves currentAvatar unchanged.
                    if (url != null) {
                        currentAvatar.value = url
                        Toast.makeText(context, tr("santral.info_avatar_uploaded", "آواتار بارگذاری شد"), Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, tr("santral.info_avatar_upload_failed", "خطا در آپلود آواتار"), Toast.LENGTH_SHORT).show()
                    }
                    isUploading.value = false
                }
