package ir.telvevo

import java.io.OutputStream

private class ShieldedOutputStream(private val os: OutputStream) : OutputStream() {
    /**
     * This is a no-op, so a wrapping stream can be closed while os stays open.
     */
    override fun close() { }

    override fun flush() {
        os.flush()
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        os.write(b, off, len)
    }

    override fun write(b: Int) {
        os.write(b)
    }
}
