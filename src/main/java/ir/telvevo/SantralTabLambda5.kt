/*
 * Builds one Function2 that, when invoked, calls one of eleven functions with eight values stored
 * at construction; classId picks the branch. Each secondary constructor fixes or accepts a classId
 * and places its arguments into the eight slots, often out of argument order. invoke then casts
 * each slot back to the type its branch expects, so a constructor's slot order and its branch's
 * casts must be changed together. What a slot holds is set only by those casts, not by the slot's
 * name. The else branch takes p1 and p2 as two strings; every other branch takes a Composer.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.material3.DateInputContent
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerFormatterImpl
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.internal.CalendarModelImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import ir.telvevo.chattranslate.ChatTranslatePlugin
import ir.telvevo.chattranslate.chatTranslateContent
import ir.telvevo.chattranslate.onTranslateSelected
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.ranges.IntRange

// Shared holder for several lambdas with eight captured values; classId selects which one runs.
class SantralTabLambda5(private val classId:Int,private val `$fastJoinState`:Any?,private val `$context`:Any?,private val `$santralNumber`:Any?,private val `$myEmojiReactions`:Any?,private val `$momentSeenBy`:Any?,private val `$showReactionBar`:Any?,private val `$showReactionSelector`:Any?,private val `$expandedReaction`:Any?) : Function2<Any?,Any?,Any?> {

  /**
   * Builds branch 9. chatState goes to the first slot, fifthState to the second, sixthState and
   * seventhState to the third and fourth, and firstState through fourthState to the last four.
   * invoke then passes chatState, firstState to fourthState, fifthState (read as State<Boolean>),
   * sixthState and seventhState to chatTranslateContent in that order.
   */
  constructor(chatState:ChatTranslatePlugin.ChatState,firstState:MutableState<*>,secondState:MutableState<*>,thirdState:MutableState<*>,fourthState:MutableState<*>,fifthState:MutableState<*>,sixthState:MutableState<*>,seventhState:MutableState<*>) : this(9,chatState,fifthState,sixthState,seventhState,firstState,secondState,thirdState,fourthState)

  /**
   * Builds branch 4 by storing scope, context, secondText, firstText and then the four states;
   * invoke reorders them so channelInfoContent receives context, firstText, scope, secondText and
   * the states.
   */
  constructor(context:Context,scope:CoroutineScope,firstState:MutableState<*>,secondState:MutableState<*>,firstText:String,thirdState:MutableState<*>,secondText:String,fourthState:MutableState<*>) : this(4,scope,context,secondText,firstText,firstState,secondState,thirdState,fourthState)

  /**
   * General form for any branch: the eight values are stored in the given order and the byte id is
   * widened to int. overloadMarker is not stored; it only gives this signature a shape distinct
   * from the other constructors.
   */
  constructor(first:Any?,second:Any?,third:Any?,fourth:Any?,fifth:Any?,sixth:Any?,seventh:Any?,eighth:Any?,overloadMarker:Int,classId:Byte) : this(classId.toInt(),first,second,third,fourth,fifth,sixth,seventh,eighth)

  /**
   * Stores function in the third slot and text in the fourth, which is the layout branches 6 and 7
   * read: there the third slot is cast to a function and the fourth to String.
   */
  constructor(first:Any?,second:Any?,text:String,function:Function<*>,firstState:MutableState<*>,secondState:MutableState<*>,third:Any?,fourth:Any?,classId:Byte) : this(classId.toInt(),first,second,function,text,firstState,secondState,third,fourth)

  /**
   * For branch 8 the texts are stored as second, third, fourth, first, fifth, and invoke reads the
   * fourth slot first. storyViewerContent therefore receives firstText to fifthText in their
   * original order, followed by list, map and activity.
   */
  constructor(firstText:String,secondText:String,thirdText:String,fourthText:String,fifthText:String,list:ArrayList<*>,map:LinkedHashMap<*,*>,activity:StoryViewerActivity) : this(8,secondText,thirdText,fourthText,firstText,fifthText,list,map,activity)

  /**
   * Builds branch 5 with function in the last slot; invoke passes firstText, scope, context,
   * secondText, function and then the three states to chatDialogContent.
   */
  constructor(firstText:String,scope:CoroutineScope,firstState:MutableState<*>,context:Context,secondText:String,function:Function1<*,*>,secondState:MutableState<*>,thirdState:MutableState<*>) : this(5,scope,context,secondText,firstText,firstState,secondState,thirdState,function)

  /**
   * Builds branch 0, whose arguments are stored and later passed to santralItemContent in exactly
   * the given order.
   */
  constructor(scope:CoroutineScope,context:Context,info:SantralInfo,text:String,firstState:MutableState<*>,secondState:MutableState<*>,thirdState:MutableState<*>,fourthState:MutableState<*>) : this(0,scope,context,info,text,firstState,secondState,thirdState,fourthState)

  /**
   * Builds id 10, which only the else branch handles: onTranslateSelected receives scope, state,
   * context, firstText, secondText, thirdText, fourthText and chatState, then the two invoke
   * arguments.
   */
  constructor(scope:CoroutineScope,state:MutableState<*>,context:Context,firstText:String,secondText:String,thirdText:String,fourthText:String,chatState:ChatTranslatePlugin.ChatState) : this(10,scope,context,secondText,firstText,state,thirdText,fourthText,chatState)

  /**
   * A slot of the wrong type throws ClassCastException at invoke time, not at construction.
   * Generic arguments such as MutableState<Boolean> are not checked at runtime, so a wrong element
   * type fails only where the value is used.
   */
  override operator fun invoke(p1:Any?,p2:Any?): Any? {
    when (classId) {
      0->{
        // Branches 0 and 4 to 9 pass p2 through as the int parameter and return whatever the
        // called function returns.
        return santralItemContent(`$fastJoinState` as CoroutineScope,`$context` as Context,`$santralNumber` as SantralInfo,`$myEmojiReactions` as String,`$momentSeenBy` as MutableState<Boolean>,`$showReactionBar` as MutableState<Boolean>,`$showReactionSelector` as MutableState<Boolean>,`$expandedReaction` as MutableState<Boolean>,p1 as Composer,p2 as Int)
      }
      1->{
        // Branches 1 to 3 ignore p2, pass a fixed constant through updateChangedFlags instead and
        // return Unit themselves; the first slot may be null here because it is cast to Long?.
        DateInputContent(`$fastJoinState` as Long?,`$context` as Function1<Long?, Unit>,`$santralNumber` as CalendarModelImpl,`$myEmojiReactions` as IntRange,`$momentSeenBy` as DatePickerFormatterImpl,`$showReactionBar` as SelectableDates,`$showReactionSelector` as DatePickerColors,`$expandedReaction` as FocusRequester,p1 as Composer,updateChangedFlags(1))
        return Unit
      }
      2->{
        DatePickerDialog(`$fastJoinState` as Function0<Unit>,`$context` as ComposableLambdaImpl,`$santralNumber` as Modifier,`$myEmojiReactions` as Function2<Composer, Int, Unit>?,`$momentSeenBy` as Shape,`$showReactionBar` as DatePickerColors,`$showReactionSelector` as DialogProperties,`$expandedReaction` as ComposableLambdaImpl,p1 as Composer,updateChangedFlags(100666423))
        return Unit
      }
      3->{
        NavHost(`$fastJoinState` as NavHostController,`$context` as Modifier,`$santralNumber` as Alignment,`$myEmojiReactions` as Function1<AnimatedContentTransitionScope<NavBackStackEntry?>, EnterTransition>,`$momentSeenBy` as Function1<AnimatedContentTransitionScope<NavBackStackEntry?>, ExitTransition>,`$showReactionBar` as Function1<AnimatedContentTransitionScope<NavBackStackEntry?>, EnterTransition?>,`$showReactionSelector` as Function1<AnimatedContentTransitionScope<NavBackStackEntry?>, ExitTransition?>,`$expandedReaction` as Function1<AnimatedContentTransitionScope<NavBackStackEntry?>, EnterTransition?>,p1 as Composer,updateChangedFlags(49))
        return Unit
      }
      4->{
        return channelInfoContent(`$context` as Context,`$myEmojiReactions` as String,`$fastJoinState` as CoroutineScope,`$santralNumber` as String,`$momentSeenBy` as MutableState<Boolean>,`$showReactionBar` as MutableState<Boolean>,`$showReactionSelector` as MutableState<Boolean>,`$expandedReaction` as MutableState<Boolean>,p1 as Composer,p2 as Int)
      }
      5->{
        return chatDialogContent(`$myEmojiReactions` as String,`$fastJoinState` as CoroutineScope,`$context` as Context,`$santralNumber` as String,`$expandedReaction` as Function1<*, *>,`$momentSeenBy` as MutableState<Boolean>,`$showReactionBar` as MutableState<Boolean>,`$showReactionSelector` as MutableState<Boolean>,p1 as Composer,p2 as Int)
      }
      6->{
        return miniAppsExploreContent(`$fastJoinState` as SnapshotStateMap<String, String>,`$context` as List<SantralInfo>,`$myEmojiReactions` as String,`$santralNumber` as Function1<*, *>,`$momentSeenBy` as MutableState<SantralInfo?>,`$showReactionBar` as MutableState<SantralInfo?>,`$showReactionSelector` as Function1<*, *>,`$expandedReaction` as Function0<Unit>,p1 as Composer,p2 as Int)
      }
      7->{
        return santralAdminsContent(`$fastJoinState` as CoroutineScope,`$context` as Context,`$myEmojiReactions` as String,`$santralNumber` as Function0<Unit>,`$momentSeenBy` as MutableState<Boolean>,`$showReactionBar` as MutableState<Boolean>,`$showReactionSelector` as MutableState<Int>,`$expandedReaction` as MutableState<Boolean>,p1 as Composer,p2 as Int)
      }
      8->{
        return StoryViewerActivity.storyViewerContent(`$myEmojiReactions` as String,`$fastJoinState` as String,`$context` as String,`$santralNumber` as String,`$momentSeenBy` as String,`$showReactionBar` as ArrayList<Uri>,`$showReactionSelector` as LinkedHashMap<String, ArrayList<String>>,`$expandedReaction` as StoryViewerActivity,p1 as Composer,p2 as Int)
      }
      9->{
        return chatTranslateContent(`$fastJoinState` as ChatTranslatePlugin.ChatState,`$momentSeenBy` as MutableState<*>,`$showReactionBar` as MutableState<*>,`$showReactionSelector` as MutableState<*>,`$expandedReaction` as MutableState<*>,`$context` as State<Boolean>,`$santralNumber` as MutableState<*>,`$myEmojiReactions` as MutableState<*>,p1 as Composer,p2 as Int)
      }
      else->{
        // Reached for id 10 and any id outside 0 to 9; p1 and p2 must be strings, so invoking this
        // branch with a Composer throws ClassCastException.
        return onTranslateSelected(`$fastJoinState` as CoroutineScope,`$momentSeenBy` as MutableState<Boolean>,`$context` as Context,`$myEmojiReactions` as String,`$santralNumber` as String,`$showReactionBar` as String,`$showReactionSelector` as String,`$expandedReaction` as ChatTranslatePlugin.ChatState,p1 as String,p2 as String)
      }
    }
  }
}
