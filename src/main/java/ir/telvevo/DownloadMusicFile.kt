/*
 * Downloads background music through the story cache under a name built from the URL's hash,
 * returning the file's path or null.
 */
package ir.telvevo

import android.content.Context

suspend fun downloadMusicFile(context: Context, ownerMobile: String, url: String, token: String): String? {
    return StoryFileStore.downloadCachedStory(
        context,
        ownerMobile,
        "bgmusic_${url.hashCode()}",
        ".mp3",
        url,
        token
    )?.absolutePath
}
