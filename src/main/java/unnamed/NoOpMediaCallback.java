/*
 * Ignores format-change notifications; onMessage always throws NullPointerException because it
 * throws null.
 */
package unnamed;

import android.media.MediaFormat;

public final class NoOpMediaCallback implements FrameMetadataListener, MessageTarget {
    public NoOpMediaCallback(byte[] $constructor_marker) {
    }

    @Override
    public final void onMessage(int i, Object obj) {
        throw null;
    }

    @Override
    public final void onFormatChanged(long j, long j2, MediaTrackFormat format, MediaFormat mediaFormat) {
    }
}
