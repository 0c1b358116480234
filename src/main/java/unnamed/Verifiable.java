/*
 * Contract for a type that reports a yes-or-no result through check.
 */
package unnamed;

/**
 * 可验证的。
 */
public interface Verifiable {
    boolean check();
}
