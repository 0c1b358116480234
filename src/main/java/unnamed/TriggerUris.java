/*
 * Builds a JobScheduler TriggerContentUri for a content Uri, passing n as the constructor's flags
 * unchanged.
 */
package unnamed;

import android.app.job.JobInfo;
import android.net.Uri;

public abstract class TriggerUris {

    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int n) {
        return new JobInfo.TriggerContentUri(uri, n);
    }
}
