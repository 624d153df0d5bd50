/*
 * Converts audio files to and from a base64 text form that starts with an "audio/" prefix. Both
 * methods catch exceptions and log them, then return an empty string or false instead of throwing.
 */
package ir.telvevo;

import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;

public final class AudioProcessor {
    public static final int $stable = 0;
    public static final AudioProcessor INSTANCE = new AudioProcessor();

    private AudioProcessor() {
    }

    public final String processAndEncodeAudio(File audioFile) {
        try {
            byte[] audioBytes = FilesKt.readBytes(audioFile);
            // Base64.DEFAULT inserts line breaks, and decoding with the same flag accepts them.
            return "audio/" + Base64.encodeToString(audioBytes, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("AudioProcessor", "خطا در تبدیل فایل صوتی به base64", e);
            return "";
        }
    }

    public final boolean decodeAudioToFile(String base64Audio, File outputFile) {
        try {
            // Drops the first six characters without checking that they are "audio/". An input
            // shorter than six characters throws here and the method returns false.
            String rawData = base64Audio.substring("audio/".length());
            byte[] audioBytes = Base64.decode(rawData, Base64.DEFAULT);
            FileOutputStream fos = new FileOutputStream(outputFile);
            try {
                fos.write(audioBytes);
            } catch (Throwable writeError) {
                // Closes the stream while keeping the write error as the main one, then rethrows
                // it so the outer catch logs it and returns false.
                try {
                    throw writeError;
                } catch (Throwable thrown) {
                    CloseableKt.closeFinally(fos, writeError);
                    throw thrown;
                }
            }
            // This is reached only after a complete write; a failure while closing also returns
            // false.
            fos.close();
            return true;
        } catch (Exception e) {
            Log.e("AudioProcessor", "خطا در تبدیل base64 به فایل صوتی", e);
            return false;
        }
    }
}
