/*
 * Presents a char array as a CharSequence and caches its String form; setChars must be called
 * before the other methods, because chars starts out null.
 */
package unnamed;

public final class CharArraySequence implements CharSequence {
    public char[] chars;
    public String cachedString;

    public CharArraySequence(byte[] bArr) {
    }

    public final void setChars(char[] cArr) {
        this.chars = cArr;
        // Clearing the cache keeps toString from returning the previous array's text.
        this.cachedString = null;
    }

    @Override
    public final char charAt(int i) {
        return this.chars[i];
    }

    @Override
    public final int length() {
        return this.chars.length;
    }

    @Override
    public final CharSequence subSequence(int i, int i2) {
        // The end index is exclusive: (2, 5) copies three chars starting at index 2.
        return new String(this.chars, i, i2 - i);
    }

    @Override
    public final String toString() {
        if (this.cachedString == null) {
            this.cachedString = new String(this.chars);
        }
        return this.cachedString;
    }
}
