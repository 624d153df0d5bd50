package ir.telvevo

/**
 * Brings a phone number as it is written (Persian or Arabic digits, spaces, dashes, "+98", "0098",
 * "98" or a bare "9…") to the local "09…" form the app keys users by. Anything else keeps only its
 * digits and a leading '+'.
 */
fun normalizeIranNumber(raw: String): String {
    val digits = buildString {
        for (c in raw.trim()) {
            when (c) {
                in '0'..'9' -> append(c)
                in '۰'..'۹' -> append('0' + (c - '۰'))
                in '٠'..'٩' -> append('0' + (c - '٠'))
                '+' -> if (isEmpty()) append(c)
            }
        }
    }
    val bare = digits.removePrefix("+")
    return when {
        bare.startsWith("0098") && bare.length == 14 -> "0" + bare.substring(4)
        bare.startsWith("98") && bare.length == 12 -> "0" + bare.substring(2)
        bare.startsWith("9") && bare.length == 10 -> "0$bare"
        else -> digits
    }
}
