/*
 * Wraps one of eighteen functions, each taking three captured values plus the two invoke
 * arguments; classId chooses the function. The constructors place values into three slots,
 * sometimes out of argument order, and each branch casts the slots back in its own order. A
 * branch's casts must therefore match the constructor that built it. All branches but one take a
 * Composer and an int, while branch 6 takes two strings.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.DatePickerStateImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.RecentMediaEntity
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.ArrayList

// Shared holder for several lambdas with three captured values; classId selects which one runs.
class SantralTabLambda7(private val classId:Int,private val `$fastJoinState`:Any?,private val `$context`:Any?,private val `$santralNumber`:Any?) : Function2<Any?,Any?,Any?> {

  /**
   * Builds branch 12 with function in the first slot; invoke passes firstState, secondState and
   * function to santralSetupContent in the caller's order.
   */
  constructor(firstState:MutableState<*>,secondState:MutableState<*>,function:Function0<*>) : this(12,function,firstState,secondState)

  /**
   * Puts state in the middle slot, which branches 0, 1, 2, 4, 7, 8, 9, 12, 14 and 15 cast to a
   * MutableState.
   */
  constructor(classId:Byte,state:MutableState<*>,first:Any?,second:Any?) : this(classId.toInt(),first,state,second)

  /**
   * Stores the three values in the given order, with the byte id widened to int.
   */
  constructor(first:Any?,second:Any?,third:Any?,classId:Byte) : this(classId.toInt(),first,second,third)

  /**
   * Builds branch 5, swapping context and state between slots, so chatAttachmentContent receives
   * state, list and then context.
   */
  constructor(list:List<*>,context:Context,state:MutableState<*>) : this(5,list,state,context)

  /**
   * Casts check only the raw type, and any id outside 0 to 16 falls to ussdDialogContent. Branches
   * 1, 2, 4, 7, 8, 14 and 15 read the third slot before the second.
   */
  override operator fun invoke(p1:Any?,p2:Any?): Any? {
    when (classId) {
      0->{
        return santralItemMenu(`$fastJoinState` as SantralInfo,`$context` as MutableState<Int>,`$santralNumber` as MutableState<*>,p1 as Composer,p2 as Int)
      }
      1->{
        return mediaPreviewPage(`$fastJoinState` as PagerState,`$santralNumber` as UriInfo,`$context` as MutableState<Boolean>,p1 as Composer,p2 as Int)
      }
      2->{
        return appLockCardContent(`$fastJoinState` as Context,`$santralNumber` as MutableIntState,`$context` as MutableState<Boolean>,p1 as Composer,p2 as Int)
      }
      3->{
        return audioRouteMenu(`$fastJoinState` as List<*>,`$context` as Function1<*, *>,`$santralNumber` as AudioRoute,p1 as Composer,p2 as Int)
      }
      4->{
        return chatMessagesContent(`$fastJoinState` as SnapshotStateList<Any>,`$santralNumber` as String,`$context` as MutableState<Boolean>,p1 as Composer,p2 as Int)
      }
      5->{
        return chatAttachmentContent(`$context` as MutableState<Boolean>,`$fastJoinState` as List<String>,`$santralNumber` as Context,p1 as Composer,p2 as Int)
      }
      6->{
        // p1 and p2 are strings here, so invoking this branch with a Composer throws
        // ClassCastException.
        return onChatTextResult(`$fastJoinState` as Function1<String, Unit>,`$context` as CoroutineScope,`$santralNumber` as Context,p1 as String,p2 as String)
      }
      7->{
        return recentMediaItem(`$fastJoinState` as Function1<Uri, Unit>,`$santralNumber` as RecentMediaEntity,`$context` as MutableState<Boolean>,p1 as Composer,p2 as Int)
      }
      8->{
        return deniedInviteItem(`$fastJoinState` as DeniedInvite,`$santralNumber` as Function0<Unit>,`$context` as MutableState<Boolean>,p1 as Composer,p2 as Int)
      }
      9->{
        return datePickerContent(`$fastJoinState` as DatePickerStateImpl,`$context` as MutableState<Boolean>,`$santralNumber` as MutableState<String?>,p1 as Composer,p2 as Int)
      }
      10->{
        return MediaPreviewActivity.mediaListContent(`$fastJoinState` as List<Uri>,`$context` as MediaPreviewActivity,`$santralNumber` as String,p1 as Composer,p2 as Int)
      }
      11->{
        return MediaPreviewActivity.mediaFilesContent(`$fastJoinState` as ArrayList<File>,`$context` as MediaPreviewActivity,`$santralNumber` as String,p1 as Composer,p2 as Int)
      }
      12->{
        return santralSetupContent(`$context` as MutableState<Int>,`$santralNumber` as MutableState<List<String>>,`$fastJoinState` as Function0<Unit>,p1 as Composer,p2 as Int)
      }
      13->{
        return SecurePermRequestActivity.permissionRequestContent(`$fastJoinState` as String,`$context` as String,`$santralNumber` as MutableIntState,p1 as Composer,p2 as Int)
      }
      14->{
        return settingsContent(`$fastJoinState` as CoroutineScope,`$santralNumber` as Context,`$context` as MutableState<Boolean?>,p1 as Composer,p2 as Int)
      }
      15->{
        return userItemContent(`$fastJoinState` as UserInfo,`$santralNumber` as Context,`$context` as MutableState<SnapshotStateList<SantralInfo>>,p1 as Composer,p2 as Int)
      }
      16->{
        return userDetailsContent(`$fastJoinState` as String,`$context` as String,`$santralNumber` as UserInfo,p1 as Composer,p2 as Int)
      }
      else->{
        return ussdDialogContent(`$fastJoinState` as UssdState,`$context` as String,`$santralNumber` as Function1<Int, Unit>,p1 as Composer,p2 as Int)
      }
    }
  }
}
