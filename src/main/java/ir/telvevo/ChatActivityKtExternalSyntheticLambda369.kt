// close() of Http2Connection is internal to OkHttp
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ir.telvevo

import java.io.IOException
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection

// Runs one of several lambdas that capture a target and two ints; classId selects which one.
class ChatActivityKtExternalSyntheticLambda369(
    @JvmField val classId: Byte,
    @JvmField val firstValue: Int,
    @JvmField val secondValue: Int,
    @JvmField val target: Any
) : Function0<Any?> {

    /**
     * For classId 0 and 1, target must be a Function1 that receives both ints; for any other
     * classId it must be an OkHttp Http2Connection.
     */
    override fun invoke(): Any? {
        val second = secondValue
        val first = firstValue
        val target = target
        return when (classId.toInt()) {
            0 -> onRangeChanged(target as Function1<*, *>, first, second)
            1 -> onRangeSelected(target as Function1<*, *>, first, second)
            else -> {
                val connection = target as Http2Connection
                try {
                    // Writes an HTTP/2 PING frame with the ACK flag set, carrying the two ints as
                    // its payload.
                    connection.writer.ping(true, first, second)
                } catch (e: IOException) {
                    // If the write fails, the whole connection is closed with PROTOCOL_ERROR as
                    // both the connection and stream code, and the IOException is kept as the
                    // cause rather than rethrown.
                    val code = ErrorCode.PROTOCOL_ERROR
                    connection.close(code, code, e)
                }
                // This branch returns Unit whether or not the ping write succeeded.
                Unit
            }
        }
    }
}
