package ir.telvevo

/**
 * Where a one-time code read from an SMS is handed to the code screen. Holds one callback at a
 * time. It is null until set, and each set replaces the previous one.
 */
object SmsCodeHolder {
    var onCodeReceived: ((String) -> Unit)? = null
}
