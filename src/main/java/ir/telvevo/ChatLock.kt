/*
 * Stores and checks a chat lock code as a salted SHA-256 digest in the app database, keeping only
 * salt and hash. setCode hashes a fresh random salt followed by the UTF-8 code and saves both
 * Base64-encoded. verify recomputes that digest from an already loaded entity and compares the
 * strings. The database calls run on the IO dispatcher, while verify and hash run on the caller's
 * thread.
 */
package ir.telvevo

import android.content.Context
import android.util.Base64
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.ChatLockSecretEntity
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ChatLock {

    suspend fun hasCode(context: Context): Boolean = withContext(Dispatchers.IO) {
        AppDatabase.getInstance(context)
            .chatLockSecretDao()
            .get() != null
    }

    suspend fun clearCode(context: Context) {
        withContext(Dispatchers.IO) {
            AppDatabase.getInstance(context)
                .chatLockSecretDao()
                .clear()
        }
    }

    fun verify(entity: ChatLockSecretEntity?, code: String): Boolean {
        // With no saved entity or an empty code, verify returns false.
        if (entity == null || code.isEmpty()) return false
        val salt = try {
            Base64.decode(entity.salt, Base64.NO_WRAP)
        } catch (_: Throwable) {
            return false
        }
        return hash(salt, code) == entity.hash
    }

    suspend fun setCode(context: Context, code: String) {
        withContext(Dispatchers.IO) {
            // A new 16-byte salt on each call gives the same code a different stored hash every
            // time.
            val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
            AppDatabase.getInstance(context)
                .chatLockSecretDao()
                .save(
                    ChatLockSecretEntity(
                        0,
                        salt = Base64.encodeToString(salt, Base64.NO_WRAP),
                        hash = hash(salt, code)
                    )
                )
        }
    }

    private fun hash(salt: ByteArray, code: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        md.update(salt)
        val digest = md.digest(code.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(digest, Base64.NO_WRAP)
    }
}
