/*
 * Wraps one of ten functions that each take the same three mutable states; classId chooses which
 * one runs when invoked. Every branch gets the states unchanged and in stored order; only the
 * meaning of p1 and p2 differs between branches.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// Shared holder for several lambdas capturing three states; classId selects which one runs.
class SantralTabLambda6(private val classId:Int,private val `$fastJoinState`:MutableState<*>,private val `$context`:MutableState<*>,private val `$santralNumber`:MutableState<*>) : Function2<Any?,Any?,Any?> {

  /**
   * Widens the byte id to int; any id not 0 to 8, including negative bytes, reaches the else
   * branch.
   */
  constructor(firstState:MutableState<*>,secondState:MutableState<*>,thirdState:MutableState<*>,classId:Byte) : this(classId.toInt(),firstState,secondState,thirdState)

  override operator fun invoke(p1:Any?,p2:Any?): Any? {
    when (classId) {
      0->{
        return santralTabDialog(`$fastJoinState`,`$context`,`$santralNumber`,p1 as Composer,p2 as Int)
      }
      1->{
        return backupRestoreContent(`$fastJoinState`,`$context`,`$santralNumber`,p1 as Composer,p2 as Int)
      }
      2->{
        return groupSettingsContent(`$fastJoinState`,`$context`,`$santralNumber`,p1 as Composer,p2 as Int)
      }
      3->{
        return loginContent(`$fastJoinState`,`$context`,`$santralNumber`,p1 as Composer,p2 as Int)
      }
      4->{
        return loginDialogContent(`$fastJoinState`,`$context`,`$santralNumber`,p1 as Composer,p2 as Int)
      }
      5->{
        return santralInfoContent(`$fastJoinState`,`$context`,`$santralNumber`,p1 as Composer,p2 as Int)
      }
      6->{
        return santralInfoDialogContent(`$fastJoinState`,`$context`,`$santralNumber`,p1 as Composer,p2 as Int)
      }
      7->{
        return santralSettingsContent(`$fastJoinState`,`$context`,`$santralNumber`,p1 as Composer,p2 as Int)
      }
      8->{
        // Only this branch reads p1 as an Int and p2 as a String instead of a Composer and an int.
        return UpdateActivity.onUpdateProgress(`$fastJoinState`,`$context`,`$santralNumber`,p1 as Int,p2 as String)
      }
      else->{
        return userSelectionContent(`$fastJoinState`,`$context`,`$santralNumber`,p1 as Composer,p2 as Int)
      }
    }
  }
}
