/*
 * Wraps NetworkService's no-argument lambdas in a single Function0 type. A small id chooses the
 * target, so one class can stand in for each of them wherever a plain zero-argument function is
 * expected.
 */
package ir.telvevo.core.data

// Dispatches to one of NetworkService's boolean-returning lambdas, selected by classId.
class NetworkServiceLambda0(val classId: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId.toInt()) {
            0 -> NetworkService.booleanLambda0()
            1 -> NetworkService.booleanLambda1()
            2 -> NetworkService.booleanLambda2()
            3 -> NetworkService.booleanLambda3()
            4 -> NetworkService.booleanLambda4()
            5 -> NetworkService.booleanLambda5()
            6 -> NetworkService.booleanLambda6()
            7 -> NetworkService.booleanLambda7()
            8 -> NetworkService.booleanLambda8()
            9 -> NetworkService.booleanLambda9()
            10 -> NetworkService.booleanLambda10()
            11 -> NetworkService.booleanLambda11()
            12 -> NetworkService.booleanLambda12()
            13 -> NetworkService.booleanLambda13()
            14 -> NetworkService.booleanLambda14()
            15 -> NetworkService.booleanLambda15()
            else -> NetworkService.booleanLambda16()
        }
    }
}
