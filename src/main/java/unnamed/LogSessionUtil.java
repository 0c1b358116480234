package unnamed;

import android.media.metrics.LogSessionId;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Static helper for reading the string identifier of a {@code LogSessionId}.
 */
@RequiresApi(31)
public abstract class LogSessionUtil {

    /**
     * Wrapper method to get the string identifier for the LogSessionId
     * @param logSessionId to fetch string identifier
     * @return the string identifier for the session id
     */
    @NonNull
    public static String getSessionId(LogSessionId logSessionId) {
        // Available only from API 31, hence the class annotation; calls must be guarded on older
        // devices.
        return logSessionId.getStringId();
    }
}
