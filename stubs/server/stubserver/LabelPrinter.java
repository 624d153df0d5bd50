/*
 * Stand-in for a Brother QL label printer on the local network (a device that can't be had here). It listens
 * where the app's BrotherQlRaster sends (TCP port 9100, here on 127.0.0.1), takes each job's raster bytes and
 * reads them back as the printer does: the 400-byte invalidate, ESC i a 01 (raster mode), ESC @, then per
 * label the print-information, mode, margin and compression commands, raster rows `g 00 90 <90 bytes>`,
 * and 0x0C after a label or 0x1A after the last. Each label becomes a Page with its rows (720 dots each).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LabelPrinter implements AutoCloseable {

    /** One printed label: its print information (ESC i z n1..n10) and raster rows, 90 bytes (720 head dots) each. */
    public static final class Page {
        public byte[] info;
        public final List<byte[]> rows = new ArrayList<>();

        /** How many dots of the whole label are black. */
        public int blackDots() {
            int n = 0;
            for (byte[] r : rows) for (byte b : r) n += Integer.bitCount(b & 0xFF);
            return n;
        }
    }

    /** Every label printed so far, in order. */
    public final List<Page> pages = new CopyOnWriteArrayList<>();
    /** Jobs that were not valid raster data, with the reason. */
    public final List<String> errors = new CopyOnWriteArrayList<>();

    private final ServerSocket socket;
    private final Thread thread;

    private LabelPrinter(int port) throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        thread = new Thread(this::serve, "label-printer");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts a printer on 127.0.0.1:9100, the port BrotherQlRaster prints to. */
    public static LabelPrinter start() throws IOException {
        return new LabelPrinter(9100);
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept(); InputStream in = s.getInputStream()) {
                ByteArrayOutputStream job = new ByteArrayOutputStream();
                in.transferTo(job);
                read(job.toByteArray());
            } catch (IOException e) {
                if (!socket.isClosed()) errors.add(e.toString());
            }
        }
    }

    private void read(byte[] d) {
        int i = 0;
        while (i < d.length && d[i] == 0) i++;
        if (i < 400) { errors.add("short invalidate: " + i); return; }
        Page page = null;
        while (i < d.length) {
            int b = d[i] & 0xFF;
            if (b == 0x1B && i + 1 < d.length && d[i + 1] == 0x40) { i += 2; continue; }          // ESC @
            if (b == 0x1B && i + 2 < d.length && d[i + 1] == 0x69) {
                int c = d[i + 2] & 0xFF;
                switch (c) {
                    case 0x61: case 0x4D: case 0x4B: i += 4; break;                               // ESC i a/M/K n
                    case 0x64: i += 5; break;                                                     // ESC i d n1 n2
                    case 0x7A: page = new Page(); page.info = java.util.Arrays.copyOfRange(d, i + 3, i + 13); i += 13; break; // ESC i z (10 bytes)
                    default: errors.add("unknown ESC i " + Integer.toHexString(c)); return;
                }
                continue;
            }
            if (b == 0x4D) { i += 2; continue; }                                                  // M n (compression)
            if (b == 0x67) {                                                                      // g 00 n <n bytes>
                int n = d[i + 2] & 0xFF;
                if (page == null) { errors.add("raster row before print information"); return; }
                byte[] row = new byte[n];
                System.arraycopy(d, i + 3, row, 0, n);
                page.rows.add(row);
                i += 3 + n;
                continue;
            }
            if (b == 0x0C || b == 0x1A) {
                if (page != null) pages.add(page);
                page = null;
                i++;
                if (b == 0x1A) return;
                continue;
            }
            errors.add("unexpected byte " + Integer.toHexString(b) + " at " + i);
            return;
        }
        errors.add("job ended without 0x1A");
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
