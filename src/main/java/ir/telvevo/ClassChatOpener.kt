/*
 * Builds a no-argument callback that opens ChatActivity for one class, passing the class's fields
 * to it as Intent extras.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent

internal class ClassChatOpener(
    private val cls: ClassInfo,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // removePrefix strips a leading "%" only if present, so "%42" gives "42" for usermobile
        // and uniqueId, while groupId and classId keep "%42".
        val rawId = cls.classId.removePrefix("%")
        val intent = Intent(context, ChatActivity::class.java).apply {
            putExtra("usermobile", rawId)
            putExtra("username", cls.name)
            putExtra("avatarPath", cls.avatar)
            putExtra("isGroup", true)
            putExtra("isClass", true)
            putExtra("groupId", cls.classId)
            putExtra("classId", cls.classId)
            putExtra("uniqueId", rawId)
            putExtra("memberCount", cls.memberCount)
        }
        context.startActivity(intent)
    }
}
