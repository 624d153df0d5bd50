package ir.telvevo

import android.content.Context
import android.content.Intent

/**
 * The info screen that a tap on the chat's title opens, by the chat's kind as its callers mark it: a direct chat
 * opens the peer's profile; a space opens its own info screen by the prefix of its id ("#" or "$" a channel, "%" or
 * isClass a class, "&" a santral, any other a group), each with the extras it reads.
 */
internal fun chatInfoIntent(context: Context, act: ChatActivity, myMobile: String): Intent {
    if (!act.isGroup) {
        return Intent(context, UserInfoActivity::class.java)
            .putExtra("mobile", act.usermobile).putExtra("username", act.username).putExtra("avatarPath", act.avatarPath)
    }
    val id = act.groupId
    val screen = when {
        id.startsWith("#") || id.startsWith("$") -> ChannelInfoActivity::class.java
        act.isClass || id.startsWith("%") -> ClassInfoActivity::class.java
        id.startsWith("&") -> SantralInfoActivity::class.java
        else -> GroupInfoActivity::class.java
    }
    return Intent(context, screen).putExtra("groupId", id).putExtra("myMobile", myMobile)
}
