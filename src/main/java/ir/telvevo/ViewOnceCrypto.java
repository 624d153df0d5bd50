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

    /**
     * 32 random bytes make an AES-256 key.
     */
    public static byte[] newKey() {
        byte[] bArr = new byte[32];
        new SecureRandom().nextBytes(bArr);
        return bArr;
    }

    /**
     * Flag 2 is NO_WRAP, so the output has no line breaks.
     */
    public static String b64(byte[] bytes) {
        String strEncodeToString = Base64.encodeToString(bytes, 2);
        return strEncodeToString;
    }

    /**
     * Uses the same flag as b64. Malformed input throws IllegalArgumentException.
     */
    public static byte[] unb64(String s) {
        byte[] bArrDecode = Base64.decode(s, 2);
        return bArrDecode;
    }

    public static Pair<byte[], byte[]> encrypt(byte[] plaintext, byte[] key) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // A fresh 12-byte nonce on each call. Under GCM, a nonce must never repeat with the same
        // key.
        byte[] bArr = new byte[12];
        new SecureRandom().nextBytes(bArr);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 1 is ENCRYPT_MODE. The 128-bit tag is appended, so 100 bytes of plaintext give 116.
        cipher.init(1, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, bArr));
        byte[] bArrDoFinal = cipher.doFinal(plaintext);
        // The first element is the ciphertext with its tag, the second the nonce. Both are needed
        // to decrypt.
        return new Pair<>(bArrDoFinal, bArr);
    }

    public static byte[] decrypt(byte[] ciphertext, byte[] key, byte[] iv) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 2 is DECRYPT_MODE. A wrong key, nonce or altered data fails the tag check with a
        // BadPaddingException subtype.
        cipher.init(2, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] bArrDoFinal = cipher.doFinal(ciphertext);
        return bArrDoFinal;
    }
}
