package ir.telvevo.core.network

import android.content.Context
import android.util.Base64
import ir.telvevo.SecureChat

/** The account's identity towards the plugin endpoints. */
object ApiClient {

    /** This device's public key (the one SecureChat publishes), as lowercase hex: the id of the user's own card ledger. */
    fun myPubkeyHex(context: Context): String =
        Base64.decode(SecureChat.myPubB64(context), Base64.NO_WRAP).joinToString("") { "%02x".format(it) }
}
