package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Splits a character stream into word, number, quoted string and single character tokens.
 */
public class Tokenizer {
    public final Reader reader;
    /* type that the next call to nextToken starts with */
    public int peekc;

    /** A constant indicating that the end of the stream has been read. */
    public static final int TT_EOF = -1;
    /** A constant indicating that a number token has been read. */
    public static final int TT_NUMBER = -2;
    /** A constant indicating that a word token has been read. */
    public static final int TT_WORD = -3;

    public int tokenType = Integer.MIN_VALUE;

    public int numberValue = Integer.MIN_VALUE;

    public String stringValue = "";

    public final StringBuffer tokenBuffer = new StringBuffer();

    /* Special Characters */
    private static final int SPACE = (int) ' ';
    private static final int DASH = (int) '-';
    private static final int QUOTE = (int) '\'';
    /* end-of-token, white-space */
    private static final int EOT = -5;
    /* type whose raw character becomes the next token type */
    private static final int BACKSLASH_ESCAPE = -6;

    public boolean pushedBack = false;
    /*
     * current quote state, either ' or " for quoted text or
     * \000 for "not in quoted text".
     */
    public char quoteState = '\000';

    /*
     * The table of the token types indexed by character.
     */
    public final int[] charTypes;

    public Tokenizer(final Reader reader) throws IOException {
        this.charTypes = new int[256];
        // letters and the dash form words
        for (char ch = (char)0; ch < charTypes.length; ++ch) {
            if (('A' <= ch && ch <= 'Z') || ('a' <= ch && ch <= 'z')
                    || (ch == DASH)) {
                charTypes[ch] = TT_WORD;
            } else if ('0' <= ch && ch <= '9') {
                charTypes[ch] = TT_NUMBER;
            } else if (0 <= ch && ch <= SPACE) {
                charTypes[ch] = EOT;
            } else {
                charTypes[ch] = ch;
            }
        }
        this.reader = reader;
        this.nextToken();
    }

    public int nextToken() throws IOException {
        if (this.pushedBack) {
            pushedBack = false;
            return tokenType;
        }
        tokenType = peekc;
        boolean ordinaryChar;
        do {
            boolean doneWhitespace = false;
            boolean inWhitespace;
            int nextByte;
            int newtype;
            char quote;
            do {
                nextByte = reader.read();
                if (nextByte == -1) {
                    if (quoteState != '\000') {
                        throw new IOException("Unterminated quote");
                    }
                    newtype = TT_EOF;
                } else {
                    newtype = nextByte < charTypes.length ? charTypes[nextByte] : TT_WORD;
                }
                quote = quoteState;
                inWhitespace = (quote == '\000' && newtype == EOT);
                doneWhitespace = inWhitespace || doneWhitespace;
            } while (inWhitespace);
            if (newtype == QUOTE || newtype == 0x22) {
                if (quote == '\000') {
                    quoteState = (char) newtype;
                } else if (quote == newtype) {
                    quoteState = '\000';
                }
            }
            if (quoteState != '\000') {
                newtype = quoteState;
            }
            // the token ends unless this character continues a word, number or quoted string
            ordinaryChar = doneWhitespace
                    || !((tokenType < TT_EOF
                            || tokenType == QUOTE
                            || tokenType == 0x22) && tokenType == newtype);

            if (ordinaryChar) {
                if (tokenType == TT_WORD) {
                    stringValue = tokenBuffer.toString();
                    tokenBuffer.setLength(0);
                } else if (tokenType == TT_NUMBER) {
                    numberValue = Integer.parseInt(tokenBuffer
                            .toString());
                    tokenBuffer.setLength(0);
                } else if (tokenType == 0x22 ||
                        tokenType == QUOTE) {
                    String val = tokenBuffer.toString();
                    stringValue = val.substring(1,
                            tokenBuffer.length() - 1);
                    tokenBuffer.setLength(0);
                }
                if (newtype != EOT) {
                    if (newtype == BACKSLASH_ESCAPE) {
                        peekc = nextByte;
                    } else {
                        peekc = newtype;
                    }
                }
            }

            if (newtype == TT_WORD
                  || newtype == TT_NUMBER
                  || newtype == 0x22
                  || newtype == QUOTE) {
                tokenBuffer.append((char) nextByte);
            }
        } while (!ordinaryChar);

        return tokenType;
    }

    /**
     * Specifies that the character argument is "ordinary" in this tokenizer. It
     * removes any special parsing behavior for the character.
     *
     * @param ch the character.
     */
    public void ordinaryChar(char ch) {
        charTypes[ch] = ch;
    }

    /**
     * Causes the next call to the nextToken method of this Tokenizer to not
     * read the next token. Instead, the previous token read is returned.
     */
    public void pushBack() {
        pushedBack = true;
    }

    /**
     * Specifies that the characters in the range are part of a word.
     *
     * @param low the first character in the range.
     * @param high the last character in the range.
     */
    public void wordChars(char low, char high) {
        char i = low;
        while (i <= high) {
            charTypes[i++] = TT_WORD;
        }
    }

    @Override
    public String toString() {
        String ret;
        switch (this.tokenType) {
            case TT_NUMBER:
                ret = Integer.toString(this.numberValue);
                break;
            case TT_WORD:
            case '\"':
                ret = new StringBuffer().append("\"").append(
                        this.stringValue).append("\"").toString();
                break;
            case QUOTE:
                ret = new StringBuffer().append("'").append(
                        this.stringValue).append("'").toString();
                break;
            case TT_EOF:
                ret = "(EOF)";
                break;
            default:
                ret = new StringBuffer().append("'").append(
                        (char) this.tokenType).append("'").toString();
                break;
        }
        return ret;
    }
}
