package ir.telvevo

import android.content.Context

/**
 * Deletes the avatar on the server.
 */
internal suspend fun deleteAvatar(context: Context) {
    // This function changes no local state itself; it only awaits the server call.
    deleteAvatarFromServer(context)
}
