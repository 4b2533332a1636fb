/*
 * Decodes Base64 text held as bytes back into raw bytes. decode reads the input through a 512-byte
 * buffer and maps each byte to a 6-bit value with base64Value, skipping bytes outside the
 * alphabet. It collects the values in groups of four in quad, and firstByte, secondByte and
 * thirdByte each build one output byte from two neighbouring values. A padding marker (65) in the
 * third or fourth slot ends decoding with one or two bytes from that group. A group left
 * incomplete at end of input raises an IOException.
 */
package fr.pcsoft.wdjava.framework.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class Base64Decoder {
    private static final char PAD_CHAR = '=';
    /**
     * Message for the IOException raised on an incomplete final group, built once at class load by
     * xorDecode.
     */
    private static String errorMessage = xorDecode(toChars(""));

    // Returns the 6-bit value of a Base64 character, 65 for the padding character, -1 otherwise
    static final int base64Value(int c) {
        // Starting at 65 lets the padding case leave the value unchanged; for example 'a' (97)
        // maps to 26, '0' (48) to 52 and 'Z' (90) to 25.
        int value = 65;
        if (c < 65 || c > 90) {
            if (c >= 97 && c <= 122) {
                value = c - 97 + 26;
            } else if (c >= 48 && c <= 57) {
                value = c - 48 + 52;
            } else {
                switch (c) {
                    case 43:
                        value = 62;
                        break;
                    case 47:
                        value = 63;
                        break;
                    case PAD_CHAR:
                        break;
                    default:
                        value = -1;
                        break;
                }
            }
        } else {
            value = c - 65;
        }
        return value;
    }

    /**
     * Joins all six bits of the first value with the top two bits of the second: for "TWFu" the
     * values 19 and 22 give 76 | 1 = 77, which is 'M'.
     */
    private static final int firstByte(byte[] data, int offset) {
        return (data[offset] & 0x3f) << 2 | (data[offset + 1] & 0x30) >>> 4;
    }

    public static byte[] decode(byte[] data) throws IOException {
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[512];
            byte[] quad = new byte[4];
            // Number of values already stored in quad for the current group; it survives buffer
            // refills, so one group may span two reads.
            int count = 0;
            label:
            while (true) {
                int read = input.read(buffer);
                if (read <= 0) {
                    break;
                }
                int pos = 0;
                while (pos < read) {
                    while (count < 4) {
                        if (pos >= read) {
                            // The buffer ran out mid-group, so read more input while keeping the
                            // partial group in quad.
                            continue label;
                        }
                        int next = pos + 1;
                        int value = base64Value(buffer[pos]);
                        int newCount;
                        // Bytes outside the alphabet (value -1), such as line breaks, are dropped
                        // without advancing count.
                        if (value >= 0) {
                            newCount = count + 1;
                            quad[count] = (byte) value;
                        } else {
                            newCount = count;
                        }
                        count = newCount;
                        pos = next;
                    }
                    // Padding in the third slot means the group carries one byte, in the fourth
                    // slot two; decoding stops at that group and any input after it is ignored.
                    if (quad[2] == 65) {
                        output.write(firstByte(quad, 0));
                        return output.toByteArray();
                    }
                    if (quad[3] == 65) {
                        output.write(firstByte(quad, 0));
                        output.write(secondByte(quad, 0));
                        return output.toByteArray();
                    }
                    output.write(firstByte(quad, 0));
                    output.write(secondByte(quad, 0));
                    output.write(thirdByte(quad, 0));
                    // All four slots are refilled before they are tested again, so stale values
                    // from the previous group are never read.
                    count = 0;
                }
            }
            // Input that ends with one to three values left over is rejected.
            if (count != 0) {
                throw new IOException(errorMessage);
            }
            output.flush();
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
     * Low four bits of the second value joined with the middle four bits of the third: for "TWFu"
     * 6 << 4 | 1 = 97, which is 'a'.
     */
    private static final int secondByte(byte[] data, int offset) {
        return (data[offset + 1] & 0xf) << 4 | (data[offset + 2] & 0x3c) >>> 2;
    }

    /**
     * Low two bits of the third value joined with all six of the fourth: for "TWFu" 64 | 46 = 110,
     * which is 'n'.
     */
    private static final int thirdByte(byte[] data, int offset) {
        return (data[offset + 2] & 3) << 6 | data[offset + 3] & 0x3f;
    }

    /**
     * XORs each char in place with a key picked by its position modulo five, so the five keys
     * repeat along the string, then returns the interned result.
     */
    private static String xorDecode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 55;
                    break;
            }
            chars[i] = (char) (key ^ c);
        }
        return new String(chars).intern();
    }

    /**
     * A one-char array first gets an extra XOR with 55, before xorDecode applies its own key;
     * longer arrays pass through unchanged.
     */
    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 55;
        }
        return chars;
    }
}
