/*
 * Packs two unrelated four-argument composable bodies into one Function4: a lazy-list item
 * renderer for chat messages and an animated navigation destination for login. Each constructor
 * fixes classId and stores its arguments in the same five fields. invoke casts those fields back
 * to the types of the matching constructor before delegating. The field names fit only the list
 * case; in the login case they hold the controller, context, view model, deep-link flag and
 * skipLanding.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class ChatActivityLambda448 : Function4<Any?, Any?, Any?, Any?, Any?> {
  /**
   * Set only by the constructors, 0 for the list form and 1 for the login form; invoke treats any
   * non-zero id as login.
   */
  val classId: Byte

  val list: Any?

  val reactionList: Any?

  val onReactionPress: Any?

  val hasReactions: Boolean

  val selectedMessageIds: Any?

  public constructor(context: Context, controller: NavHostController, model: LoginViewModel, skipLanding: String, deepLink: Boolean) : super() {
    // deepLink is stored in hasReactions, which invoke later passes to loginAnimatedContent.
    classId = 1
    list = controller
    reactionList = context
    onReactionPress = model
    hasReactions = deepLink
    selectedMessageIds = skipLanding
  }

  public constructor(list: MutableList<Any?>, reactionList: SnapshotStateList<*>, hasReactions: Boolean, onReactionPress: Function1<*, *>, selectedMessageIds: MutableState<*>) : super() {
    classId = 0
    this.list = list
    this.reactionList = reactionList
    this.hasReactions = hasReactions
    this.onReactionPress = onReactionPress
    this.selectedMessageIds = selectedMessageIds
  }

  public override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
    when (classId) {
      (0).toByte() -> {
        val items: MutableList<Any?> = list as MutableList<Any?>
        val reactions: SnapshotStateList<*> = reactionList as SnapshotStateList<*>
        val onPress: Function1<*, *> = onReactionPress as Function1<*, *>
        val selected: MutableState<*> = selectedMessageIds as MutableState<*>
        val scope: LazyItemScope = p1 as LazyItemScope
        val index: Int = p2 as Int
        val composer: Composer = p3 as Composer
        val changed: Int = p4 as Int
        return chatLazyItem(items, reactions, hasReactions, onPress, selected, scope, index, composer, changed)
      }
      else -> {
        val controller: NavHostController = list as NavHostController
        val context: Context = reactionList as Context
        val model: LoginViewModel = onReactionPress as LoginViewModel
        val skipLanding: String = selectedMessageIds as String
        val scope: AnimatedContentScope = p1 as AnimatedContentScope
        val entry: NavBackStackEntry = p2 as NavBackStackEntry
        val composer: Composer = p3 as Composer
        val changed: Int = p4 as Int
        return loginAnimatedContent(controller, context, model, hasReactions, skipLanding, scope, entry, composer, changed)
      }
    }
  }
}
