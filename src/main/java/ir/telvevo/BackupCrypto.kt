package ir.telvevo

import android.util.Base64
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/**
 * Password-based AES-256-GCM. Each call draws a fresh 16-byte salt and 12-byte IV, so the same
 * inputs never give the same output, and both must be kept to decrypt.
 */
object BackupCrypto {
    private const val GCM_TAG_BITS = 128
    private const val IV_LENGTH_BYTES = 12
    private const val KEY_LENGTH_BITS = 256
    private const val PBKDF2_ITERATIONS = 100000
    private const val SALT_LENGTH_BYTES = 16

    /**
     * 100000 PBKDF2-HMAC-SHA256 rounds give a 256-bit key. These literals, not the constants
     * above, set the values; decrypt ignores the stored "iterations", so changing them makes older
     * backups unreadable.
     */
    private fun deriveKey(password: String, salt: ByteArray): SecretKeySpec {
        val spec = PBEKeySpec(password.toCharArray(), salt, 100000, 256)
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        return SecretKeySpec(factory.generateSecret(spec).encoded, "AES")
    }

    fun encrypt(plaintext: String, password: String): JSONObject {
        val random = SecureRandom()
        val salt = ByteArray(16).also { random.nextBytes(it) }
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // Mode 1 encrypts; doFinal appends the 128-bit authentication tag to the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, deriveKey(password, salt), GCMParameterSpec(128, iv))
        val ciphertext = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))
        return JSONObject().apply {
            put("algo", "AES/GCM/NoPadding")
            put("kdf", "PBKDF2WithHmacSHA256")
            put("iterations", 100000)
            // Flag 2 omits line breaks so each value stays one JSON string.
            put("salt", Base64.encodeToString(salt, Base64.NO_WRAP))
            put("iv", Base64.encodeToString(iv, Base64.NO_WRAP))
            put("ciphertext", Base64.encodeToString(ciphertext, Base64.NO_WRAP))
        }
    }

    /**
     * Reads only salt, iv and ciphertext. A wrong password or altered data fails the tag check and
     * throws a BadPaddingException subtype instead of returning garbage.
     */
    fun decrypt(json: JSONObject, password: String): String {
        val salt = Base64.decode(json.getString("salt"), Base64.NO_WRAP)
        val iv = Base64.decode(json.getString("iv"), Base64.NO_WRAP)
        val ciphertext = Base64.decode(json.getString("ciphertext"), Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, deriveKey(password, salt), GCMParameterSpec(128, iv))
        return String(cipher.doFinal(ciphertext), Charsets.UTF_8)
    }

    /**
     * Streams the file in 8192-byte chunks. The output holds only ciphertext and tag, so the
     * caller must keep the returned Base64 salt and IV.
     */
    fun encryptFileToFile(inputFile: File, outputFile: File, password: String): Pair<String, String> {
        val random = SecureRandom()
        val salt = ByteArray(16).also { random.nextBytes(it) }
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, deriveKey(password, salt), GCMParameterSpec(128, iv))
        inputFile.inputStream().use { fis ->
            // Closing the cipher stream finishes GCM and writes the tag; output that was never
            // closed cannot be decrypted.
            CipherOutputStream(outputFile.outputStream().buffered(), cipher).use { cipherOut ->
                fis.copyTo(cipherOut, 8192)
            }
        }
        return Pair(Base64.encodeToString(salt, Base64.NO_WRAP), Base64.encodeToString(iv, Base64.NO_WRAP))
    }
}
