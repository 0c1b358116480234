/*
 * A static helper that returns the LogSessionId of an android.media.metrics PlaybackSession.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackSession;

public abstract class PlaybackSessions {
    public static LogSessionId getLogSessionId(PlaybackSession playbackSession) {
        return playbackSession.getSessionId();
    }
}
