/*
 * Keeps one password encrypted with an AES-GCM key held in the Android Keystore, storing the
 * Base64 ciphertext and IV through the database's backup secret DAO. Save, load and clear each run
 * on the IO dispatcher, and the key is created the first time it is needed.
 */
package ir.telvevo

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import ir.telvevo.core.database.AppDatabase
import ir.telvevo.core.database.BackupSecretEntity

import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PasswordVault {
    private const val PREFS = "backup_secure"
    private const val KEY_CT = "pwd_ct"
    private const val KEY_IV = "pwd_iv"
    /**
     * Alias of the keystore key; changing it makes ciphertext saved earlier impossible to decrypt.
     */
    private const val KEY_ALIAS = "backup_pwd_key_v1"

    /**
     * Returns the key stored under the alias, or generates an AES key limited to GCM with no
     * padding. load(null) must run before the AndroidKeyStore can be queried.
     */
    private fun getOrCreateKey(): SecretKey {
        val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        ks.getKey(KEY_ALIAS, null)?.let { return it as SecretKey }
        val kg = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        kg.init(
            KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        )
        return kg.generateKey()
    }

    suspend fun savePassword(context: Context, password: String): Unit = withContext(Dispatchers.IO) {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed, so the provider creates a fresh one, read back through cipher.iv and
        // stored beside the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
        val ct = cipher.doFinal(password.toByteArray(Charsets.UTF_8))
        AppDatabase.getInstance(context).backupSecretDao().save(
            BackupSecretEntity(
                ciphertext = Base64.encodeToString(ct, Base64.NO_WRAP),
                iv = Base64.encodeToString(cipher.iv, Base64.NO_WRAP)
            )
        )
    }

    suspend fun loadPassword(context: Context): String? = withContext(Dispatchers.IO) {
        val saved = AppDatabase.getInstance(context).backupSecretDao().get() ?: return@withContext null
        try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // Uses a 128-bit authentication tag and must reuse the exact IV that encryption
            // produced.
            val spec = GCMParameterSpec(128, Base64.decode(saved.iv, Base64.NO_WRAP))
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), spec)
            val pt = cipher.doFinal(Base64.decode(saved.ciphertext, Base64.NO_WRAP))
            String(pt, Charsets.UTF_8)
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun clear(context: Context): Unit = withContext(Dispatchers.IO) {
        AppDatabase.getInstance(context).backupSecretDao().clear()
    }
}
