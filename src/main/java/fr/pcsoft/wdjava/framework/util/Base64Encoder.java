/*
 * Encodes raw bytes into Base64 text held as bytes. A static block fills a 64-entry alphabet in
 * the order A–Z, a–z, 0–9, '+', '/'. encode reads input into a 512-byte buffer, turns every full
 * three-byte group into four alphabet bytes through firstIndex to fourthIndex, and carries up to
 * two leftover bytes to the start of the buffer for the next read. When input ends, one or two
 * leftover bytes become a final group padded with '='.
 */
package fr.pcsoft.wdjava.framework.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class Base64Encoder {
    private static final char PAD_CHAR = '=';
    /**
     * Maps each 6-bit index to its output character; filled once by the static block below.
     */
    private static byte[] alphabet = new byte[64];

    static {
        int index = 0;
        int upper = 'A';
        while (upper <= 'Z') {
            alphabet[index] = (byte) upper;
            upper++;
            upper = (char) upper;
            index++;
        }
        int lower = 'a';
        while (lower <= 'z') {
            alphabet[index] = (byte) lower;
            lower++;
            lower = (char) lower;
            index++;
        }
        int digit = '0';
        while (digit <= '9') {
            alphabet[index] = (byte) digit;
            digit++;
            digit = (char) digit;
            index++;
        }
        alphabet[index] = '+';
        alphabet[index + 1] = '/';
    }

    /**
     * Top six bits of the first byte: 'M' (77, binary 01001101) gives 19, which the alphabet maps
     * to 'T'.
     */
    private static final int firstIndex(byte[] data, int offset) {
        return (data[offset] & 0xfc) >> 2;
    }

    public static byte[] encode(byte[] data) throws IOException {
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[512];
            int pending = 0;
            while (true) {
                // Reading at offset pending puts new input directly after the bytes carried over
                // from the previous round.
                int read = input.read(buffer, pending, 512 - pending);
                if (read <= 0) {
                    break;
                }
                if (read + pending >= 3) {
                    int end = read + pending;
                    int k;
                    // k stops at the last multiple of three not past end; "Man" gives TWFu and
                    // leaves k at 3 with nothing pending.
                    for (k = 0; k + 3 <= end; k += 3) {
                        int first = firstIndex(buffer, k);
                        int second = secondIndex(buffer, k);
                        int third = thirdIndex(buffer, k);
                        int fourth = fourthIndex(buffer, k);
                        output.write(alphabet[first]);
                        output.write(alphabet[second]);
                        output.write(alphabet[third]);
                        output.write(alphabet[fourth]);
                    }
                    // Move the remaining bytes to the start of the buffer
                    for (int j = 0; j < 3; j++) {
                        // Slots past the leftover bytes are zeroed so the padded final group takes
                        // no stale bits; with one byte left, secondIndex still reads buffer[1].
                        buffer[j] = j < end - k ? buffer[k + j] : (byte) 0;
                    }
                    pending = end - k;
                    continue;
                }
                pending += read;
            }
            // One leftover byte gives two characters plus "==", two give three characters plus
            // "=", and none adds nothing; 'M' alone encodes as TQ==.
            switch (pending) {
                case 1:
                    output.write(alphabet[firstIndex(buffer, 0)]);
                    output.write(alphabet[secondIndex(buffer, 0)]);
                    output.write(PAD_CHAR);
                    output.write(PAD_CHAR);
                    break;
                case 2:
                    output.write(alphabet[firstIndex(buffer, 0)]);
                    output.write(alphabet[secondIndex(buffer, 0)]);
                    output.write(alphabet[thirdIndex(buffer, 0)]);
                    output.write(PAD_CHAR);
                    break;
            }
            return output.toByteArray();
        } finally {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        }
    }

    /**
     * Low two bits of the first byte joined with the top four of the second: for "Man" 1 << 4 | 6
     * = 22, which is 'W'.
     */
    private static final int secondIndex(byte[] data, int offset) {
        return (data[offset] & 3) << 4 | (data[offset + 1] & 0xf0) >>> 4;
    }

    /**
     * Low four bits of the second byte joined with the top two of the third: for "Man" 1 << 2 | 1
     * = 5, which is 'F'.
     */
    private static final int thirdIndex(byte[] data, int offset) {
        return (data[offset + 1] & 0xf) << 2 | (data[offset + 2] & 0xc0) >>> 6;
    }

    /**
     * Low six bits of the third byte: 'n' (110) gives 46, which is 'u'.
     */
    private static final int fourthIndex(byte[] data, int offset) {
        return data[offset + 2] & 0x3f;
    }
}
