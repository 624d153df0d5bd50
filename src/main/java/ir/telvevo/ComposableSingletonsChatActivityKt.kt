/*
 * Keeps a single shared set of private, late-assigned function slots, each typed only by how many
 * parameters it takes (two, three or four), with every type argument left as a star projection.
 * Because every slot is private, only code inside this object can store into it or read it back,
 * and a read that comes before the first store throws UninitializedPropertyAccessException. The
 * object is created once, on first access, and what it holds stays reachable for as long as its
 * class stays loaded. No order is imposed among the slots, and storing into one has no effect on
 * any other.
 */
package ir.telvevo

/**
 * Holds the cached composable lambdas used by the chat activity.
 */
object `ComposableSingletons$ChatActivityKt` {
    /**
     * A Function3 slot holds a function of three parameters plus a result. With star projections
     * in the parameter positions, the value cannot be invoked with real arguments until it is cast
     * to concrete types. Its result can only be read as Any?.
     */
    private lateinit var lambda_1808414383: Function3<*, *, *, *>

    /**
     * Being lateinit, this slot can never hold null and has no default. Once it has been assigned,
     * the only way to change it is to assign another non-null function. There is no way to return
     * it to the unassigned state.
     */
    private lateinit var lambda_1447968339: Function3<*, *, *, *>

    /**
     * A Function2 slot holds a function of two parameters. The same star-projection rule applies:
     * a caller must cast before passing arguments. For example, a value stored here as a (String,
     * Int) -> Unit can only be called after casting back to that type.
     */
    private lateinit var lambda_2033061720: Function2<*, *, *>

    private lateinit var lambda_1513769433: Function2<*, *, *>

    private lateinit var lambda_344792259: Function3<*, *, *, *>

    private lateinit var lambda_348666307: Function3<*, *, *, *>

    private lateinit var lambda_365953857: Function3<*, *, *, *>

    private lateinit var lambda_1321168508: Function2<*, *, *>

    private lateinit var lambda_789145741: Function3<*, *, *, *>

    private lateinit var lambda_883168536: Function3<*, *, *, *>

    private lateinit var lambda_907564081: Function2<*, *, *>

    private lateinit var lambda_654820544: Function2<*, *, *>

    private lateinit var lambda_1010158290: Function2<*, *, *>

    private lateinit var lambda_1248213325: Function2<*, *, *>

    private lateinit var lambda_1564321113: Function2<*, *, *>

    private lateinit var lambda_1644846469: Function2<*, *, *>

    private lateinit var lambda_142060900: Function2<*, *, *>

    private lateinit var lambda_875855716: Function2<*, *, *>

    private lateinit var lambda_1677570493: Function2<*, *, *>

    private lateinit var lambda_63970594: Function2<*, *, *>

    private lateinit var lambda_72106757: Function2<*, *, *>

    /**
     * Since these are var properties, a slot can be overwritten at any time from inside this
     * object. Code that copied the earlier reference out keeps calling the old function, not the
     * new one.
     */
    private lateinit var lambda_1714800612: Function2<*, *, *>

    private lateinit var lambda_933556816: Function2<*, *, *>

    private lateinit var lambda_254917964: Function2<*, *, *>

    private lateinit var lambda_1548060343: Function2<*, *, *>

    private lateinit var lambda_107682965: Function2<*, *, *>

    private lateinit var lambda_1682649774: Function2<*, *, *>

    private lateinit var lambda_1236298900: Function2<*, *, *>

    private lateinit var lambda_554033839: Function2<*, *, *>

    private lateinit var lambda_1561287705: Function2<*, *, *>

    private lateinit var lambda_949471268: Function2<*, *, *>

    private lateinit var lambda_1930052461: Function2<*, *, *>

    private lateinit var lambda_574582096: Function2<*, *, *>

    private lateinit var lambda_1703198031: Function2<*, *, *>

    private lateinit var lambda_334537395: Function2<*, *, *>

    private lateinit var lambda_1843386764: Function2<*, *, *>

    private lateinit var lambda_132501233: Function2<*, *, *>

    private lateinit var lambda_1966142987: Function2<*, *, *>

    private lateinit var lambda_1876004024: Function2<*, *, *>

    private lateinit var lambda_581940082: Function2<*, *, *>

    private lateinit var lambda_1922694475: Function2<*, *, *>

    private lateinit var lambda_546675853: Function2<*, *, *>

    private lateinit var lambda_1243656886: Function2<*, *, *>

    private lateinit var lambda_1157683082: Function2<*, *, *>

    /**
     * To test a slot without risking the exception, code in this object can check
     * this::name.isInitialized. That check is allowed here because the property is declared in the
     * same scope it is read from.
     */
    private lateinit var lambda_1232704071: Function3<*, *, *, *>

    private lateinit var lambda_734364875: Function2<*, *, *>

    private lateinit var lambda_963136771: Function3<*, *, *, *>

    private lateinit var lambda_420818949: Function3<*, *, *, *>

    private lateinit var lambda_348679158: Function2<*, *, *>

    private lateinit var lambda_1590289438: Function3<*, *, *, *>

    private lateinit var lambda_2132607260: Function3<*, *, *, *>

    private lateinit var lambda_1392861929: Function2<*, *, *>

    private lateinit var lambda_151251649: Function3<*, *, *, *>

    private lateinit var lambda_391066173: Function3<*, *, *, *>

    private lateinit var lambda_1160564280: Function2<*, *, *>

    private lateinit var lambda_1431723191: Function2<*, *, *>

    private lateinit var lambda_1892792736: Function3<*, *, *, *>

    private lateinit var lambda_1350474914: Function3<*, *, *, *>

    private lateinit var lambda_320198392: Function2<*, *, *>

    private lateinit var lambda_1344105915: Function3<*, *, *, *>

    private lateinit var lambda_360477385: Function3<*, *, *, *>

    private lateinit var lambda_1756827133: Function2<*, *, *>

    private lateinit var lambda_1195274548: Function2<*, *, *>

    private lateinit var lambda_1151962315: Function2<*, *, *>

    private lateinit var lambda_795768118: Function2<*, *, *>

    private lateinit var lambda_1551468745: Function2<*, *, *>

    private lateinit var lambda_396261688: Function2<*, *, *>

    private lateinit var lambda_1950975175: Function2<*, *, *>

    private lateinit var lambda_1944485691: Function2<*, *, *>

    private lateinit var lambda_402751172: Function2<*, *, *>

    private lateinit var lambda_1925245666: Function2<*, *, *>

    private lateinit var lambda_1340723771: Function2<*, *, *>

    private lateinit var lambda_1753709188: Function3<*, *, *, *>

    private lateinit var lambda_1329477431: Function2<*, *, *>

    /**
     * This Function4 slot takes four parameters. Any cast applied before calling it must therefore
     * name four parameter types plus a result type. Casting it to a Function3 or Function2 shape
     * would fail at run time.
     */
    private lateinit var lambda_721403820: Function4<*, *, *, *, *>

    private lateinit var lambda_1132855626: Function2<*, *, *>

    private lateinit var lambda_634767021: Function3<*, *, *, *>

    private lateinit var lambda_1086605060: Function3<*, *, *, *>

    private lateinit var lambda_616218208: Function3<*, *, *, *>

    private lateinit var lambda_608763925: Function2<*, *, *>

    private lateinit var lambda_726609804: Function2<*, *, *>

    private lateinit var lambda_1902776058: Function2<*, *, *>

    private lateinit var lambda_1552672480: Function3<*, *, *, *>

    private lateinit var lambda_1560671454: Function3<*, *, *, *>

    private lateinit var lambda_1867983705: Function2<*, *, *>

    private lateinit var lambda_1152283090: Function3<*, *, *, *>

    private lateinit var lambda_170895856: Function3<*, *, *, *>

    private lateinit var lambda_1940895079: Function3<*, *, *, *>

    private lateinit var lambda_1672920268: Function3<*, *, *, *>

    private lateinit var lambda_116863733: Function3<*, *, *, *>

    private lateinit var lambda_1345518768: Function3<*, *, *, *>

    private lateinit var lambda_178243854: Function3<*, *, *, *>

    private lateinit var lambda_6917136: Function3<*, *, *, *>

    private lateinit var lambda_465422510: Function3<*, *, *, *>

    private lateinit var lambda_550368664: Function2<*, *, *>

    private lateinit var lambda_626003423: Function3<*, *, *, *>

    private lateinit var lambda_1913316103: Function2<*, *, *>

    private lateinit var lambda_858350561: Function3<*, *, *, *>

    private lateinit var lambda_1566105392: Function3<*, *, *, *>

    private lateinit var lambda_1264272633: Function2<*, *, *>

    private lateinit var lambda_1896394814: Function2<*, *, *>

    private lateinit var lambda_1972372603: Function2<*, *, *>

    private lateinit var lambda_1799672804: Function2<*, *, *>

    private lateinit var lambda_697671655: Function3<*, *, *, *>

    private lateinit var lambda_691257996: Function3<*, *, *, *>

    private lateinit var lambda_1523259706: Function3<*, *, *, *>

    private lateinit var lambda_1945157062: Function3<*, *, *, *>

    private lateinit var lambda_792442724: Function3<*, *, *, *>

    private lateinit var lambda_1026849570: Function3<*, *, *, *>

    private lateinit var lambda_199390647: Function3<*, *, *, *>

    /**
     * Nothing in these declarations synchronizes access. A store on one thread is therefore not
     * guaranteed to be seen by a read on another without outside coordination.
     */
    private lateinit var lambda_1402637814: Function2<*, *, *>

    private lateinit var lambda_902942086: Function2<*, *, *>

    private lateinit var lambda_1741888411: Function2<*, *, *>

    private lateinit var lambda_1062239271: Function2<*, *, *>

    private lateinit var lambda_53681032: Function3<*, *, *, *>

    private lateinit var lambda_184323933: Function2<*, *, *>

    private lateinit var lambda_1208582097: Function3<*, *, *, *>

    private lateinit var lambda_2022831064: Function3<*, *, *, *>

    private lateinit var lambda_248636681: Function3<*, *, *, *>

    private lateinit var lambda_1674749067: Function3<*, *, *, *>

    private lateinit var lambda_1192034915: Function3<*, *, *, *>

    private lateinit var lambda_1863371099: Function3<*, *, *, *>

    private lateinit var lambda_643585236: Function3<*, *, *, *>

    private lateinit var lambda_314134623: Function3<*, *, *, *>

    private lateinit var lambda_2038976861: Function3<*, *, *, *>

    private lateinit var lambda_693328040: Function2<*, *, *>

    private lateinit var lambda_1158439852: Function3<*, *, *, *>

    private lateinit var lambda_1637681987: Function3<*, *, *, *>

    private lateinit var lambda_510614294: Function3<*, *, *, *>

    /**
     * The slots differ only in name and arity. Picking a slot whose arity does not match the
     * function being stored is a compile-time error when the source type is a concrete Function of
     * another arity.
     */
    private lateinit var lambda_1962826231: Function3<*, *, *, *>
}
