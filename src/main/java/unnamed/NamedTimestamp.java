package unnamed;

/**
 * A name paired with a timestamp.
 */
public final class NamedTimestamp {
    public final long timestamp;

    public final String name;

    public NamedTimestamp() {
        this.name = null;
        this.timestamp = -1L;
    }

    public final String getName() {
        return name;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * @return <code>true</code> if the name is set and the timestamp is positive;
     *         <code>false</code> otherwise.
     */
    public final boolean isValid() {
        return (name == null) ? false : timestamp > 0;
    }

    public NamedTimestamp(final String name, final long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }
}
