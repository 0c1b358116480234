/*
 * Abstracts an array type: a tag, a size, reading an array's length and creating a new array.
 */
package unnamed;

public interface ArrayAccessor {
    String getTag();

    int size();

    int getLength(Object array);

    Object newArray(int length);
}
