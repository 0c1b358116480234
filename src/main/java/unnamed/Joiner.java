/*
 * Joins the string forms of an iterator's elements with a fixed separator, writing them into any
 * Appendable or building a String.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

public class Joiner {
    public final String separator;

    public static Joiner on(char cc) {
        return new Joiner(String.valueOf(cc));
    }

    public static Joiner on(String str) {
        return new Joiner(str);
    }

    public Appendable appendTo(Appendable appendable, Iterator it) throws IOException {
        NullChecks.checkNotNull(appendable);
        // The separator goes only between elements. With separator ", ", the elements "a", 1 and
        // "b" give "a, 1, b", and an empty iterator appends nothing.
        if (it.hasNext()) {
            appendable.append(toCharSequence(it.next()));
            while (it.hasNext()) {
                appendable.append(this.separator);
                appendable.append(toCharSequence(it.next()));
            }
        }
        return appendable;
    }

    public final StringBuilder appendTo(StringBuilder sb, Iterable iterable) {
        return appendTo(sb, iterable.iterator());
    }

    public final StringBuilder appendTo(StringBuilder sb, Iterator it) {
        try {
            appendTo((Appendable) sb, it);
            return sb;
        } catch (IOException e) {
            // StringBuilder's append never throws IOException, so this point is reached only if
            // that guarantee fails.
            throw new AssertionError(e);
        }
    }

    public final String join(Iterable iterable) {
        return join(iterable.iterator());
    }

    public final String join(Iterator it) {
        return appendTo(new StringBuilder(), it).toString();
    }

    public CharSequence toCharSequence(Object obj) {
        // A null element fails with NullPointerException. Any other value that is not a
        // CharSequence is converted with toString.
        Objects.requireNonNull(obj);
        return obj instanceof CharSequence ? (CharSequence) obj : obj.toString();
    }

    public Joiner(String str) {
        this.separator = (String) NullChecks.checkNotNull(str);
    }
}
