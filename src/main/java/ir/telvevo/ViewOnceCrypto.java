/*
 * Makes random 256-bit keys, encrypts with AES-GCM using a fresh 12-byte nonce that is returned
 * next to the ciphertext, and decrypts with the same key and nonce. The Base64 helpers turn keys,
 * nonces and ciphertexts into strings and back.
 */
package ir.telvevo;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Pair;

public final class ViewOnceCrypto {
    public static final int $stable = 0;
    public static final ViewOnceCrypto INSTANCE = new ViewOnceCrypto();

    private ViewOnceCrypto() {
    }

    public static byte[] newKey() {
        // 32 bytes selects AES-256. Keys of a length other than 16, 24 or 32 bytes make
        // Cipher.init throw InvalidKeyException.
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        return key;
    }

    /**
     * NO_WRAP leaves the output without line breaks.
     */
    public static String b64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException if the input is not valid Base64.
     */
    public static byte[] unb64(String s) {
        return Base64.decode(s, Base64.NO_WRAP);
    }

    public static Pair<byte[], byte[]> encrypt(byte[] plaintext, byte[] key) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // A new random nonce is made for each call. The caller must keep it, as the second element
        // of the returned Pair, in order to decrypt.
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The 128-bit tag is appended, so 100 bytes of plaintext give 116.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        byte[] ciphertext = cipher.doFinal(plaintext);
        return new Pair<>(ciphertext, nonce);
    }

    /**
     * iv must be the nonce that encrypt returned, and ciphertext must still carry its trailing
     * 16-byte tag.
     */
    public static byte[] decrypt(byte[] ciphertext, byte[] key, byte[] iv) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A wrong key, nonce or altered data fails the tag check with a BadPaddingException
        // subtype.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher.doFinal(ciphertext);
    }
}
