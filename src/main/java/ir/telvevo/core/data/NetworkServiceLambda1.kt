/*
 * Wraps NetworkService's three-argument lambdas in one Function3 type. A small id chooses the
 * target, so a single class can serve for each of them.
 */
package ir.telvevo.core.data

// Dispatches to one of NetworkService's three-integer lambdas, selected by classId.
class NetworkServiceLambda1(val classId: Byte) : Function3<Int?, Int?, Int?, Any?> {
    /**
     * The three nullable Ints are passed through unchanged and in the same order to whichever
     * target is chosen.
     */
    override fun invoke(obj: Int?, obj2: Int?, obj3: Int?): Any? {
        return when (classId.toInt()) {
            0 -> NetworkService.intTripleLambda0(obj, obj2, obj3)
            1 -> NetworkService.intTripleLambda1(obj, obj2, obj3)
            2 -> NetworkService.intTripleLambda2(obj, obj2, obj3)
            3 -> NetworkService.intTripleLambda3(obj, obj2, obj3)
            4 -> NetworkService.intTripleLambda4(obj, obj2, obj3)
            5 -> NetworkService.intTripleLambda5(obj, obj2, obj3)
            6 -> NetworkService.intTripleLambda6(obj, obj2, obj3)
            7 -> NetworkService.intTripleLambda7(obj, obj2, obj3)
            8 -> NetworkService.intTripleLambda8(obj, obj2, obj3)
            9 -> NetworkService.intTripleLambda9(obj, obj2, obj3)
            10 -> NetworkService.intTripleLambda10(obj, obj2, obj3)
            11 -> NetworkService.intTripleLambda11(obj, obj2, obj3)
            12 -> NetworkService.intTripleLambda12(obj, obj2, obj3)
            13 -> NetworkService.intTripleLambda13(obj, obj2, obj3)
            else -> NetworkService.intTripleLambda14(obj, obj2, obj3)
        }
    }
}
