/*
 * Immutable pair of timeUs and position with value equality over both fields; ZERO holds 0 for
 * both.
 */
package unnamed;

public final class PlaybackPosition {
    public static final PlaybackPosition ZERO = new PlaybackPosition(0, 0);
    public final long timeUs;
    public final long position;

    public PlaybackPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && PlaybackPosition.class == o.getClass()) {
            PlaybackPosition that = (PlaybackPosition) o;
            return this.timeUs != that.timeUs ? false : this.position == that.position;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is cut to its low 32 bits before combining, so timeUs 2 and position 5 give
        // 2*31+5 = 67. Values that differ only in their high bits hash alike.
        return (int) this.timeUs * 31 + (int) this.position;
    }

    @Override
    public final String toString() {
        return "[timeUs=" + this.timeUs + ", position=" + this.position + ']';
    }
}
