package ir.telvevo;

import android.util.Base64;

import coil3.util.UtilsKt;

import com.airbnb.lottie.L;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Pair;
import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password-based AES-256-GCM. Each call draws a fresh 16-byte salt and 12-byte IV, so the same
 * inputs never give the same output, and both must be kept to decrypt.
 */
public final class BackupCrypto {
    private static final int GCM_TAG_BITS = 128;
    private static final int IV_LENGTH_BYTES = 12;
    private static final int KEY_LENGTH_BITS = 256;
    private static final int PBKDF2_ITERATIONS = 100000;
    private static final int SALT_LENGTH_BYTES = 16;
    public static final int $stable = 0;
    public static final BackupCrypto INSTANCE = new BackupCrypto();

    private BackupCrypto() {
    }

    /**
     * 100000 PBKDF2-HMAC-SHA256 rounds give a 256-bit key. These literals, not the constants
     * above, set the values; decrypt ignores the stored "iterations", so changing them makes older
     * backups unreadable.
     */
    private final SecretKeySpec deriveKey(String password, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 100000, 256);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        return new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
    }

    public final JSONObject encrypt(String plaintext, String password) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 1 encrypts; doFinal appends the 128-bit authentication tag to the ciphertext.
        cipher.init(1, deriveKey(password, salt), new GCMParameterSpec(128, iv));
        Charset charset = Charsets.UTF_8;
        byte[] bytes = plaintext.getBytes(charset);
        byte[] ciphertext = cipher.doFinal(bytes);
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("algo", "AES/GCM/NoPadding");
        jSONObject.put("kdf", "PBKDF2WithHmacSHA256");
        jSONObject.put("iterations", 100000);
        // Flag 2 omits line breaks so each value stays one JSON string.
        jSONObject.put("salt", Base64.encodeToString(salt, 2));
        jSONObject.put("iv", Base64.encodeToString(iv, 2));
        jSONObject.put("ciphertext", Base64.encodeToString(ciphertext, 2));
        return jSONObject;
    }

    /**
     * Reads only salt, iv and ciphertext. A wrong password or altered data fails the tag check and
     * throws a BadPaddingException subtype instead of returning garbage.
     */
    public final String decrypt(JSONObject json, String password) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        byte[] salt = Base64.decode(json.getString("salt"), 2);
        byte[] iv = Base64.decode(json.getString("iv"), 2);
        byte[] ciphertext = Base64.decode(json.getString("ciphertext"), 2);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(2, deriveKey(password, salt), new GCMParameterSpec(128, iv));
        byte[] plaintext = cipher.doFinal(ciphertext);
        return new String(plaintext, Charsets.UTF_8);
    }

    /**
     * Streams the file in 8192-byte chunks. The output holds only ciphertext and tag, so the
     * caller must keep the returned Base64 salt and IV.
     */
    public final Pair<String, String> encryptFileToFile(File inputFile, File outputFile, String password) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, IOException {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(1, deriveKey(password, salt), new GCMParameterSpec(128, iv));
        FileInputStream fis = new FileInputStream(inputFile);
        try {
            CipherOutputStream cipherOut = new CipherOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile)), cipher);
            try {
                UtilsKt.copyTo(fis, cipherOut, 8192);
            } catch (Throwable th) {
                L.closeFinally(cipherOut, th);
                throw th;
            }
            // Closing the cipher stream finishes GCM and writes the tag; output that was never
            // closed cannot be decrypted.
            cipherOut.close();
        } catch (Throwable th) {
            L.closeFinally(fis, th);
            throw th;
        }
        fis.close();
        return new Pair<>(Base64.encodeToString(salt, 2), Base64.encodeToString(iv, 2));
    }
}
