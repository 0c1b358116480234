/*
 * Validates and decodes UTF-8 bytes. partialIsValid checks a slice incrementally and returns 0
 * when the slice is valid and ends on a character boundary, or -1 on a malformed sequence.
 * Otherwise it returns a nonzero state packing the pending lead bytes, which a later call passes
 * back in to finish that character. decode turns a byte range into a String in one pass and throws
 * InvalidProtocolBufferException when a multi-byte sequence runs past the end.
 */
package unnamed;

public final class Utf8Decoder extends Utf8Processor {
    @Override
    public final int partialIsValid(int state, byte[] bytes, int index, int limit) {
        // Finish the character left incomplete by a previous call.
        if (state != 0) {
            // With no new bytes, the pending state is returned unchanged.
            if (index >= limit) {
                return state;
            }
            // The low byte of state is the pending lead byte. As a signed byte, a value below -32
            // (0xE0) is a two-byte lead, a value below -16 (0xF0) a three-byte lead, and anything
            // else a four-byte lead.
            byte byte1 = (byte) state;
            int next;
            if (byte1 < -32) {
                // Leads below -62 (0xC2) would encode ASCII values in two bytes, an overlong form,
                // so they are rejected.
                if (byte1 < -62) {
                    return -1;
                }
                next = index + 1;
                // Continuation bytes are 0x80..0xBF, which as signed bytes is -128..-65, so any
                // value above -65 is invalid.
                if (bytes[index] > -65) {
                    return -1;
                }
            } else {
                // The second pending byte is kept complemented in bits 8 to 15, so a zero here
                // after complementing and narrowing means no second byte was stored.
                int shifted = ~(state >> 8);
                if (byte1 < -16) {
                    byte byte2 = (byte) shifted;
                    if (byte2 == 0) {
                        int afterByte2 = index + 1;
                        byte2 = bytes[index];
                        // If the slice ends right after the second byte, the two bytes become the
                        // new pending state.
                        if (afterByte2 >= limit) {
                            return Utf8States.stateOfTwoBytes(byte1, byte2);
                        }
                        index = afterByte2;
                    }
                    // After 0xE0 the second byte must be at least 0xA0 (signed -96) to rule out
                    // overlong forms, and after 0xED it must stay below 0xA0, so surrogate code
                    // points are rejected.
                    if (byte2 > -65 || byte1 == -32 && byte2 < -96 || byte1 == -19 && byte2 >= -96) {
                        return -1;
                    }
                    next = index + 1;
                    if (bytes[index] > -65) {
                        return -1;
                    }
                } else {
                    int byte2 = (byte) shifted;
                    int byte3;
                    if (byte2 == 0) {
                        int afterByte2 = index + 1;
                        byte2 = bytes[index];
                        if (afterByte2 >= limit) {
                            return Utf8States.stateOfTwoBytes(byte1, byte2);
                        }
                        index = afterByte2;
                        byte3 = 0;
                    } else {
                        // A stored third pending byte sits in bits 16 and above.
                        byte3 = state >> 16;
                    }
                    if (byte3 == 0) {
                        int afterByte3 = index + 1;
                        byte readByte3 = bytes[index];
                        if (afterByte3 >= limit) {
                            return Utf8States.stateOfThreeBytes(byte1, byte2, readByte3);
                        }
                        index = afterByte3;
                        byte3 = readByte3;
                    }
                    if (byte2 > -65) {
                        return -1;
                    }
                    // Adding 112 shifts the second byte so that one shifted sign test checks the
                    // lead and the second byte together. For lead -16 (0xF0), second byte -113
                    // gives -1 >> 30 = -1 and is rejected as overlong, while -112 gives 0 and
                    // passes. For lead -12 (0xF4), second byte -112 gives 0x40000000 >> 30 = 1 and
                    // is rejected as beyond the Unicode range.
                    byte2 += 112;
                    if ((byte1 << 28) + byte2 >> 30 != 0 || byte3 > -65) {
                        return -1;
                    }
                    next = index + 1;
                    if (bytes[index] > -65) {
                        return -1;
                    }
                }
            }
            // Resume the normal scan just after the completed character.
            index = next;
        }
        // Skip the ASCII prefix.
        for (; index < limit && bytes[index] >= 0; index++) {}
        if (index < limit) {
            while (index < limit) {
                int next = index + 1;
                byte byte1 = bytes[index];
                // Non-negative bytes are ASCII and advance by one.
                if (byte1 < 0) {
                    if (byte1 < -32) {
                        // A two-byte lead that is the last byte is itself returned as the pending
                        // state.
                        if (next >= limit) {
                            return byte1;
                        }
                        // index advances before the continuation check, so if the check fails,
                        // control falls through to return -1.
                        if (byte1 >= -62) {
                            index += 2;
                            if (bytes[next] <= -65) {
                                continue;
                            }
                        }
                    } else if (byte1 < -16) {
                        // With fewer than three bytes left from index, Utf8States.stateOfTail
                        // packs the remaining bytes into a pending state instead of judging them.
                        if (next >= limit - 1) {
                            return Utf8States.stateOfTail(bytes, next, limit);
                        }
                        int third = index + 2;
                        byte byte2 = bytes[next];
                        if (byte2 <= -65 && (byte1 != -32 || byte2 >= -96) && (byte1 != -19 || byte2 < -96)) {
                            index += 3;
                            if (bytes[third] <= -65) {
                                continue;
                            }
                        }
                    } else {
                        // Here fewer than four bytes are left from index, so the tail becomes the
                        // pending state.
                        if (next >= limit - 2) {
                            return Utf8States.stateOfTail(bytes, next, limit);
                        }
                        int third = index + 2;
                        int byte2 = bytes[next];
                        if (byte2 <= -65) {
                            byte2 += 112;
                            if ((byte1 << 28) + byte2 >> 30 == 0) {
                                int fourth = index + 3;
                                if (bytes[third] <= -65) {
                                    index += 4;
                                    if (bytes[fourth] <= -65) {
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                    // Every multi-byte path that did not continue ends here, including two-byte
                    // leads below -62 and four-byte leads rejected by the shifted sign test.
                    return -1;
                }
                index = next;
            }
            // Reaching the limit on a character boundary means the slice is valid and nothing is
            // pending.
            return 0;
        }
        return 0;
    }

    /**
     * Sizes the char buffer to size, since no sequence yields more chars than it has bytes: one to
     * three bytes give one char, and four bytes give two.
     */
    @Override
    public final String decode(byte[] bytes, int index, int size) throws InvalidProtocolBufferException {
        int length = bytes.length;
        // OR-ing the three values gives a negative result if index, size or the remaining length
        // is negative. For example, length 10, index 8 and size 5 leave -3, so the call throws.
        if ((length - index - size | (index | size)) < 0) {
            String message = String.format("buffer length=%d, index=%d, size=%d", Integer.valueOf(length), Integer.valueOf(index),
                    Integer.valueOf(size));
            throw new ArrayIndexOutOfBoundsException(message);
        }
        int limit = index + size;
        char[] resultArray = new char[size];
        int resultPos = 0;
        // Fast path for a leading run of ASCII bytes.
        while (index < limit) {
            byte b = bytes[index];
            if (!Utf8DecodeUtil.isAscii(b)) {
                break;
            }
            index++;
            resultArray[resultPos] = (char) b;
            resultPos++;
        }
        while (index < limit) {
            int next = index + 1;
            byte byte1 = bytes[index];
            // An ASCII byte met after a multi-byte sequence restarts the tight ASCII loop.
            if (Utf8DecodeUtil.isAscii(byte1)) {
                resultArray[resultPos] = (char) byte1;
                resultPos++;
                index = next;
                while (index < limit) {
                    byte b = bytes[index];
                    if (!Utf8DecodeUtil.isAscii(b)) {
                        break;
                    }
                    index++;
                    resultArray[resultPos] = (char) b;
                    resultPos++;
                }
                continue;
            }
            int nextPos;
            if (Utf8DecodeUtil.isTwoByte(byte1)) {
                // A two-byte lead needs one more byte before limit.
                if (next >= limit) {
                    throw new InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
                }
                nextPos = resultPos + 1;
                index += 2;
                Utf8DecodeUtil.decodeTwoBytes(byte1, bytes[next], resultArray, resultPos);
            } else {
                // Any lead that is not ASCII, two-byte or three-byte is read as four bytes, and
                // the check requires four bytes to remain. For example, index = limit - 3 gives
                // next = limit - 2, which throws.
                if (!Utf8DecodeUtil.isThreeByte(byte1)) {
                    if (next >= limit - 2) {
                        throw new InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
                    }
                    byte byte2 = bytes[next];
                    int fourth = index + 3;
                    byte byte3 = bytes[index + 2];
                    index += 4;
                    Utf8DecodeUtil.decodeFourBytes(byte1, byte2, byte3, bytes[fourth], resultArray, resultPos);
                    // A four-byte sequence yields a surrogate pair.
                    resultPos += 2;
                    continue;
                }
                // A three-byte lead needs index + 2 to stay below limit.
                if (next >= limit - 1) {
                    throw new InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
                }
                nextPos = resultPos + 1;
                int third = index + 2;
                byte byte2 = bytes[next];
                index += 3;
                Utf8DecodeUtil.decodeThreeBytes(byte1, byte2, bytes[third], resultArray, resultPos);
            }
            // Two-byte and three-byte sequences each add one char.
            resultPos = nextPos;
        }
        // Only the filled prefix becomes the String, because multi-byte input yields fewer chars
        // than size.
        return new String(resultArray, 0, resultPos);
    }
}
