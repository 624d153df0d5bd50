/*
 * Keeps a set of private, nullable slots for Compose-style function values and hands them out
 * through internal getters, plus two private composable helpers that draw Material icons. The
 * slots come in three shapes. Function2 takes a Composer and an Int, Function3 adds one Any?
 * argument in front, and Function4 adds two; all of them return Any. A caller fetches a slot
 * through its getter, checks it for null, and invokes it from inside composition with the current
 * Composer. The getters only read state, so they can be called in any order and any number of
 * times.
 */
package ir.telvevo

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Because this is a Kotlin object, one instance is created on first access and every field below
 * is shared by all callers. For example, two screens that read the same getter receive the same
 * reference.
 */
object ComposableSingletonsChatActivityKt {
  /**
   * Function3 slot, invoked as f(arg, composer, flags). The leading Any? means the type system
   * does not check what is passed as arg, so a caller must supply what the stored lambda expects.
   * The slot starts as null, so readers must test for null before invoking it.
   */
  private var lambda_1808414383: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1447968339: Function3<Any?, Composer, Int, Any>? = null

  /**
   * Function2 slot. It takes only the Composer and Int pair that Compose passes to a composable
   * lambda with no parameters of its own: the current composer and the change-flags value. Because
   * the result type is Any and function results are covariant, a lambda returning Unit also fits.
   */
  private var lambda_2033061720: Function2<Composer, Int, Any>? = null

  private var lambda_1513769433: Function2<Composer, Int, Any>? = null

  private var lambda_344792259: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_348666307: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_365953857: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1321168508: Function2<Composer, Int, Any>? = null

  private var lambda_883168536: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1010158290: Function2<Composer, Int, Any>? = null

  private var lambda_1248213325: Function2<Composer, Int, Any>? = null

  private var lambda_1564321113: Function2<Composer, Int, Any>? = null

  private var lambda_1644846469: Function2<Composer, Int, Any>? = null

  private var lambda_142060900: Function2<Composer, Int, Any>? = null

  private var lambda_1677570493: Function2<Composer, Int, Any>? = null

  private var lambda_72106757: Function2<Composer, Int, Any>? = null

  private var lambda_1714800612: Function2<Composer, Int, Any>? = null

  private var lambda_933556816: Function2<Composer, Int, Any>? = null

  private var lambda_254917964: Function2<Composer, Int, Any>? = null

  private var lambda_1548060343: Function2<Composer, Int, Any>? = null

  private var lambda_107682965: Function2<Composer, Int, Any>? = null

  private var lambda_1682649774: Function2<Composer, Int, Any>? = null

  private var lambda_1236298900: Function2<Composer, Int, Any>? = null

  private var lambda_1561287705: Function2<Composer, Int, Any>? = null

  private var lambda_949471268: Function2<Composer, Int, Any>? = null

  private var lambda_1930052461: Function2<Composer, Int, Any>? = null

  private var lambda_574582096: Function2<Composer, Int, Any>? = null

  private var lambda_1703198031: Function2<Composer, Int, Any>? = null

  private var lambda_334537395: Function2<Composer, Int, Any>? = null

  private var lambda_1843386764: Function2<Composer, Int, Any>? = null

  private var lambda_132501233: Function2<Composer, Int, Any>? = null

  private var lambda_1966142987: Function2<Composer, Int, Any>? = null

  private var lambda_1876004024: Function2<Composer, Int, Any>? = null

  private var lambda_1922694475: Function2<Composer, Int, Any>? = null

  private var lambda_546675853: Function2<Composer, Int, Any>? = null

  private var lambda_1243656886: Function2<Composer, Int, Any>? = null

  private var lambda_1157683082: Function2<Composer, Int, Any>? = null

  /**
   * Function2 and Function3 slots are mixed together with no grouping by type, so a slot's
   * position says nothing about its shape. Read the declared type before wiring a caller to it.
   */
  private var lambda_1232704071: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_420818949: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_348679158: Function2<Composer, Int, Any>? = null

  private var lambda_1590289438: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_2132607260: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1392861929: Function2<Composer, Int, Any>? = null

  private var lambda_151251649: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_391066173: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1160564280: Function2<Composer, Int, Any>? = null

  private var lambda_1431723191: Function2<Composer, Int, Any>? = null

  private var lambda_1892792736: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1350474914: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_320198392: Function2<Composer, Int, Any>? = null

  private var lambda_1344105915: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_360477385: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1756827133: Function2<Composer, Int, Any>? = null

  private var lambda_1195274548: Function2<Composer, Int, Any>? = null

  private var lambda_1151962315: Function2<Composer, Int, Any>? = null

  private var lambda_1551468745: Function2<Composer, Int, Any>? = null

  private var lambda_396261688: Function2<Composer, Int, Any>? = null

  private var lambda_1950975175: Function2<Composer, Int, Any>? = null

  private var lambda_1944485691: Function2<Composer, Int, Any>? = null

  private var lambda_402751172: Function2<Composer, Int, Any>? = null

  private var lambda_1925245666: Function2<Composer, Int, Any>? = null

  private var lambda_1340723771: Function2<Composer, Int, Any>? = null

  /**
   * Like every slot here, this one is declared var and nullable, so its value can be replaced at
   * runtime by code that can see it. The getter then returns whatever reference it holds at the
   * moment of the call.
   */
  private var lambda_1753709188: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1329477431: Function2<Composer, Int, Any>? = null

  private var lambda_1132855626: Function2<Composer, Int, Any>? = null

  private var lambda_634767021: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1086605060: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_616218208: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_726609804: Function2<Composer, Int, Any>? = null

  private var lambda_1902776058: Function2<Composer, Int, Any>? = null

  private var lambda_1552672480: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1560671454: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1867983705: Function2<Composer, Int, Any>? = null

  private var lambda_1152283090: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_170895856: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1940895079: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1672920268: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_116863733: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1345518768: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_178243854: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_6917136: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_465422510: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_550368664: Function2<Composer, Int, Any>? = null

  private var lambda_1913316103: Function2<Composer, Int, Any>? = null

  private var lambda_858350561: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1566105392: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1264272633: Function2<Composer, Int, Any>? = null

  private var lambda_1896394814: Function2<Composer, Int, Any>? = null

  private var lambda_1972372603: Function2<Composer, Int, Any>? = null

  private var lambda_1799672804: Function2<Composer, Int, Any>? = null

  private var lambda_691257996: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1523259706: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1945157062: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1026849570: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_199390647: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1402637814: Function2<Composer, Int, Any>? = null

  private var lambda_1741888411: Function2<Composer, Int, Any>? = null

  private var lambda_1062239271: Function2<Composer, Int, Any>? = null

  private var lambda_53681032: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_184323933: Function2<Composer, Int, Any>? = null

  private var lambda_1208582097: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_2022831064: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_248636681: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1674749067: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1192034915: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1863371099: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_314134623: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_2038976861: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1158439852: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1637681987: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_510614294: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_1962826231: Function3<Any?, Composer, Int, Any>? = null

  /**
   * From this slot to the end of the list, the fields appear in text order of their digits. For
   * example, 626003423 comes before 63970594 because "626" is less than "639" when compared
   * character by character. The earlier fields follow no such order.
   */
  private var lambda_554033839: Function2<Composer, Int, Any>? = null

  private var lambda_581940082: Function2<Composer, Int, Any>? = null

  private var lambda_608763925: Function2<Composer, Int, Any>? = null

  private var lambda_626003423: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_63970594: Function2<Composer, Int, Any>? = null

  private var lambda_643585236: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_654820544: Function2<Composer, Int, Any>? = null

  private var lambda_693328040: Function2<Composer, Int, Any>? = null

  private var lambda_697671655: Function3<Any?, Composer, Int, Any>? = null

  /**
   * The only Function4 slot, invoked as f(first, second, composer, flags). Both leading arguments
   * are Any?, so swapping them still compiles, and only the lambda itself can notice the mistake.
   */
  private var lambda_721403820: Function4<Any?, Any?, Composer, Int, Any>? = null

  private var lambda_734364875: Function2<Composer, Int, Any>? = null

  private var lambda_789145741: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_792442724: Function3<Any?, Composer, Int, Any>? = null

  private var lambda_795768118: Function2<Composer, Int, Any>? = null

  private var lambda_875855716: Function2<Composer, Int, Any>? = null

  private var lambda_902942086: Function2<Composer, Int, Any>? = null

  private var lambda_907564081: Function2<Composer, Int, Any>? = null

  /**
   * Last slot in the declaration list. To add a slot, declare it here with a nullable function
   * type, so that its getter can return it unchanged.
   */
  private var lambda_963136771: Function3<Any?, Composer, Int, Any>? = null

  @Composable
  private fun `moreVertIcon`() {
    // Draws the filled three-dot MoreVert vector in a fixed 24 dp square. The explicit white tint
    // overrides the surrounding content colour, so the icon stays white on any surface, and its
    // contrast depends on what lies behind it. Screen readers announce "Menu" for it, so
    // accessibility services treat it as meaningful content.
    Icon(imageVector = Icons.Filled.MoreVert, contentDescription = "Menu", modifier = Modifier.size(24.dp), tint = Color.White)
  }

  /**
   * Draws the filled Image vector with no size, tint or modifier of its own. Its appearance
   * therefore comes entirely from the Material3 Icon defaults and the caller's surroundings.
   */
  @Composable
  private fun `imageIcon`() {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    // With no tint given, Material3 Icon colours it with the current LocalContentColor, which
    // means the same call can look different inside different containers.
    Icon(imageVector = Icons.Filled.Image, contentDescription = null)
  }

  /**
   * Returns the field's current reference directly, with no copy, no creation on demand and no
   * fallback. If the slot holds null, the caller gets null. Two calls with no assignment between
   * them return the same instance. Internal visibility limits callers to the same module.
   */
  internal fun `getLambda__1010158290`(): Function2<Composer, Int, Any>? {
    return lambda_1010158290
  }

  /**
   * Getters in this first group have two underscores before the digits, and within the group they
   * are sorted by the digits as text, not as numbers. For example, 107682965 follows 1010158290
   * because "101" is less than "107" character by character, even though it is the smaller number.
   */
  internal fun `getLambda__107682965`(): Function2<Composer, Int, Any>? {
    return lambda_107682965
  }

  /**
   * First Function3 accessor. A typical call shape is getLambda__1086605060()?.invoke(arg,
   * composer, flags). The safe call skips invocation entirely when the slot is null, which means
   * nothing is emitted for that spot in the UI.
   */
  internal fun `getLambda__1086605060`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1086605060
  }

  internal fun `getLambda__1151962315`(): Function2<Composer, Int, Any>? {
    return lambda_1151962315
  }

  internal fun `getLambda__1157683082`(): Function2<Composer, Int, Any>? {
    return lambda_1157683082
  }

  internal fun `getLambda__1158439852`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1158439852
  }

  internal fun `getLambda__1160564280`(): Function2<Composer, Int, Any>? {
    return lambda_1160564280
  }

  internal fun `getLambda__1208582097`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1208582097
  }

  internal fun `getLambda__1236298900`(): Function2<Composer, Int, Any>? {
    return lambda_1236298900
  }

  internal fun `getLambda__1264272633`(): Function2<Composer, Int, Any>? {
    return lambda_1264272633
  }

  internal fun `getLambda__1321168508`(): Function2<Composer, Int, Any>? {
    return lambda_1321168508
  }

  internal fun `getLambda__132501233`(): Function2<Composer, Int, Any>? {
    return lambda_132501233
  }

  internal fun `getLambda__1329477431`(): Function2<Composer, Int, Any>? {
    return lambda_1329477431
  }

  internal fun `getLambda__1340723771`(): Function2<Composer, Int, Any>? {
    return lambda_1340723771
  }

  /**
   * Same pattern as the other accessors: the return type repeats the field's declared type, so
   * callers see the same nullable Function3 shape and must still handle null.
   */
  internal fun `getLambda__1345518768`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1345518768
  }

  internal fun `getLambda__1402637814`(): Function2<Composer, Int, Any>? {
    return lambda_1402637814
  }

  internal fun `getLambda__1431723191`(): Function2<Composer, Int, Any>? {
    return lambda_1431723191
  }

  internal fun `getLambda__1551468745`(): Function2<Composer, Int, Any>? {
    return lambda_1551468745
  }

  internal fun `getLambda__1552672480`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1552672480
  }

  internal fun `getLambda__1560671454`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1560671454
  }

  internal fun `getLambda__1564321113`(): Function2<Composer, Int, Any>? {
    return lambda_1564321113
  }

  internal fun `getLambda__1566105392`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1566105392
  }

  internal fun `getLambda__1590289438`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1590289438
  }

  internal fun `getLambda__1637681987`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1637681987
  }

  internal fun `getLambda__1644846469`(): Function2<Composer, Int, Any>? {
    return lambda_1644846469
  }

  internal fun `getLambda__1674749067`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1674749067
  }

  internal fun `getLambda__1677570493`(): Function2<Composer, Int, Any>? {
    return lambda_1677570493
  }

  internal fun `getLambda__1703198031`(): Function2<Composer, Int, Any>? {
    return lambda_1703198031
  }

  internal fun `getLambda__170895856`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_170895856
  }

  internal fun `getLambda__1741888411`(): Function2<Composer, Int, Any>? {
    return lambda_1741888411
  }

  internal fun `getLambda__1808414383`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1808414383
  }

  /**
   * Text ordering puts 184323933 after 1808414383, since "184" is greater than "180", and before
   * 1867983705, since "184" is less than "186". Insert any new double-underscore getter by the
   * same character comparison.
   */
  internal fun `getLambda__184323933`(): Function2<Composer, Int, Any>? {
    return lambda_184323933
  }

  internal fun `getLambda__1867983705`(): Function2<Composer, Int, Any>? {
    return lambda_1867983705
  }

  internal fun `getLambda__1913316103`(): Function2<Composer, Int, Any>? {
    return lambda_1913316103
  }

  internal fun `getLambda__1922694475`(): Function2<Composer, Int, Any>? {
    return lambda_1922694475
  }

  internal fun `getLambda__1945157062`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1945157062
  }

  internal fun `getLambda__1950975175`(): Function2<Composer, Int, Any>? {
    return lambda_1950975175
  }

  internal fun `getLambda__1966142987`(): Function2<Composer, Int, Any>? {
    return lambda_1966142987
  }

  internal fun `getLambda__2038976861`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_2038976861
  }

  internal fun `getLambda__2132607260`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_2132607260
  }

  internal fun `getLambda__248636681`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_248636681
  }

  internal fun `getLambda__254917964`(): Function2<Composer, Int, Any>? {
    return lambda_254917964
  }

  internal fun `getLambda__314134623`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_314134623
  }

  internal fun `getLambda__320198392`(): Function2<Composer, Int, Any>? {
    return lambda_320198392
  }

  internal fun `getLambda__344792259`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_344792259
  }

  internal fun `getLambda__348666307`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_348666307
  }

  internal fun `getLambda__348679158`(): Function2<Composer, Int, Any>? {
    return lambda_348679158
  }

  internal fun `getLambda__365953857`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_365953857
  }

  internal fun `getLambda__391066173`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_391066173
  }

  internal fun `getLambda__402751172`(): Function2<Composer, Int, Any>? {
    return lambda_402751172
  }

  internal fun `getLambda__546675853`(): Function2<Composer, Int, Any>? {
    return lambda_546675853
  }

  internal fun `getLambda__550368664`(): Function2<Composer, Int, Any>? {
    return lambda_550368664
  }

  internal fun `getLambda__574582096`(): Function2<Composer, Int, Any>? {
    return lambda_574582096
  }

  internal fun `getLambda__616218208`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_616218208
  }

  internal fun `getLambda__634767021`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_634767021
  }

  /**
   * The shortest digit string in this group still sorts by text. "6917136" comes after "691257996"
   * because at the fourth character 7 is greater than 2, and it comes before "72106757" because 6
   * is less than 7.
   */
  internal fun `getLambda__691257996`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_691257996
  }

  internal fun `getLambda__6917136`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_6917136
  }

  internal fun `getLambda__72106757`(): Function2<Composer, Int, Any>? {
    return lambda_72106757
  }

  internal fun `getLambda__726609804`(): Function2<Composer, Int, Any>? {
    return lambda_726609804
  }

  internal fun `getLambda__858350561`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_858350561
  }

  internal fun `getLambda__883168536`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_883168536
  }

  internal fun `getLambda__933556816`(): Function2<Composer, Int, Any>? {
    return lambda_933556816
  }

  internal fun `getLambda__949471268`(): Function2<Composer, Int, Any>? {
    return lambda_949471268
  }

  /**
   * Getters from here on have a single underscore before the digits, and the text ordering starts
   * again, for example 1026849570 then 1062239271. The digits always match the field the getter
   * reads, so search by the digits alone when looking for a slot's accessor, since the underscore
   * count varies.
   */
  internal fun `getLambda_1026849570`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1026849570
  }

  internal fun `getLambda_1062239271`(): Function2<Composer, Int, Any>? {
    return lambda_1062239271
  }

  internal fun `getLambda_1132855626`(): Function2<Composer, Int, Any>? {
    return lambda_1132855626
  }

  internal fun `getLambda_1152283090`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1152283090
  }

  internal fun `getLambda_116863733`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_116863733
  }

  internal fun `getLambda_1192034915`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1192034915
  }

  internal fun `getLambda_1195274548`(): Function2<Composer, Int, Any>? {
    return lambda_1195274548
  }

  internal fun `getLambda_1232704071`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1232704071
  }

  internal fun `getLambda_1243656886`(): Function2<Composer, Int, Any>? {
    return lambda_1243656886
  }

  internal fun `getLambda_1248213325`(): Function2<Composer, Int, Any>? {
    return lambda_1248213325
  }

  internal fun `getLambda_1344105915`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1344105915
  }

  internal fun `getLambda_1350474914`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1350474914
  }

  internal fun `getLambda_1392861929`(): Function2<Composer, Int, Any>? {
    return lambda_1392861929
  }

  /**
   * An ordering example for this group: 142060900 follows 1392861929 because "14" is greater than
   * "13", and it precedes 1447968339 because "142" is less than "144".
   */
  internal fun `getLambda_142060900`(): Function2<Composer, Int, Any>? {
    return lambda_142060900
  }

  internal fun `getLambda_1447968339`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1447968339
  }

  internal fun `getLambda_151251649`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_151251649
  }

  internal fun `getLambda_1513769433`(): Function2<Composer, Int, Any>? {
    return lambda_1513769433
  }

  internal fun `getLambda_1523259706`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1523259706
  }

  internal fun `getLambda_1548060343`(): Function2<Composer, Int, Any>? {
    return lambda_1548060343
  }

  internal fun `getLambda_1561287705`(): Function2<Composer, Int, Any>? {
    return lambda_1561287705
  }

  internal fun `getLambda_1672920268`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1672920268
  }

  internal fun `getLambda_1682649774`(): Function2<Composer, Int, Any>? {
    return lambda_1682649774
  }

  internal fun `getLambda_1714800612`(): Function2<Composer, Int, Any>? {
    return lambda_1714800612
  }

  internal fun `getLambda_1753709188`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1753709188
  }

  internal fun `getLambda_1756827133`(): Function2<Composer, Int, Any>? {
    return lambda_1756827133
  }

  internal fun `getLambda_178243854`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_178243854
  }

  internal fun `getLambda_1799672804`(): Function2<Composer, Int, Any>? {
    return lambda_1799672804
  }

  internal fun `getLambda_1843386764`(): Function2<Composer, Int, Any>? {
    return lambda_1843386764
  }

  internal fun `getLambda_1863371099`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1863371099
  }

  internal fun `getLambda_1876004024`(): Function2<Composer, Int, Any>? {
    return lambda_1876004024
  }

  internal fun `getLambda_1892792736`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1892792736
  }

  internal fun `getLambda_1896394814`(): Function2<Composer, Int, Any>? {
    return lambda_1896394814
  }

  /**
   * Returns the Function2 slot unchanged. Invoke it as f(composer, flags) only from composable
   * code, because it needs the Composer that is active at that moment.
   */
  internal fun `getLambda_1902776058`(): Function2<Composer, Int, Any>? {
    return lambda_1902776058
  }

  internal fun `getLambda_1925245666`(): Function2<Composer, Int, Any>? {
    return lambda_1925245666
  }

  internal fun `getLambda_1930052461`(): Function2<Composer, Int, Any>? {
    return lambda_1930052461
  }

  internal fun `getLambda_1940895079`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1940895079
  }

  internal fun `getLambda_1944485691`(): Function2<Composer, Int, Any>? {
    return lambda_1944485691
  }

  internal fun `getLambda_1962826231`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_1962826231
  }

  internal fun `getLambda_1972372603`(): Function2<Composer, Int, Any>? {
    return lambda_1972372603
  }

  internal fun `getLambda_199390647`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_199390647
  }

  internal fun `getLambda_2022831064`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_2022831064
  }

  internal fun `getLambda_2033061720`(): Function2<Composer, Int, Any>? {
    return lambda_2033061720
  }

  internal fun `getLambda_334537395`(): Function2<Composer, Int, Any>? {
    return lambda_334537395
  }

  internal fun `getLambda_360477385`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_360477385
  }

  internal fun `getLambda_396261688`(): Function2<Composer, Int, Any>? {
    return lambda_396261688
  }

  internal fun `getLambda_420818949`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_420818949
  }

  internal fun `getLambda_465422510`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_465422510
  }

  internal fun `getLambda_510614294`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_510614294
  }

  /**
   * 53681032 sits between 510614294 and 554033839 because "53" falls between "51" and "55" as
   * text, even though it is the smallest of the three numbers.
   */
  internal fun `getLambda_53681032`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_53681032
  }

  internal fun `getLambda_554033839`(): Function2<Composer, Int, Any>? {
    return lambda_554033839
  }

  internal fun `getLambda_581940082`(): Function2<Composer, Int, Any>? {
    return lambda_581940082
  }

  internal fun `getLambda_608763925`(): Function2<Composer, Int, Any>? {
    return lambda_608763925
  }

  internal fun `getLambda_626003423`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_626003423
  }

  internal fun `getLambda_63970594`(): Function2<Composer, Int, Any>? {
    return lambda_63970594
  }

  internal fun `getLambda_643585236`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_643585236
  }

  internal fun `getLambda_654820544`(): Function2<Composer, Int, Any>? {
    return lambda_654820544
  }

  internal fun `getLambda_693328040`(): Function2<Composer, Int, Any>? {
    return lambda_693328040
  }

  internal fun `getLambda_697671655`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_697671655
  }

  /**
   * The only accessor with two leading Any? parameters. Call it as
   * getLambda_721403820()?.invoke(first, second, composer, flags), keeping the argument order the
   * stored lambda expects.
   */
  internal fun `getLambda_721403820`(): Function4<Any?, Any?, Composer, Int, Any>? {
    return lambda_721403820
  }

  internal fun `getLambda_734364875`(): Function2<Composer, Int, Any>? {
    return lambda_734364875
  }

  internal fun `getLambda_789145741`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_789145741
  }

  internal fun `getLambda_792442724`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_792442724
  }

  internal fun `getLambda_795768118`(): Function2<Composer, Int, Any>? {
    return lambda_795768118
  }

  internal fun `getLambda_875855716`(): Function2<Composer, Int, Any>? {
    return lambda_875855716
  }

  internal fun `getLambda_902942086`(): Function2<Composer, Int, Any>? {
    return lambda_902942086
  }

  internal fun `getLambda_907564081`(): Function2<Composer, Int, Any>? {
    return lambda_907564081
  }

  /**
   * Last accessor in text order. A getter's declared return type must be the same as, or wider
   * than, the type of the field it returns; otherwise the return line will not compile without a
   * cast.
   */
  internal fun `getLambda_963136771`(): Function3<Any?, Composer, Int, Any>? {
    return lambda_963136771
  }
}
