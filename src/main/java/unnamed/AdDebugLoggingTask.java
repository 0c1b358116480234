/*
 * Asks the ad ID client whether the ad ID is faked for debug logging and saves that answer in the
 * debug settings. It then logs the answer. If the lookup throws IOException, IllegalStateException
 * or ServicesUnavailableException, the error is logged and logging is saved as disabled.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

public final class AdDebugLoggingTask extends AdBackgroundTask {
    public final Context context;

    public AdDebugLoggingTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Stays false when the lookup throws, so a failed check still overwrites the setting with
        // false.
        boolean enabled = false;

        try {
            enabled = AdIdClient.isAdIdFakeForDebugLogging(this.context);
        } catch (IOException | IllegalStateException | ServicesUnavailableException e) {
            int logLevel = AdLogConfig.level;
            AdLogger.error("Fail to get isAdIdFakeForDebugLogging", e);
        }

        AdDebugSettings.setDebugLoggingEnabled(enabled);
        int length = String.valueOf(enabled).length();
        // The initial capacity is the 38-character prefix plus 4 for "true" or 5 for "false".
        String message = (new StringBuilder(length + 38)).append("Update ad debug logging enablement as ").append(enabled).toString();
        int logLevel = AdLogConfig.level;
        AdLogger.info(message);
    }
}
