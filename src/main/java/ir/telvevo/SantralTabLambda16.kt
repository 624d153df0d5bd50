/*
 * Builds a no-argument function through one of seven secondary constructors. Each constructor
 * records a classId and packs its eight arguments into eight untyped slots, using a layout fixed
 * for that classId. invoke reads classId, casts each slot back to its type and passes the slots to
 * the matching body in the order that body takes them. A constructor and its invoke branch must
 * agree on slot positions. Moving an argument into another slot in one place but not the other
 * makes a cast throw, or hands a value to the wrong parameter.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// One class shared by several no-argument lambdas; each constructor sets classId and the captured values.
class SantralTabLambda16() : () -> Any? {
  /**
   * A direct call to the primary constructor leaves classId at 0 and every slot null. Invoking
   * such an instance reaches branch 0, and its first cast throws on the null slot.
   */
  private var classId: Byte = 0
  /**
   * The slots are untyped because their meaning depends on classId. For example, captured2 holds a
   * SantralInfo for classId 0, a String for 2, a MutableState for 1 and a state for 5.
   */
  private var captured0: Any? = null
  private var captured1: Any? = null
  private var captured2: Any? = null
  private var captured3: Any? = null
  private var captured4: Any? = null
  private var captured5: Any? = null
  private var captured6: Any? = null
  private var captured7: Any? = null
  
  /**
   * For classId 0, the parameters go straight into captured0 through captured7 in declaration
   * order.
   */
  constructor(scope: CoroutineScope, context: Context, info: SantralInfo, s: String, state: MutableState<Any?>, state1: MutableState<Any?>, state2: MutableState<Any?>, state3: MutableState<Any?>) : this() {
    classId = 0
    captured0 = scope
    captured1 = context
    captured2 = info
    captured3 = s
    captured4 = state
    captured5 = state1
    captured6 = state2
    captured7 = state3
  }
  
  /**
   * classId 6 has no when branch and runs through the fallback in invoke. The parameter s goes
   * into captured3 and s1 into captured2. The fallback reads captured3 before captured2, so the
   * two strings come back in their original order.
   */
  constructor(state: MutableState<Any?>, scope: CoroutineScope, state1: MutableState<Any?>, context: Context, s: String, s1: String, function: () -> Any, state2: MutableState<Any?>) : this() {
    classId = 6
    captured4 = state
    captured0 = scope
    captured5 = state1
    captured1 = context
    captured3 = s
    captured2 = s1
    captured7 = function
    captured6 = state2
  }
  
  /**
   * For classId 3, the single-argument function is stored in captured7. Branch 3 casts it back to
   * (Any?) -> Any before passing it on.
   */
  constructor(s: String, scope: CoroutineScope, state: MutableState<Any?>, context: Context, s1: String, function: (Any?) -> Any, state1: MutableState<Any?>, state2: MutableState<Any?>) : this() {
    classId = 3
    captured3 = s
    captured0 = scope
    captured4 = state
    captured1 = context
    captured2 = s1
    captured7 = function
    captured5 = state1
    captured6 = state2
  }
  
  /**
   * For classId 1, the fifth and sixth states go into captured2 and captured3. Branch 1 passes
   * them after captured4 through captured7, which restores their parameter order.
   */
  constructor(context: Context, scope: CoroutineScope, state: MutableState<Any?>, state1: MutableState<Any?>, state2: MutableState<Any?>, state3: MutableState<Any?>, state4: MutableState<Any?>, state5: MutableState<Any?>) : this() {
    classId = 1
    captured0 = scope
    captured4 = state
    captured5 = state1
    captured6 = state2
    captured7 = state3
    captured1 = context
    captured2 = state4
    captured3 = state5
  }
  
  /**
   * For classId 2, s1 sits in captured2 and s in captured3. Branch 2 passes s before s1, mirroring
   * this constructor's parameter order.
   */
  constructor(context: Context, scope: CoroutineScope, state: MutableState<Any?>, state1: MutableState<Any?>, s: String, state2: MutableState<Any?>, s1: String, state3: MutableState<Any?>) : this() {
    classId = 2
    captured1 = context
    captured0 = scope
    captured4 = state
    captured5 = state1
    captured3 = s
    captured6 = state2
    captured2 = s1
    captured7 = state3
  }
  
  constructor(context: Context, scope: CoroutineScope, state: MutableState<Any?>, state1: MutableState<Any?>, s: String, state2: MutableState<Any?>, state3: MutableState<Any?>, state4: MutableState<Any?>) : this() {
    classId = 4
    captured1 = context
    captured0 = scope
    captured4 = state
    captured5 = state1
    captured3 = s
    captured6 = state2
    captured7 = state3
    captured2 = state4
  }
  
  /**
   * classId 5 captures no CoroutineScope. Instead, captured0 and captured3 hold the two functions,
   * and branch 5 casts both back to (Any?) -> Any.
   */
  constructor(context: Context, function: (Any?) -> Any, state: MutableState<Any?>, state1: MutableState<Any?>, state2: MutableState<Any?>, state3: MutableState<Any?>, state4: MutableState<Any?>, function1: (Any?) -> Any) : this() {
    classId = 5
    captured1 = context
    captured0 = function
    captured4 = state
    captured5 = state1
    captured6 = state2
    captured7 = state3
    captured2 = state4
    captured3 = function1
  }
  
  /**
   * Casts to MutableState and to function types are unchecked at runtime because of erasure. Only
   * the raw interface is tested, so a mismatched value may fail later inside the body rather than
   * here.
   */
  override fun invoke(): Any? {
    when (classId.toInt()) {
      0 -> return `$r8$lambda$_YQh2zICQyAgWVFsxGmIM7xAxX4`(captured0 as CoroutineScope, captured1 as Context, captured2 as SantralInfo, captured3 as String, captured4 as MutableState<Any?>, captured5 as MutableState<Any?>, captured6 as MutableState<Any?>, captured7 as MutableState<Any?>)
      1 -> return `$r8$lambda$2s7uky6XlAC0arbzmx2xZSXxvH0`(captured1 as Context, captured0 as CoroutineScope, captured4 as MutableState<Any?>, captured5 as MutableState<Any?>, captured6 as MutableState<Any?>, captured7 as MutableState<Any?>, captured2 as MutableState<Any?>, captured3 as MutableState<Any?>)
      2 -> return `$r8$lambda$1Y8MV_bpsewJJQTfjtWJMgQVN7w`(captured1 as Context, captured0 as CoroutineScope, captured4 as MutableState<Any?>, captured5 as MutableState<Any?>, captured3 as String, captured6 as MutableState<Any?>, captured2 as String, captured7 as MutableState<Any?>)
      3 -> return `$r8$lambda$dA64o70A34npA4bMkhT2e3KCTtY`(captured3 as String, captured0 as CoroutineScope, captured4 as MutableState<Any?>, captured1 as Context, captured2 as String, captured7 as (Any?) -> Any, captured5 as MutableState<Any?>, captured6 as MutableState<Any?>)
      4 -> return `$r8$lambda$ngPxFNknrEmLd438CGWlCpW4BPw`(captured1 as Context, captured0 as CoroutineScope, captured4 as MutableState<Any?>, captured5 as MutableState<Any?>, captured3 as String, captured6 as MutableState<Any?>, captured7 as MutableState<Any?>, captured2 as MutableState<Any?>)
      5 -> return `$r8$lambda$jJOWfjldDZmdU5abbHV7PdWpl_U`(captured1 as Context, captured0 as (Any?) -> Any, captured4 as MutableState<Any?>, captured5 as MutableState<Any?>, captured6 as MutableState<Any?>, captured7 as MutableState<Any?>, captured2 as MutableState<Any?>, captured3 as (Any?) -> Any)
    }
    // This fallback serves classId 6 and any other value outside 0..5. It expects the slot layout
    // written by the classId 6 constructor.
    return `$r8$lambda$_ocA4Jt9VDn6MeHKIbWSG6euGew`(captured4 as MutableState<Any?>, captured0 as CoroutineScope, captured5 as MutableState<Any?>, captured1 as Context, captured3 as String, captured2 as String, captured7 as () -> Any, captured6 as MutableState<Any?>)
  }
}
