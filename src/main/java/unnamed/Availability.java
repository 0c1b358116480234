package unnamed;

/**
 * Reports whether something is available.
 */
public interface Availability {
    /**
     * Returns {@code true} if available.
     */
    boolean isAvailable();
}
