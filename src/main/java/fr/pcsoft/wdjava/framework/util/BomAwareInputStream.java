/*
 * Wraps a stream in a PushbackInputStream sized to the longest known BOM. The constructor peeks at
 * the first bytes once to pick a TextEncoding, then pushes all of them back so no data is lost.
 * getEncoding reports the match, or null when there is none. skipBom drops exactly that BOM's
 * length once, and must run before any read so that it discards the mark and not data. Every other
 * InputStream method forwards to the pushback stream.
 */
package fr.pcsoft.wdjava.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * <code>InputStream</code> which is able to detect
 * Unicode BOMs (byte order marks) at beginning of stream
 */

public class BomAwareInputStream extends InputStream
{
    private final TextEncoding   detectedEncoding;
    private final PushbackInputStream pushbackStream;
    private boolean bomSkipped = false;

    public BomAwareInputStream(InputStream pInputStream) throws NullPointerException, IOException {
        // The pushback buffer must be at least as large as the array read below, or unread(bom, 0,
        // n) could not take back everything that was read.
        pushbackStream = new PushbackInputStream(pInputStream, TextEncoding.getMaxBomLength());
        byte bom[] = new byte[TextEncoding.getMaxBomLength()];
        int n;
        // One read may return fewer bytes than the stream holds, and returns -1 on an empty
        // stream, which lands in default.
        n = pushbackStream.read(bom);
        // Without a match, each case falls through to the shorter BOMs
        switch (n) {
            // Longer marks are tested first so that a shorter prefix match cannot win over them.
            case 4:
                if (TextEncoding.UTF_32_LE.matchesBom(bom)) {
                    detectedEncoding = TextEncoding.UTF_32_LE;
                    break;
                }
                if (TextEncoding.UTF_32_BE.matchesBom(bom)) {
                    detectedEncoding = TextEncoding.UTF_32_BE;
                    break;
                }
            case 3:
                if (TextEncoding.UTF_8.matchesBom(bom)) {
                    detectedEncoding = TextEncoding.UTF_8;
                    break;
                }
            case 2:
                if (TextEncoding.UTF_16_LE.matchesBom(bom)) {
                    detectedEncoding = TextEncoding.UTF_16_LE;
                    break;
                }
                if (TextEncoding.UTF_16_BE.matchesBom(bom)) {
                    detectedEncoding = TextEncoding.UTF_16_BE;
                    break;
                }
            // Reached when no mark matched, or when n is outside 2 to 4, including -1.
            default:
                detectedEncoding = null;
                break;
        }

        // All bytes read are pushed back; the BOM is skipped by skipBom()
        if (n > 0) {
            // Skipped when nothing was read.
            pushbackStream.unread(bom, 0, n);
        }
    }

    public final TextEncoding getEncoding() {
        return detectedEncoding;
    }

    /* --- Methods from java.io.InputStream --- */

    @Override
    public int available() throws IOException {
        return pushbackStream.available();
    }

    /**
     * Skips outputting UNICODE BOM (if any) for later "normal" reading through stream API<br>
     * Must be called before reading from stream
     * @return {@code this}
     * @throws IOException
     */
    public final BomAwareInputStream skipBom() throws IOException {
        if (!bomSkipped && detectedEncoding != null){
            // Skips from the pushed-back bytes; bomSkipped makes repeated calls no-ops.
            pushbackStream.skip(detectedEncoding.getBom().length);
            bomSkipped = true;
        }
        return this;
    }

    @Override
    public void close() throws IOException {
        pushbackStream.close();
    }

    @Override
    public synchronized void mark(int readlimit) {
        pushbackStream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return pushbackStream.markSupported();
    }

    @Override
    public int read() throws IOException {
        return pushbackStream.read();
    }

    @Override
    public int read(byte[] b) throws IOException, NullPointerException{
        return pushbackStream.read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException, NullPointerException{
        return pushbackStream.read(b, off, len);
    }

    @Override
    public synchronized void reset() throws IOException {
        pushbackStream.reset();
    }

    @Override
    public long skip(long n) throws IOException {
        return pushbackStream.skip(n);
    }
}
