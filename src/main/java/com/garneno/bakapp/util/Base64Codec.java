/*
 * Decodes Base64 text into bytes using two lookup tables filled once in the static initializer.
 * ENCODE_TABLE holds the 64-character alphabet by index, and DECODE_TABLE maps character codes
 * below 128 back to those indexes, with -1 for anything else. decode drops blanks and checks that
 * the rest splits into four-character groups. It turns every group but the last into three bytes,
 * then handles the last group on its own so that one or two trailing '=' signs shorten the result.
 * Malformed input yields null rather than an exception.
 */
package com.garneno.bakapp.util;

/**
 * @description Implementation of the Base64 transfer, refer to RFC 2045 section 6.8. 
 *      
 */
public final class Base64Codec {
    /**
     * Index-to-character alphabet: 0–25 upper-case letters, 26–51 lower-case letters, 52–61
     * digits, 62 '+' and 63 '/'.
     */
    private static final char[] ENCODE_TABLE;
    /**
     * Maps a character code to its 6-bit value; it has 128 slots, so callers test code < 0x80
     * before indexing and treat -1 as invalid.
     */
    private static final byte[] DECODE_TABLE;

    static {
        // Every slot starts at -1, so whitespace, '=' and any other character outside the alphabet
        // read as invalid.
        DECODE_TABLE = new byte[128];
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }
        // These loops and the two single assignments give each character the same index that
        // ENCODE_TABLE below gives it, so the two tables are inverses.
        for (int i = 90; i >= 65; i--) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }
        for (int i = 122; i >= 97; i--) {
            DECODE_TABLE[i] = (byte) (26 + (i - 97));
        }
        for (int i = 57; i >= 48; i--) {
            DECODE_TABLE[i] = (byte) (52 + (i - 48));
        }
        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;

        ENCODE_TABLE = new char[64];
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';

    }

    public static byte[] decode(String in) {
        if (in == null) {
            return null;
        }
        // Works on a copy of the string's characters; the loop compacts non-blank characters to
        // the front in place and leaves their count in codePos, so spaces, tabs and line breaks
        // anywhere are ignored.
        char[] carray = in.toCharArray();
        int codePos = 0;
        if (carray == null) {
            codePos = 0;
        } else {
            int carrayLength = carray.length;

            for (int carrayIndex = 0; carrayIndex < carrayLength; carrayIndex++) {
                char ichar = carray[carrayIndex];
                boolean isWhitespace = ichar == ' ' || ichar == '\r'
                        || ichar == '\n' || ichar == '\t';
                if (!isWhitespace) {
                    carray[codePos++] = carray[carrayIndex];
                }
            }
        }
        // Four characters encode three bytes, so a count such as 10 non-blank characters cannot
        // form whole groups and returns null.
        if (codePos % 4 != 0) {
            return null;
        }
        int quadCount = codePos / 4;
        // Empty or all-blank input decodes to an empty array, not null.
        if (quadCount == 0) {
            return new byte[0];
        }
        // Sized for full groups; when the last group is padded, the method returns a shorter copy
        // instead.
        byte[] output = new byte[quadCount * 3];
        int carrayIndex = 0;
        int outputPos = 0;

        // Decodes every group except the last, which may carry padding and is handled after the
        // loop.
        for (int outputByte = 0; outputByte < quadCount - 1; outputByte++) {
            char ch0;
            char ch1;
            char ch2;
            char ch3;
            byte be0;
            byte be1;
            byte be2;
            byte be3;
            boolean validChar;

            ch0 = carray[carrayIndex++];

            // The < 0x80 test keeps the lookup inside the 128-entry table before the -1 check.
            validChar = ch0 < 0x80 && DECODE_TABLE[ch0] != -1;
            if (!validChar) {
                return null;
            }

            ch1 = carray[carrayIndex++];

            validChar = ch1 < 0x80 && DECODE_TABLE[ch1] != -1;
            if (!validChar) {
                return null;
            }

            ch2 = carray[carrayIndex++];

            validChar = ch2 < 0x80 && DECODE_TABLE[ch2] != -1;
            if (!validChar) {
                return null;
            }

            ch3 = carray[carrayIndex++];

            validChar = ch3 < 0x80 && DECODE_TABLE[ch3] != -1;
            if (!validChar) {
                return null;
            }

            be0 = DECODE_TABLE[ch0];
            be1 = DECODE_TABLE[ch1];
            be2 = DECODE_TABLE[ch2];
            be3 = DECODE_TABLE[ch3];

            // Packs four 6-bit values into three bytes: first byte is be0 plus the top 2 bits of
            // be1, second is the low 4 of be1 plus the top 4 of be2, third is the low 2 of be2
            // plus be3, with the byte casts dropping higher bits. For values 19, 22, 5, 46 this
            // gives 76|1 = 77, 96|1 = 97, and 320|46 = 366, which truncates to 110.
            byte result = (byte) (be0 << 2 | be1 >> 4);
            output[outputPos++] = result;

            result = (byte) ((be1 & 0xf) << 4 | (be2 >> 2) & 0xf);
            output[outputPos++] = result;

            result = (byte) (be2 << 6 | be3);
            output[outputPos++] = result;
        }

        char ch0;
        char ch1;
        char ch2;
        char ch3;
        boolean validChar;
        // The first two characters of the last group can never be padding, so an invalid one
        // rejects the whole input.
        ch0 = carray[carrayIndex++];
        validChar = ch0 < 0x80 && DECODE_TABLE[ch0] != -1;
        if (!validChar) {
            return null;
        }
        ch1 = carray[carrayIndex++];

        validChar = ch1 < 0x80 && DECODE_TABLE[ch1] != -1;
        if (!validChar) {
            return null;
        }
        byte be0 = DECODE_TABLE[ch0];
        byte be1 = DECODE_TABLE[ch1];
        ch2 = carray[carrayIndex++];
        ch3 = carray[carrayIndex++];
        // The last two characters are only tested here, not rejected at once, because '=' is not
        // in the table and must be told apart from other invalid characters.
        boolean validCh2 = ch2 < 0x80 && DECODE_TABLE[ch2] != -1;
        boolean validCh3 = ch3 < 0x80 && DECODE_TABLE[ch3] != -1;
        if (validCh2 && validCh3) {
            byte be2 = DECODE_TABLE[ch2];
            byte be3 = DECODE_TABLE[ch3];
            byte result = (byte) (be0 << 2 | be1 >> 4);
            output[outputPos++] = result;
            result = (byte) ((be1 & 0xf) << 4 | (be2 >> 2) & 0xf);
            output[outputPos++] = result;
            result = (byte) (be2 << 6 | be3);
            output[outputPos++] = result;
            return output;
        }
        // Bytes already written by the loop; outputPos equals this value here, so
        // shortened[outputPos] is the first byte of the last group.
        int fullLength = (quadCount - 1) * 3;
        if (ch2 == '=' && ch3 == '=') {
            // "==" padding: the last quad holds a single byte
            if ((be1 & 0xf) != 0) {
                // With one data byte, only the top 2 bits of be1 are used, so nonzero low 4 bits
                // make the input non-canonical and return null.
                return null;
            }
            byte[] shortened = new byte[fullLength + 1];
            System.arraycopy(output, 0, shortened, 0, fullLength);
            shortened[outputPos] = (byte) (be1 >> 4 | be0 << 2);
            return shortened;
        }
        if (validCh2 && ch3 == '=') {
            // "=" padding: the last quad holds two bytes
            byte be2 = DECODE_TABLE[ch2];
            // With two data bytes, only the top 4 bits of be2 are used; its low 2 bits must be
            // zero.
            if ((be2 & 0x3) != 0) {
                return null;
            }
            byte[] shortened = new byte[fullLength + 2];
            System.arraycopy(output, 0, shortened, 0, fullLength);
            shortened[outputPos++] = (byte) (be0 << 2 | be1 >> 4);
            shortened[outputPos] = (byte) ((be2 >> 2) & 0xf | (be1 & 0xf) << 4);
            return shortened;
        }
        // Any other tail, such as '=' followed by a valid character or an invalid character that
        // is not '=', is rejected.
        return null;
    }

}
