// Stand-in for Mp4Composer (com.daasuu.mp4compose), which no registry serves. It does not re-encode:
// start() copies the source file to the destination unchanged (same container and codecs) on a
// background thread, reporting progress as the bytes go and then completion, cancel or failure
// through the Listener, as the real composer does.
package com.daasuu.mp4compose.composer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Mp4Composer {
    public interface Listener {
        void onProgress(double progress);

        void onCurrentWrittenVideoTime(long timeUs);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }

    private final String srcPath;
    private final String destPath;
    private Listener listener;
    /** Set while a copy runs; setting its canceled flag stops the copy. */
    public volatile Mp4ComposerEngine engine;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        final Mp4ComposerEngine e = new Mp4ComposerEngine();
        engine = e;
        Thread t = new Thread(() -> run(e), "mp4composer");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void cancel() {
        Mp4ComposerEngine e = engine;
        if (e != null) e.canceled = true;
    }

    private void run(Mp4ComposerEngine e) {
        File src = new File(srcPath);
        File dest = new File(destPath);
        try {
            long total = src.length();
            if (!src.isFile() || total <= 0) throw new java.io.FileNotFoundException("source missing or empty: " + srcPath);
            long done = 0;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (e.canceled) break;
                    out.write(buf, 0, n);
                    done += n;
                    if (listener != null) listener.onProgress(done / (double) total);
                }
            }
            if (e.canceled) {
                dest.delete();
                if (listener != null) listener.onCanceled();
                return;
            }
            if (listener != null) listener.onCompleted();
        } catch (Exception ex) {
            dest.delete();
            if (listener != null) listener.onFailed(ex);
        } finally {
            engine = null;
        }
    }
}
