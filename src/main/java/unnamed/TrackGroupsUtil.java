/*
 * Returns Java's immutable empty list for any media period and stream list, ignoring both
 * arguments.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaPeriod;

import java.util.Collections;
import java.util.List;

public abstract class TrackGroupsUtil {
    public static List emptyTrackGroups(MediaPeriod mediaPeriod, List streams) {
        return Collections.emptyList();
    }
}
