/*
 * Single method returning an int count; implementations decide what is counted.
 */
package unnamed;

public interface Countable {

    int count();
}
